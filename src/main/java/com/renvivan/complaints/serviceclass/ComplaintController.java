/*
 * Parses one JSON document of master data into lists keyed by table name and keeps each list for
 * later lookup. init reads the stream with Jackson into a ComplaintArrys map and copies thirteen
 * named entries into fields; each find method returns one of those fields. init must be called
 * before the find methods. A successful call replaces all thirteen lists.
 */
package com.renvivan.complaints.serviceclass;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;

public class ComplaintController {

	private JsonParser jsonParser = null;
	private ObjectMapper objectMapper = null;
	private JsonFactory jsonFactory = null;
	private ArrayList<ComplaintArry> complaintCategories = null;
	private ArrayList<ComplaintArry> pc_res_cat = null;
	private ArrayList<ComplaintArry> pc_res_sub_cat = null;
	private ArrayList<ComplaintArry> pc_question = null;
	private ArrayList<ComplaintArry> pc_answer = null;
	private ArrayList<ComplaintArry> pc_dquestion = null;
	private ArrayList<ComplaintArry> pc_danswer = null;
	private ArrayList<ComplaintArry> pc_cn_status = null;
	private ArrayList<ComplaintArry> pc_comp_status = null;
	private ArrayList<ComplaintArry> pack_desc = null;
	private ArrayList<ComplaintArry> prd_desc = null;
	private ArrayList<ComplaintArry> shade_desc = null;
	private ArrayList<ComplaintArry> sku_master = null;
	
	private ComplaintArrys complaintMap = null;

	public ComplaintController() {
		objectMapper = new ObjectMapper();
		jsonFactory = new JsonFactory();
	}

	@JsonProperty("Dealer_Locations")
	public void init(InputStream entity) {
		try {
			jsonParser = jsonFactory.createJsonParser(entity);
			// The top-level JSON object becomes the map: each key's array is bound to a list of
			// ComplaintArry. A key missing from the input makes get() return null for that field.
			complaintMap = objectMapper.readValue(jsonParser,
					ComplaintArrys.class);
			complaintCategories = complaintMap.get("PC_COMP_CAT");
			pc_res_cat = complaintMap.get("PC_RES_CAT");
			pc_res_sub_cat = complaintMap.get("PC_RES_SUB_CAT");
			pc_question = complaintMap.get("PC_QUESTION");
			pc_answer = complaintMap.get("PC_ANSWER");
			// Key lookups are case-sensitive, so these entries match only the mixed-case names
			// exactly as written, for example "PC_DQuestion" but not "PC_DQUESTION".
			pc_dquestion = complaintMap.get("PC_DQuestion");
			pc_danswer = complaintMap.get("PC_Danswer");
			pc_cn_status = complaintMap.get("PC_CN_Status");
			pc_comp_status = complaintMap.get("PC_Comp_Status");
			pack_desc = complaintMap.get("SCH_PACK_DESC");
			prd_desc = complaintMap.get("SCH_PROD_DESC");
			shade_desc = complaintMap.get("SCH_SHADE_DESC");
			sku_master = complaintMap.get("SCH_SKU_MASTER");
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the list held in the parsed map itself rather than a copy, so changes a caller makes
	 * are seen by later callers.
	 */
	public ArrayList<ComplaintArry> findAllpc_comp_cat() {
		return complaintCategories;

	}

	public ArrayList<ComplaintArry> findAllpc_res_cat() {
		return pc_res_cat;

	}

	public ArrayList<ComplaintArry> findAllpc_res_sub_cat() {
		return pc_res_sub_cat;

	}

	public ArrayList<ComplaintArry> findpc_question() {
		return pc_question;

	}

	public ArrayList<ComplaintArry> findpc_answer() {
		return pc_answer;

	}

	public ArrayList<ComplaintArry> findpc_dquestion() {
		return pc_dquestion;

	}

	public ArrayList<ComplaintArry> findpc_danswer() {
		return pc_danswer;

	}

	public ArrayList<ComplaintArry> findpc_cn_status() {
		return pc_cn_status;

	}

	public ArrayList<ComplaintArry> findpc_comp_status() {
		return pc_comp_status;

	}

	public ArrayList<ComplaintArry> findpack_desc() {
		return pack_desc;

	}

	public ArrayList<ComplaintArry> findprd_desc() {
		return prd_desc;

	}

	public ArrayList<ComplaintArry> findshade_desc() {
		return shade_desc;

	}

	public ArrayList<ComplaintArry> findsku_master() {
		return sku_master;

	}

}
