/*
 * Gathers complaint details that other tabs push in, shows them in a summary layout, uploads up to
 * two gallery images, and posts the whole record as one JSON update. Other fragments call the
 * sendDataFrom methods on the instance kept by newInstance. Those methods store values in static
 * fields and write them into views found through that instance's activity, so the summary layout
 * must already be attached there. Pressing the update button rebuilds parallel question rows and
 * compensation lists, then starts Update_FIR, which reads those lists on a background thread. A
 * 401 response from either task sets a flag in shared preferences and opens LoginDialog.
 */
package com.renvivan.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.activities.Cdir;
import com.renvivan.complaints.classes.activities.DashBoardActivity;
import com.renvivan.complaints.classes.activities.LoginDialog;
import com.renvivan.customercomplaint.R;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryFragment extends Fragment {

	/**
	 * Instance that the sendDataFrom methods and the task toasts use to reach the activity. Only
	 * newInstance assigns it, so after several calls it points at the most recent fragment.
	 */
	static SummaryFragment summaryFrag;
	//Static factory that keeps the instance used by the data callbacks
	public static Fragment newInstance(Context context) {

		// Stores the fragment before returning it, so later data callbacks write into this
		// instance's activity.
		summaryFrag = new SummaryFragment();

		return summaryFrag;
	}
	TextView txvw;
	TextView shade_txvw;
	TextView base_txvw;
	TextView batch_txvw;
	TextView batchno_txvw;
	TextView mfgdate_txvw;
	// comlaint no
	TextView compno_txvw;
	TextView cat_txvw;
	TextView root_txt;
	TextView site_visit_txt,mould_txt;
	TextView vender_txt,problemcategory;
	TextView cusname_txtv;
	TextView no_txtv;
	TextView paint_txtv;
	TextView paintno_txtv;
	TextView compens_txt;
	TextView def_txtv;
	SecurePreferences preference;
	Button updatefir,image1,image2;
	Bitmap bitmap;
	/**
	 * compesation decides in Update_FIR whether compensation rows are sent; only the exact string
	 * "Yes" enables them. It is static, so the constructor and sendDataFromCompensation overwrite
	 * one shared value.
	 */
	static String compesation="",fir="",comp_stat="",sku_yes="",sku_status="",sku1="";

	private static String commentstr;
	static String TAG="summaryFragment";

	/*reciving data from complaint class using static variables*/
	static String compno;
	private static String defcat;

	//compenstions
	
	static List<String> prdid;
	/**
	 * Starts as an empty list, so the size checks in the update click work before any compensation
	 * data arrives. Only its first element is ever read.
	 */
	static List<String> quant,comcode=new ArrayList<String>();
	static List<String> amt;
	static String lab;
	
	/**
	 * Working copies rebuilt on every update click. Update_FIR pairs index i of prd_id_temp,
	 * quant_temp and amt_temp with index i of statusList.
	 */
	static List<String> prd_id_temp;
	static List<String> quant_temp;
	static List<String> amt_temp;
	static List<String> lab_temp;
	static List<String> processtypeList;
	static List<String> updateflagList;
	static List<String> statusList;
	
	
	//Complaints
	static String prd_str="";
	static String prdid_str;
	static String shad_str="";
	static String shadid_str;
	static String base_str1;
	static String baseidstr="", mfgdate_str, batchno_str;
	static String batchtxt_str;

	/*Static variables received through sendDataFromNextFragment*/

	static String catStr;
	static String rootcause;
	static String sitvisit="";
	private static String mould;
	private static String problemcatstr;

	//Choose contact
	static String cusname;
	static String cusno;
	static String paintname;
	static String paintno;
	static String visitdatestr;
	private static String vendername;

	//Defect check
	static String defectstr;
	private static String defectcode;
	/**
	 * answers, questionkey and dynami_question are replaced by the caller's lists in
	 * sendDataFromQuestionAns. The next five lists are the working rows of the update click.
	 */
	static List<String> answers =new ArrayList<String>();
	static List<String> questionkey =new ArrayList<String>();
	static List<String> tempanswekey =new ArrayList<String>();
	static List<String> tempquestions =new ArrayList<String>();
	static List<String> dynami_question =new ArrayList<String>();
	static List<String> questype =new ArrayList<String>();
	static List<String> answerkey =new ArrayList<String>();
	static List<String> questtypetemp =new ArrayList<String>();
	/**
	 * complaintno_list, tempquestions, questype, questtypetemp and tempanswekey are parallel
	 * lists: index i in each describes one question row.
	 */
	static List<String> complaintno_list =new ArrayList<String>();
	JSONObject favObj1;
	List<String> answer_list;
	List<String> compno_list;
	List<String> quest_list;
	/**
	 * Public no-argument constructor that newInstance uses and that the framework needs to
	 * re-create the fragment.
	 */
	public SummaryFragment(){}

	
	
	/**
	 * Sets the shared compensation flag only. It does not register the instance in summaryFrag.
	 */
	public SummaryFragment( String comp){
			compesation=comp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The compensation lists are replaced here on each creation, so compensation data sent
		// before onCreate runs is dropped. comcode is not reset.
		super.onCreate(savedInstanceState);

		//Compensations
		prdid=new ArrayList<String>();
		quant=new ArrayList<String>();
		amt=new ArrayList<String>();
		prd_id_temp=new ArrayList<String>();
		quant_temp=new ArrayList<String>();
		amt_temp=new ArrayList<String>();
		lab_temp=new ArrayList<String>();
		
		processtypeList=new ArrayList<String>();
		updateflagList=new ArrayList<String>();
		statusList=new ArrayList<String>();
		compno_list=new ArrayList<String>();

		// Opens the secure preference store "login" with a key derived from the Cdir value. Both
		// tasks later read username, password and FLAG from this store.
		String encoded = Base64.encodeToString(Cdir.getInstance().get().getBytes(), Base64.NO_WRAP);
		preference = new SecurePreferences(getActivity(), "login", encoded , true);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// Binds every summary view. The sendDataFrom methods later rebind the same fields by
		// looking the ids up through summaryFrag's activity.
		View view = inflater.inflate(R.layout.summary_layout, null);
		compno_txvw=(TextView) view.findViewById(R.id.complaintno);
		txvw = (TextView) view.findViewById(R.id.prdid);
		shade_txvw = (TextView) view.findViewById(R.id.shadid);
		base_txvw = (TextView) view.findViewById(R.id.basename);
		batch_txvw = (TextView) view.findViewById(R.id.baseno);
		batchno_txvw = (TextView) view.findViewById(R.id.batchnosumm);
		mfgdate_txvw = (TextView) view.findViewById(R.id.mfgdate1);



		cat_txvw=(TextView) view.findViewById(R.id.cateid);
		root_txt=(TextView) view.findViewById(R.id.rootc);
		cusname_txtv=(TextView) view.findViewById(R.id.cusnam);
		no_txtv=(TextView) view.findViewById(R.id.custno);
		paint_txtv=(TextView) view.findViewById(R.id.painnam);
		paintno_txtv=(TextView) view.findViewById(R.id.paintno);

		vender_txt=(TextView) view.findViewById(R.id.vendorname_id);
		mould_txt=(TextView) view.findViewById(R.id.mould_id);
		def_txtv=(TextView) view.findViewById(R.id.defno);
		site_visit_txt=(TextView) view.findViewById(R.id.sitvisit_txt);
		compens_txt=(TextView) view.findViewById(R.id.compens);

		image1=(Button) view.findViewById(R.id.image1);
		image2=(Button) view.findViewById(R.id.image2);
		
		problemcategory=(TextView) view.findViewById(R.id.problemcategory);

		/* Intents for Pick Image from Phone Storage */
		
		image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 ties this pick to image1 in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1);

			}
		});
		
		
		image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 2 ties this pick to image2.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 2);

			}
		});
		
		
		updatefir=(Button) view.findViewById(R.id.updatefir);
		updatefir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clears every working list first so repeated taps do not append duplicate rows.
				// The answer lists received from the question tab are inputs and are left
				// untouched.
				questype.clear();
				questtypetemp.clear();
				complaintno_list.clear();
				tempanswekey.clear();
				tempquestions.clear();
				processtypeList.clear();
				updateflagList.clear();
				statusList.clear();
				prd_id_temp.clear();
				quant_temp.clear();
				amt_temp.clear();
				lab_temp.clear();

				/*Loop the answer to store the question id, answer id and main answer string*/

				if(!prd_str.equals(""))
				{

					// Each block like this appends exactly one entry to all five parallel lists,
					// which keeps them aligned. Free-text answers use an empty answer key.
					tempquestions.add("Q0");
					questype.add("R");
					tempanswekey.add(prd_str);
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				// The product id is read back from its text view, which sendDataFromQAFrag filled,
				// while the product name comes from the static prd_str.
				if(!txvw.getText().toString().equals(""))
				{

					tempquestions.add("Q1");
					questype.add("F");
					tempanswekey.add(txvw.getText().toString());
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				if(!shade_txvw.getText().toString().equals(""))
				{

					tempquestions.add("Q2");
					questype.add("F");
					tempanswekey.add(shade_txvw.getText().toString());
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				if(!shad_str.equals(""))
				{

					tempquestions.add("Q3");
					questype.add("F");
					tempanswekey.add(shad_str);
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				if(!base_txvw.getText().toString().equals(""))
				{

					tempquestions.add("Q4");
					questype.add("F");
					tempanswekey.add(base_txvw.getText().toString());
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				if(!baseidstr.equals(""))
				{

					tempquestions.add("Q5");
					questype.add("F");
					tempanswekey.add(baseidstr);
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				if(!batch_txvw.getText().toString().equals(""))
				{

					// Both batch rows share question Q6 and differ only by answer key: A1 for the
					// batch word, A2 for the batch number.
					tempquestions.add("Q6");
					questype.add("R");
					questtypetemp.add("A1");
					tempanswekey.add(batch_txvw.getText().toString());
					complaintno_list.add(compno);
				}

				if(!batchno_txvw.getText().toString().equals(""))
				{

					tempquestions.add("Q6");
					questype.add("R");
					questtypetemp.add("A2");
					tempanswekey.add(batchno_txvw.getText().toString());
					complaintno_list.add(compno);
				}

				String mfgdate=mfgdate_txvw.getText().toString();


				if(!mfgdate.equals(""))
				{

					Date date = null;
					// The displayed date is expected as month/year and is re-emitted without the
					// slash; for example "03/2021" becomes "032021" in the Q7 row.
					SimpleDateFormat f = new SimpleDateFormat("MM/yyyy");

					try
					{
						date = f.parse(mfgdate);
					}
					catch (ParseException e)
					{
						e.printStackTrace();
					}

					SimpleDateFormat f2 = new SimpleDateFormat("MMyyyy");

					f2.format(date);

					tempquestions.add("Q7");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(f2.format(date));
					complaintno_list.add(compno);

				}

				String complaint_category_str=cat_txvw.getText().toString();

				// Maps the category label to its answer key; for example "WIP SITE" gives A2 and
				// "None" gives A5. The label itself goes into the main answer.
				if(!complaint_category_str.equals(""))
				{
					if(complaint_category_str.equals("IN CAN")){
						questtypetemp.add("A1");
					}
					if(complaint_category_str.equals("WIP SITE")){
						questtypetemp.add("A2");
					}
					if(complaint_category_str.equals("POST PAINTING")){
						questtypetemp.add("A3");
					}
					if(complaint_category_str.equals("PACKING")){
						questtypetemp.add("A4");
					}
					if(complaint_category_str.equals("None")){
						questtypetemp.add("A5");
					}
					tempquestions.add("Q9");
					questype.add("R");
					tempanswekey.add(complaint_category_str);
					complaintno_list.add(compno);

				}

				String problem_category_str=problemcategory.getText().toString();
				// The two resource arrays are paired by position: problem_categories[k] yields
				// answer key prob_answer[k] for k from 0 to 5.
				String problem_categories[]    = getResources().getStringArray(R.array.problem_category_arr);
				String prob_answer[]    = getResources().getStringArray(R.array.problem_category_result);

				if(!problem_category_str.equals(""))
				{
					/*question id &answer id relation for problem categories */

					if(problem_category_str.equals(problem_categories[0])){
						questtypetemp.add(prob_answer[0]);
					}
					if(problem_category_str.equals(problem_categories[1])){
						questtypetemp.add(prob_answer[1]);
					}
					if(problem_category_str.equals(problem_categories[2])){
						questtypetemp.add(prob_answer[2]);
					}
					if(problem_category_str.equals(problem_categories[3])){
						questtypetemp.add(prob_answer[3]);
					}
					if(problem_category_str.equals(problem_categories[4])){
						questtypetemp.add(prob_answer[4]);
					}
					if(problem_category_str.equals(problem_categories[5])){
						questtypetemp.add(prob_answer[5]);
					}

					tempquestions.add("Q62");
					questype.add("R");
					tempanswekey.add(problem_category_str);
					complaintno_list.add(compno);

				}

				// Site visit is taken from the static field set in sendDataFromNextFragment rather
				// than from its text view.
				if(!sitvisit.equals(""))
				{

					tempquestions.add("Q13");

					questype.add("F");
					tempanswekey.add(sitvisit);
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				if(!root_txt.getText().toString().equals(""))
				{

					tempquestions.add("Q21");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(root_txt.getText().toString());
					complaintno_list.add(compno);
				}


				if(!compens_txt.getText().toString().equals(""))
				{
					// Compensation "Yes" maps to answer key A2; any other non-empty text maps to
					// A1.
					if(compens_txt.getText().toString().equals("Yes")){

						questtypetemp.add("A2");
					}else
					{
						questtypetemp.add("A1");
					}
					tempquestions.add("Q27");

					questype.add("R");

					tempanswekey.add(compens_txt.getText().toString());
					complaintno_list.add(compno);
				}

				if(!cusname_txtv.getText().toString().equals("")){

					tempquestions.add("Q33");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(cusname_txtv.getText().toString());
					complaintno_list.add(compno);
				}
				if(!no_txtv.getText().toString().equals("")){

					tempquestions.add("Q34");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(no_txtv.getText().toString());
					complaintno_list.add(compno);
				}
				if(!paint_txtv.getText().toString().equals("")){

					tempquestions.add("Q35");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(paint_txtv.getText().toString());
					complaintno_list.add(compno);
				}
				if(!paintno_txtv.getText().toString().equals("")){

					tempquestions.add("Q36");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(paintno_txtv.getText().toString());
					complaintno_list.add(compno);
				}
				if(!vender_txt.getText().toString().equals("")){

					tempquestions.add("Q60");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(vender_txt.getText().toString());
					complaintno_list.add(compno);
				}
				if(!mould_txt.getText().toString().equals("")){

					tempquestions.add("Q61");
					questype.add("F");
					questtypetemp.add("");
					tempanswekey.add(mould_txt.getText().toString());
					complaintno_list.add(compno);
				}

				/*save the questions into the temp array*/

				for(int i=0;i<answers.size();i++){

					if(!answers.get(i).equals("")) {
						tempanswekey.add(dynami_question.get(i));
						tempquestions.add(questionkey.get(i));
						questype.add("F");
						questtypetemp.add("");
						complaintno_list.add(compno);

						tempquestions.add(questionkey.get(i));
						questype.add("O");
						questtypetemp.add("");
						tempanswekey.add(answers.get(i));
						complaintno_list.add(compno);
					}

				}

				if(!def_txtv.getText().toString().equals("")){


					// Chooses Q59 when the upper-cased defect code contains "PK" or "PD",
					// otherwise Q22. For example "pk12" gives Q59 and "AB3" gives Q22. The row
					// carries the code, not the defect text shown in def_txtv.
					String defquest = (!defectcode.toUpperCase().contains("PK")&&!defectcode.toUpperCase().contains("PD")) ? "Q22" : "Q59";
					tempanswekey.add(defectcode);
					tempquestions.add(defquest);
					questype.add("R");
					questtypetemp.add("");
					complaintno_list.add(compno);
				}

				/*adding S Values to array while selecting updating*/
				updateflagList.add("S");
				processtypeList.add("ZCM2");

				// Every status entry is comcode[0]. With two products statusList ends with four
				// entries, so Update_FIR's index over the products always stays inside it.
				if(comcode.size()>0){
					statusList.add(comcode.get(0));
				}

				System.out.println("prdid="+prdid.size());

				// Counts down from the product count; the body runs prdid.size() times when
				// comcode is non-empty, and not at all otherwise.
				for(int p=prdid.size();p>0 && comcode.size()>0;p--){
					processtypeList.add("ZCM2");
					updateflagList.add("Q");
					statusList.add(comcode.get(0));
				}

				updateflagList.add("C");
				processtypeList.add("ZCM2");


				/*Adding product code,quantity and amount in to array while updating the fir*/
				
				if(prdid.size()>0 && comcode.size()>0){

					prd_id_temp.addAll(prdid);
					quant_temp.addAll(quant);
					amt_temp.addAll(amt);
					statusList.add(comcode.get(0));

				}

				// Invoke asynctask to update the FIR
				Update_FIR update_FIR=new Update_FIR();
				// The task reads the static lists in doInBackground, so they are expected to stay
				// unchanged until the post completes.
				update_FIR.execute();

			}


		});



		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {


		super.onActivityCreated(savedInstanceState);



	}

	/*Recieve Data From Complaint Tab*/

	public void sendDataFromComplaintList(String compno1,String cat) {
		// compno becomes the COMPLAINT_ID of every row, the ComplaintNo of the payload and the
		// FILENAME of image uploads.
		compno=compno1;
		defcat=cat;

		// Looks the view up through summaryFrag's activity rather than this fragment's own view,
		// so the summary layout must be attached there.
		compno_txvw=(TextView) summaryFrag.getActivity().findViewById(R.id.complaintno);
		compno_txvw.setText(compno);

	}

	/**
	 * The text views receive ids and raw fields: the product id, shade id, base name, batch word,
	 * batch number and month/year date. The update click later reads these values back from the
	 * views.
	 */
	public void sendDataFromQAFrag(String prdname, String prdid,
	                               String shadname, String shadid, String basename,
	                               String baseid, String batchword, String batchno,String mfgdate) {

		/*values stored in class variables*/
		prd_str = prdname;
		prdid_str = prdid;
		shad_str = shadname;
		shadid_str = shadid;
		base_str1 = basename;
		baseidstr = baseid;
		batchno_str = batchword;
		batchtxt_str = batchno;
		mfgdate_str = mfgdate;


		/*Referring Complaints text views*/

		txvw = (TextView) summaryFrag.getActivity().findViewById(R.id.prdid);
		shade_txvw = (TextView) summaryFrag.getActivity().findViewById(R.id.shadid);
		base_txvw = (TextView) summaryFrag.getActivity().findViewById(R.id.basename);
		batch_txvw = (TextView) summaryFrag.getActivity().findViewById(R.id.baseno);
		batchno_txvw = (TextView) summaryFrag.getActivity().findViewById(R.id.batchnosumm);
		mfgdate_txvw = (TextView) summaryFrag.getActivity().findViewById(R.id.mfgdate1);

		/*storing the values in to text views*/
		txvw.setText(prdid);
		shade_txvw.setText(shadid);
		base_txvw.setText(basename);
		batch_txvw.setText(batchword);
		batchno_txvw.setText(batchno);
		mfgdate_txvw.setText(mfgdate);
	}

	/**
	 * Except for site visit, each value reaches the update rows by being written into a text view
	 * here and read back from that view on the click.
	 */
	public void sendDataFromNextFragment(String cat_str,String root_cause,String sitvisit_str,
	                                     String curname,String cuno ,String paintname1,String paintno1,String date,String vendorname,String mouldnames,
	                                     String problemcat
	) {

		/*values stored in class variables*/
		catStr = cat_str;
		rootcause = root_cause;
		sitvisit = sitvisit_str;
		cusname = curname;
		cusno = cuno;
		paintname = paintname1;
		paintno = paintno1;
		visitdatestr = date;
		vendername = vendorname;
		mould=mouldnames;
		problemcatstr=problemcat;

		/*Referring Complaints text views*/
		cat_txvw=(TextView) summaryFrag.getActivity().findViewById(R.id.cateid);
		root_txt=(TextView) summaryFrag.getActivity().findViewById(R.id.rootc);
		cusname_txtv=(TextView) summaryFrag.getActivity().findViewById(R.id.cusnam);
		no_txtv=(TextView) summaryFrag.getActivity().findViewById(R.id.custno);
		paint_txtv=(TextView) summaryFrag.getActivity().findViewById(R.id.painnam);
		paintno_txtv=(TextView) summaryFrag.getActivity().findViewById(R.id.paintno);
		site_visit_txt=(TextView) summaryFrag.getActivity().findViewById(R.id.sitvisit_txt);
		vender_txt=(TextView) summaryFrag.getActivity().findViewById(R.id.vendorname_id);
		mould_txt=(TextView) summaryFrag.getActivity().findViewById(R.id.mould_id);
		problemcategory=(TextView) summaryFrag.getActivity().findViewById(R.id.problemcategory);
		/*Store the values in the text views*/
		cat_txvw.setText(cat_str);
		root_txt.setText(rootcause);
		site_visit_txt.setText(sitvisit);
		cusname_txtv.setText(curname);
		no_txtv.setText(cuno);
		paint_txtv.setText(paintname);
		paintno_txtv.setText(paintno);
		vender_txt.setText(vendorname);
		mould_txt.setText(mould);
		problemcategory.setText(problemcat);
	}

	/**
	 * Holds the caller's lists by reference. defectcode also selects Q22 or Q59 and fills the
	 * MODULE parameter of image uploads.
	 */
	public void sendDataFromQuestionAns(String defect, String code, List<String> answerlist, List<String> questionkeys, List<String> questions) {

		/*values stored in class variables*/
		defectstr = defect;
		defectcode = code;
		answers=answerlist;
		questionkey=questionkeys;
		dynami_question=questions;
        
		def_txtv =(TextView) summaryFrag.getActivity().findViewById(R.id.defno);
		def_txtv.setText(defectstr);


	}

	/*Receive compensation details*/

	public void sendDataFromCompensation(String compesation1, List<String> prdid1, List<String> quant1, List<String> amt1,String lab1,List<String> comcodes,String comments) {


		// Compensation rows take their status from comcode[0], the labour amount applies only to
		// the first row, and comments become both REMARKS and COMMENT in the payload.
		compesation=compesation1;
		prdid=prdid1;
		quant=quant1;
		amt=amt1;
		lab=lab1;
		comcode=comcodes;
		commentstr=comments;
		compens_txt =(TextView) summaryFrag.getActivity().findViewById(R.id.compens);
		compens_txt.setText(compesation);
	}


	/*get the intent from GALLERY to select the Image*/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestcode:"+requestCode);

		// Both cases resolve the picked content URI to a file path through the MediaStore DATA
		// column, show the path on the matching button, and start an upload at once.
		switch(requestCode) {
			case 1:
				System.out.println("request code 2");
				if((requestCode == 1) && (data != null) && (data.getData() != null)){

					String imagePath="";
					Uri pickedImage = data.getData();
					// Let's read picked image path using content resolver
					if(pickedImage!=null){
						String[] filePath = { MediaStore.Images.Media.DATA };
						Cursor cursor = getActivity().getContentResolver().query(pickedImage, filePath, null, null, null);
						cursor.moveToFirst();
						imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
						// bitmap is a shared field, so ImageUpload compresses whichever image was
						// decoded last by the time its background step runs.
						bitmap= BitmapFactory.decodeFile(imagePath);
						image1.setText(imagePath);
						ImageUpload imageUpload = new ImageUpload();
						imageUpload.execute(imagePath);
						cursor.close();}

				}
				break;

			case 2:
				System.out.println("request code 2");
				if((requestCode == 2) && (data != null) && (data.getData() != null))
				{

					String imagePath1="";
					Uri pickedImage = data.getData();
					// Let's read picked image path using content resolver
					if(pickedImage!=null){
						String[] filePath = { MediaStore.Images.Media.DATA };
						Cursor cursor = getActivity().getContentResolver().query(pickedImage, filePath, null, null, null);
						cursor.moveToFirst();
						imagePath1 = cursor.getString(cursor.getColumnIndex(filePath[0]));
						bitmap= BitmapFactory.decodeFile(imagePath1);
						image2.setText(imagePath1);
						ImageUpload imageUpload = new ImageUpload();
						imageUpload.execute(imagePath1);
						cursor.close();}

				}
				break;


		}
	}


	/* get a byte array from a bitmap*/

	public byte[] getBytesFromBitmap(Bitmap bitmap) {
		// Re-encodes the image as JPEG at quality 70, so the uploaded bytes are JPEG whatever the
		// original file type was.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		System.out.println("bitmap"+stream.toByteArray());

		return stream.toByteArray();
	}

	/**
	 * Posts the current bitmap as raw bytes to the upload service and reports the HTTP status
	 * through a toast. Its single parameter is the picked file path, used only for the extension.
	 */
	public class ImageUpload extends AsyncTask<String, Integer, Integer>{
		private ProgressDialog di;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			di = ProgressDialog.show(getActivity(),"Please Wait..","Loading...",true);
		}


		@Override
		protected Integer doInBackground(String... params) {

			HttpClient httpclient;
			int ret_res = 0;
			int res = 0;
			// With no decoded bitmap the task returns 0, and onPostExecute shows the failure toast
			// followed by 0.
			if (bitmap == null) return res;
			// The extension is the text after the last dot; for example "/sdcard/a.b.png" gives
			// "png", and a path with no dot gives the whole path.
			String[] filenameArray = params[0].split("\\.");
			String extension = filenameArray[filenameArray.length-1];
			System.out.println(extension);
			byte []data= getBytesFromBitmap(bitmap);
			long length=data.length;
			try
			{
				httpclient = new DefaultHttpClient();
				// The query carries the complaint number as the file name, the extension, a fixed
				// app id and version 3, the defect code as the module, the byte count and the
				// stored username.
				String url="https://mobile-service.example/FUP/upload?FILENAME="+compno+"&EXTN="+extension+"&APP_ID=COMPLAINTS&VERSION="+3+"&MODULE="+defectcode+"&FILE_SIZE="+length+"&USERID="+preference.getString("username");

				/*Constructing the Post Method*/
				HttpPost httppost = new HttpPost(url);
				String auth =preference.getString("username")+":"+preference.getString("password");

				/*Base64-encoding the credentials for Basic authentication*/
				String base64EncodedCredentials = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic " + base64EncodedCredentials);
				ByteArrayEntity baEntity = new ByteArrayEntity(data);
				baEntity.setContentEncoding(new BasicHeader(
						"Content-Type", "image/jpeg"));
				httppost.setEntity(baEntity);



				HttpResponse response =httpclient.execute(httppost);
				ret_res = response.getStatusLine().getStatusCode();
				System.out.println("res:"+ret_res);
				// Success is expected as 204; any other status is passed through, and an exception
				// leaves 0.
				if (response.getStatusLine().getStatusCode() == 204)
				{
					res=204;
				}
				else
				{
					res = ret_res ;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(Integer res) {
			super.onPostExecute(res);
			di.cancel();
			// 204 counts as success. 401 sets the "401" flag in the Loginpref preferences and
			// opens LoginDialog. Every other result shows a failure toast that includes the code.
			if(res==204){

				Toast.makeText(summaryFrag.getActivity(), "Image Uploaded Successfully",Toast.LENGTH_SHORT).show();
			}else if(res==401){

				Toast.makeText(summaryFrag.getActivity(), "Image Uploaded Failed ..Password Expired please Reset"+res,Toast.LENGTH_SHORT).show();
				SharedPreferences settings = getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("401", true);
				editor.commit();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				LoginDialog dialog = new LoginDialog();
				dialog.show(fm, "dialog");
			}
			else{
				Toast.makeText(summaryFrag.getActivity(), "Image Uploaded Failed"+res,Toast.LENGTH_SHORT).show();
			}

		}

	}
	/*Update the fir*/

	//Asynctask to update fir and sku
	public class Update_FIR extends AsyncTask<String, Integer, Integer>{

		/**
		 * Update_FIR posts the ROLE, COMMENT, ComplaintNo, compensation rows and question rows as
		 * one JSON body, then shows the outcome. It takes no parameters and reads only the
		 * fragment's static lists.
		 */
		private ProgressDialog pd;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(getActivity(), "Please Wait","Updating...", true);
		}

		@Override
		protected Integer doInBackground(String... params) {

			HttpResponse responsepost;
			int returnval=0;
			StringEntity entity = null;
			String stringurl = "https://mobile-service.example/ST/updateFIR";
			try {

				JSONArray array=new JSONArray();
				// count never changes, so only the row with i == 0 carries the labour amount and
				// the rest send "0". For example, with lab "500" and three products the rows carry
				// 500, 0 and 0; an empty lab is sent as "0".
				int count = 0;

				/*if compensation is 'Yes' the compensation rows are sent in json format*/


				if(compesation.equals("Yes")){

					// Product, quantity and amount come from lists copied together in the click
					// handler, so they have equal lengths.
					for(int i=0;i<prd_id_temp.size();i++){

						JSONObject object = new JSONObject();

						object.put("COMPENSATION_ID", "");
						object.put("STATUS", statusList.get(i));
						object.put("PRODUCT_CODE", prd_id_temp.get(i));
						object.put("QUANTITY", quant_temp.get(i));
						object.put("NET_VALUE", amt_temp.get(i));
						object.put("SMP_COMPLAINT_NO", compno);
						object.put("SMP_COMPLAINT_DATE", "");
						object.put("REMARKS", commentstr);
						object.put("PRD_COMP_FLG", "");
						if(count==i)
						{
							object.put("LABOUR_COMPENSATION", (lab.equals(""))?"0":lab);
						}
						else
						{
							object.put("LABOUR_COMPENSATION", "0");
						}
						object.put("COMPLAINT_STATUS","E0041");
						array.put(object);
					}

				}

				JSONArray q_ar=new JSONArray();
				// One JSON object per parallel row, bounded by questype's size. Each list received
				// an entry in step with questype.
				for(int i=0;i<questype.size();i++){

					JSONObject o2=new JSONObject();
					o2.put("QUESTION_KEY", tempquestions.get(i));
					o2.put("ANSWER_KEY", questtypetemp.get(i));
					o2.put("MAIN_ANS", tempanswekey.get(i));
					o2.put("QUEST_TYPE", questype.get(i));
					o2.put("COMPLAINT_ID", compno);
					q_ar.put(o2);
				}


			

				// ROLE comes from the FLAG entry of the secure store.
				favObj1 = new JSONObject();
				favObj1.put("ROLE", preference.getString("FLAG"));
				favObj1.put("COMMENT",commentstr);



				favObj1.put("ComplaintNo", compno);
				favObj1.put("compensation", array);
				favObj1.put("fir", q_ar);


				System.out.println(favObj1.toString());

				entity = new StringEntity(favObj1.toString());

			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			try {

				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(stringurl);
				String auth =preference.getString("username")+":"+preference.getString("password");
				String base64EncodedCredentials = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

				httppost.setEntity(entity);
				responsepost = httpclient.execute(httppost);
				int responsestatus = responsepost.getStatusLine().getStatusCode();
				// Both branches return the status code; an exception leaves returnval at 0.
				if (responsestatus == 200) {
					returnval = responsestatus;
				} else
					returnval = responsestatus;


			}catch (Exception e
					){

				e.printStackTrace();
			}

			return returnval;
		}


		@Override
		protected void onPostExecute(Integer res) {
			super.onPostExecute(res);
			pd.cancel();
			// 200 shows the success dialog and 401 starts the login flow. Any other value,
			// including 0 after a network exception, falls into the failure branch.
			if(res==200){
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				SomeDialog newFragment = new SomeDialog();
				Bundle args = new Bundle();
				args.putString("msg", "FIR and SKU Updated Successfully.. Please check the status in 15 minutes interval time");
				newFragment.setArguments(args);
				newFragment.show(ft, "dialog");
			}else if(res==401){

				Toast.makeText(summaryFrag.getActivity(), "FIR Updated Failed ..Password Expired please Reset"+res,Toast.LENGTH_SHORT).show();
				SharedPreferences settings = getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("401", true);
				editor.commit();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				LoginDialog dialog = new LoginDialog();
				dialog.show(fm, "dialog");
			}
			else{
				// Keeps the payload that was not accepted under "firupdate" in the secure store
				// before showing the failure dialog.
				preference.put("firupdate",favObj1.toString());
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				SomeDialog newFragment = new SomeDialog();
				Bundle args = new Bundle();
				args.putString("msg", "FIR and SKU updated Failed");
				newFragment.setArguments(args);
				newFragment.show(ft, "dialog");

			}

		}

	}
	//Status dialog
	public static class SomeDialog extends DialogFragment {

		/**
		 * Builds the status dialog from the "msg" argument; both callers set it. "No" only closes
		 * the dialog, while "Yes" finishes the current activity and opens DashBoardActivity.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String msg=getArguments().getString("msg");
			return new AlertDialog.Builder(getActivity())
					.setTitle("Status")
					.setMessage(msg)
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									SomeDialog.this.getDialog().cancel();
								}
							})
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {

									// The intent is built before finish() because it needs the
									// activity as its context.
									Intent newintent = new Intent(getActivity(),DashBoardActivity.class);
									getActivity().finish();
									startActivity(newintent);

								}
							}).create();
		}

	}
}
