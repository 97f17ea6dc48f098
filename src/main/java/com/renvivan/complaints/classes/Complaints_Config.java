/*
 * Gathers constants the app shares: backend endpoints for login, business-partner search and
 * creation, complaint creation, search and details, approval, FIR requests and updates,
 * reassignment, image upload and appointment scheduling, plus query fragments for a timestamp
 * range. Endpoints ending in '=' or '?' expect the caller to append an encoded value. The
 * interface also holds one shared encrypted preference store.
 */
package com.renvivan.complaints.classes;

import android.util.Base64;

import com.renvivan.complaints.classes.activities.Cdir;

public interface Complaints_Config {
	
	
	 public static final String LOGIN = "https://backend.example/ST/login";
	 
	 
	 public static final String BP_SEARCH = "https://backend.example/ST/bp?MOBILE=";
	 
	 
	 public static final String BP_CREATE = "https://backend.example/ST/bp";
	 
	 
	 public static final String COM_CREATION = "https://backend.example/ST/create";
	 
	 
	 public static final String CN_APPROVAL = "https://backend.example/ST/updateCN";
	 
	 
	 public static final String CN_FIR = "https://backend.example/ST/firReq?COMPLAINT_NO=";
	 
	 
	 public static final String CN_SEARCH = "https://backend.example/ST/cnReq?ROLE=";
	 
	 
	 public static final String COM_SEARCH = "https://backend.example/ST/getComp?TERRITORY_ID=";
	 
	 
	 public static final String GET_DET = "https://backend.example/ST/getDetails";
	 
	 
	 public static final String FIR_UPDATE = "https://backend.example/ST/updateFIR";
	 
	 
	 public static final String REASSIGN = "https://backend.example/ST/reassign?DEALER=";
	 
	 
	 public static final String REASSIGN_TERR = "";
	 
	 
	 public static final String TERR_REASSIGN_COMP_DETAILS = "https://backend.example/ST/get_reassign_complaints?";


	 public static final String UPLOAD_IMAGE = "https://backend.example/FUP/upload?FILENAME=";


	 public static final String SCHEDULE_APPOINTMENT = "https://backend.example/ST/appointment?APPT_DATETIME=";


	 /**
	  * FROMTIMESTAM has no leading '&' and TOTIMESTAMP has one, so a range query reads from-part
	  * then to-part, e.g. FROMTIMESTAMP=a&TOTIMESTAMP=b.
	  */
	 public static final String FROMTIMESTAM = "FROMTIMESTAMP=";
	 
	 
	 public static final String TOTIMESTAMP = "&TOTIMESTAMP=";
	 
	 
	 /**
	  * Interface fields are implicitly public static final, so this store is built once, when the
	  * interface is first initialized, and reads the Cdir instance at that moment. Reading the
	  * String constants above does not trigger that, since they are compile-time constants.
	  */
	 final SecurePreferences preferences = new SecurePreferences(Cdir.getInstance(),"login", String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(),Base64.NO_WRAP)), true);
	
	 public static final String KEY = "1234"; 
	 
	 public static final int totalPage = 3;
	 

}
