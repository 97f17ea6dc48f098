/*
 * Gives Jackson a concrete map type to fill, with each string key mapped to a list of
 * ComplaintArry records.
 */
package com.renvivan.complaints.serviceclass;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplaintArrys extends HashMap<String, ArrayList<ComplaintArry>> {
	
	
	
}
