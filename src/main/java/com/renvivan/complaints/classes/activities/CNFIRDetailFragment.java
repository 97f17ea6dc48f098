/*
 * Shows one complaint's fields in a fragment and, on request, opens a dialog that fetches that
 * complaint's question/answer pairs and role remarks from a web service and lays them out as table
 * rows. The host passes a map of values into sendDataFromCNList, which writes them into labels
 * found through the activity of the instance held in the static summaryFrag, so that instance must
 * be attached with its layout on screen first. The view button reads the complaint number back
 * from its label and hands it to the dialog as an argument. The dialog's onCreateView starts an
 * AsyncTask whose background step fills two lists; onPostExecute turns them into rows or reports
 * the returned status.
 */
package com.renvivan.complaints.classes.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.ConnectionDetector;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CNFIRDetailFragment extends Fragment {
	/**
	 * Holds the instance most recently created by newInstance or inflated by onCreateView; each
	 * overwrites it, so static callers reach whichever ran last.
	 */
	static CNFIRDetailFragment summaryFrag;
	/**
	 * One map shared by all instances; sendDataFromCNList replaces it with the map it is given.
	 */
	static HashMap<String, String> mapValue=new HashMap<String, String>();
	private TextView compnotxt,compststxt,compldesctxt,dealertxt,dealnametxt,
	custtxt,tsonamtxt,terrtxt,prdtxt,defgrptxt,deftxt,cntyptxt,cnststxt,
	cnvaltxt,docnotxt;
	
	/**
	 * The click handler below declares its own local compno, which shadows this field.
	 */
	String TAG=this.getClass().getName(),compno;
	private Button firbtn,nextbtn;

	/**
	 * The context argument is not used; the new instance is stored in summaryFrag before it is
	 * returned.
	 */
	public static Fragment newInstance(Context context) {
		summaryFrag= new CNFIRDetailFragment();

		return summaryFrag;
	}


	/**
	 * Labels are looked up through the activity rather than this fragment's root view, so the
	 * instance in summaryFrag must be attached and its layout already in the activity's hierarchy,
	 * or getActivity() or findViewById returns null here.
	 */
	public void sendDataFromCNList(HashMap<String, String> mapValue) {
		// The parameter shadows the static field, so this assignment replaces the map seen by
		// every instance.
		this.mapValue=mapValue;
	compnotxt=(TextView)summaryFrag.getActivity().findViewById(R.id.complno);
	compststxt=(TextView)summaryFrag.getActivity().findViewById(R.id.compstsid);
	compldesctxt=(TextView)summaryFrag.getActivity().findViewById(R.id.compdescid);
	dealertxt=(TextView)summaryFrag.getActivity().findViewById(R.id.dealerid);
	dealnametxt=(TextView)summaryFrag.getActivity().findViewById(R.id.delnameid);
	custtxt=(TextView)summaryFrag.getActivity().findViewById(R.id.custid);
	tsonamtxt=(TextView)summaryFrag.getActivity().findViewById(R.id.tsonameid);
	terrtxt=(TextView)summaryFrag.getActivity().findViewById(R.id.terrid);
	prdtxt=(TextView)summaryFrag.getActivity().findViewById(R.id.prdctid);
	defgrptxt=(TextView)summaryFrag.getActivity().findViewById(R.id.defgrpid);
	deftxt=(TextView)summaryFrag.getActivity().findViewById(R.id.defectid);
	cntyptxt=(TextView)summaryFrag.getActivity().findViewById(R.id.cntypeid);
	cnststxt=(TextView)summaryFrag.getActivity().findViewById(R.id.cnstsid);
	cnvaltxt=(TextView)summaryFrag.getActivity().findViewById(R.id.cnvalueid);
	docnotxt=(TextView)summaryFrag.getActivity().findViewById(R.id.documentno);

	// Each key, from "compno" to "documentno", feeds exactly one label; a key missing from the map
	// yields null, which a TextView shows as empty text.
	compnotxt.setText(mapValue.get("compno"));
	compststxt.setText(mapValue.get("comp_status"));
	compldesctxt.setText(mapValue.get("desc"));
	dealertxt.setText(mapValue.get("dealer"));
	dealnametxt.setText(mapValue.get("delname"));
	custtxt.setText(mapValue.get("custname"));
	tsonamtxt.setText(mapValue.get("tsoname"));
	terrtxt.setText(mapValue.get("territory"));
	prdtxt.setText(mapValue.get("prd"));
	defgrptxt.setText(mapValue.get("defgrp"));
	deftxt.setText(mapValue.get("defcat"));
	cntyptxt.setText(mapValue.get("cntype"));
	cnststxt.setText(mapValue.get("cnstatus"));
	cnvaltxt.setText(mapValue.get("netvalue"));
	docnotxt.setText(mapValue.get("documentno"));
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout parameters are not applied to the
		// root element.
		View view = inflater.inflate(R.layout.activity_cn_firsummary_fragment,
				null);
		// Points the static at the instance whose view is being built, which sendDataFromCNList
		// and the dialog's 401 branch go through.
		summaryFrag=this;
		// Only the complaint-number label is bound from this view; the others are bound later in
		// sendDataFromCNList.
		compnotxt=(TextView)view.findViewById(R.id.complno);
		System.out.println("oncreateview");
	firbtn=(Button)view.findViewById(R.id.vierfirbtn);
	nextbtn=(Button)view.findViewById(R.id.updatecnnextbtn);
	
	firbtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Reads whatever sendDataFromCNList last wrote, so an empty label, for example before
			// any data was sent, gives the toast instead of the dialog.
			String compno=compnotxt.getText().toString();
			if(compno!=null && !compno.equals("")){
				FragmentManager fm=getActivity().getSupportFragmentManager();
				// The complaint number reaches the dialog only through this arguments bundle,
				// which the dialog's onCreate reads.
				QuestionAnswerFragment dialog=new QuestionAnswerFragment();
				Bundle args=new Bundle();
				args.putString("compno",compno);
				dialog.setArguments(args);
				dialog.show(fm,"dialog");
			}
			else{
				Toast.makeText(getActivity(), "There is no ComplaintNo Available", Toast.LENGTH_SHORT).show();
			}
			
		}
	});
	
	// Asks the host to move to item 3 with animation; the cast requires the host activity to be
	// MainCNActivity.
	nextbtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 ((MainCNActivity)getActivity()).setCurrentItem(3, true);
		}
	});

		return view;
	}
	
	/**
	 * Static nested class, so it holds no outer instance; it reaches the outer fragment only
	 * through summaryFrag in the 401 branch.
	 */
	public static class QuestionAnswerFragment extends DialogFragment {
		String bundle_compno;
		TableRow tr,tr1;
		TableLayout tablelayout,roletablelayout;
		/**
		 * Filled by the background task and read in onPostExecute: questansarr holds
		 * "question"/"answer" maps and rolearr holds "role"/"remark" maps; createHashMap returns
		 * this same list, not a copy.
		 */
		ArrayList<HashMap<String, String>> questansarr=new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> rolearr=new ArrayList<HashMap<String, String>>();
		private int densityIndPixels;
		SecurePreferences preference;

		public ArrayList<HashMap<String, String>> createHashMap(){
			return questansarr;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setStyle(DialogFragment.STYLE_NO_TITLE, 0);
			// Requires the "compno" argument set by the outer fragment; without arguments
			// getArguments() is null and this throws.
			bundle_compno = getArguments().getString("compno");
			// The "login" SecurePreferences store is opened with the Base64 (no line wraps) form
			// of Cdir.getInstance().get(); the background task reads the username and password
			// from it.
			String key = Base64.encodeToString(Cdir.getInstance().get()
					.getBytes(), Base64.NO_WRAP);
			preference=new SecurePreferences(getActivity(), "login", key, true);
			
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Divider height in pixels is twice the density, rounded: density 1.5 gives 3.0 + 0.5
			// = 3.5, cast to 3 pixels.
			densityIndPixels = (int) (metrics.density * 2 + 0.5f);
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			  View view=inflater.inflate(
					R.layout.activity_cn_fir_qustans, container, false);
			   
			   tablelayout=(TableLayout)view.findViewById(R.id.cnfirdetailstableid);
			   roletablelayout=(TableLayout)view.findViewById(R.id.roletable);
			   
			   // With no connection only a toast appears and both tables stay empty.
			   ConnectionDetector cd=new ConnectionDetector(getActivity());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent){
			             new GetFirDetails().execute(bundle_compno);
				}
				else{
					Toast.makeText(getActivity(), "Kindly Activate Internet", Toast.LENGTH_SHORT).show();
				}
			   
			return view;
		}
		
		/**
		 * Takes the complaint number and returns the HTTP status, or 0 when any exception is
		 * thrown.
		 */
		public class GetFirDetails extends AsyncTask<String, String, Integer>{
			int responseval;
			Context mContext;
			ProgressDialog di;
			JSONArray jsonarry;
			JSONObject jsonObj;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				Toast.makeText(getActivity(), "Fetching FIR Details..Please Wait..", Toast.LENGTH_SHORT).show();
				
				   // The progress dialog cannot be dismissed by the user and stays until
				   // onPostExecute cancels it.
				   di = ProgressDialog.show(getActivity(), "Please Wait..", "Fetching...", true);
				     di.setCancelable(false);
			}

			@Override
			protected Integer doInBackground(String... params) {
				String compnoparam=params[0];
				
						   HttpClient httpClient = new DefaultHttpClient();
					        HttpContext localContext = new BasicHttpContext();
					    try
					    {
					        String url = "https://mserve.complaints.example/ST/firReq?COMPLAINT_NO="+compnoparam;
					        HttpUriRequest httpGet = new HttpGet(url);
					        
					        // Sent as HTTP Basic auth: "username:password" Base64-encoded without
					        // line breaks, e.g. user "a" with password "b" gives "a:b", encoded as
					        // "YTpi".
					        String useranpwd=preference.getString("username")+":"+preference.getString("password");
							String base64EncodedCredentials = Base64.encodeToString(useranpwd.getBytes(),Base64.NO_WRAP);
							httpGet.addHeader("Authorization", "Basic "+base64EncodedCredentials);
					        HttpResponse response = httpClient.execute(httpGet,localContext);				
							int responsecode=response.getStatusLine().getStatusCode();
					        
							// Only a 200 body is parsed; any other status is returned unchanged
							// for onPostExecute to choose a message.
							if(responsecode==200){
								// Set before parsing, but the catch below resets it to 0, so a
								// body that fails to parse never reports 200.
								responseval=responsecode;
								
				    			HttpEntity entity=response.getEntity();

					    			// Expected shape is
					    			// {"d":{"results":[{"fir":[{QuestionKey,AnswerKey}],"remarks":[{Role,Remarks}]}]}};
					    			// any missing key or array throws and the result becomes 0.
					    			JSONObject Jobj=new JSONObject(EntityUtils.toString(entity));
					    			jsonObj=Jobj.getJSONObject("d");						    			
					    			
					    			 jsonarry=jsonObj.getJSONArray("results");
					    			 
					    			 // Cleared before filling; entries from every element of
					    			 // results are then appended into the same two lists in order.
					    			 questansarr.clear();
					    			 rolearr.clear();
					    			 
					    			 System.out.println("jsonlength "+	jsonarry.length());
					    			
					    			 HashMap<String, String> newhash=null;
					    			  for(int i=0;i<jsonarry.length(); i++){
				    				   JSONObject e = jsonarry.getJSONObject(i);
				    				  				    			
										   JSONArray firdet=e.getJSONArray("fir");
								    			 for(int j=0; j<firdet.length(); j++){
								    				 String questkey=firdet.getJSONObject(j).getString("QuestionKey");
								    				 String answerkey=firdet.getJSONObject(j).getString("AnswerKey");
								    				 
								    				 newhash=new HashMap<String, String>();
								    				 newhash.put("question", questkey);
								    				 newhash.put("answer", answerkey);
								    				 
								    				 questansarr.add(newhash);
								    			 }
								    			 
								    		JSONArray roledet=e.getJSONArray("remarks");
								    			 System.out.println("and Length "+	roledet.length());
								    			 for(int k=0; k<roledet.length(); k++){
								    				 String role=roledet.getJSONObject(k).getString("Role");
								    				 String remark=roledet.getJSONObject(k).getString("Remarks");
								    				 
								    				 newhash=new HashMap<String, String>();
								    				 newhash.put("role", role);
								    				 newhash.put("remark", remark);
								    				 
								    				 rolearr.add(newhash);
								    			 }	    				  
				    			  }
							}
							else{
								
								responseval=responsecode;
								
								
							}
							System.out.println("End of Try");
					    }
					    
					    catch(Exception e)
					    {
					    	
					        e.printStackTrace();
					        responseval=0;
					    }
				return responseval;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				// The progress dialog is dismissed before the detach check; the early return stops
				// the toasts and inflation below when no activity remains.
				di.cancel();
				if(getActivity()==null) return;
				if(result==200){
					ArrayList<HashMap<String, String>> listarr = createHashMap();
					System.out.println("list size:" + listarr.size());
					// Each entry appends a row and a grey divider of densityIndPixels height; even
					// indexes get #F7F3DE and odd ones #F9F9F9, e.g. rows 0, 1, 2 alternate
					// starting with #F7F3DE.
					if(listarr.size()>0){
					for (int i = 0; i < listarr.size(); i++) {

						tr = (TableRow) getActivity().getLayoutInflater().inflate(
								R.layout.activity_cn_questans_listitem, null);
						((TextView) tr.findViewById(R.id.txt_quest)).setText(listarr.get(i).get(
								"question"));
						((TextView) tr.findViewById(R.id.txt_ans)).setText(listarr.get(i).get(
								"answer"));

						// for Alternate Color of RowView
						if (i % 2 == 0) {
							tr.setBackgroundColor(Color.parseColor("#F7F3DE"));
						} else {
							tr.setBackgroundColor(Color.parseColor("#F9F9F9"));
						}

						 tr.setClickable(true);

						tablelayout.addView(tr);

						TextView tv = new TextView(getActivity());

						tv.setBackgroundColor(Color.parseColor("#80808080"));
						tv.setHeight(densityIndPixels);
						tablelayout.addView(tv);

						registerForContextMenu(tr);

					}
					}
					
					else{
						Toast.makeText(getActivity(), "No FIR Details for this Complaint", Toast.LENGTH_SHORT).show();
					}
					
					// The role table is filled independently of the FIR table; an empty role list
					// shows no message.
					if(rolearr.size()>0){
						for(int i=0; i<rolearr.size(); i++){
							tr1 = (TableRow) getActivity().getLayoutInflater().inflate(
									R.layout.activity_cn_role_listitem, null);
							((TextView) tr1.findViewById(R.id.txt_role)).setText(rolearr.get(i).get(
									"role"));
							((TextView) tr1.findViewById(R.id.txt_remarks)).setText(rolearr.get(i).get(
									"remark"));

							// for Alternate Color of RowView
							if (i % 2 == 0) {
								tr1.setBackgroundColor(Color.parseColor("#F7F3DE"));
							} else {
								tr1.setBackgroundColor(Color.parseColor("#F9F9F9"));
							}

							tr1.setClickable(true);
							System.out.println(" i "+i);
							roletablelayout.addView(tr1);

							TextView tv = new TextView(getActivity());

							tv.setBackgroundColor(Color.parseColor("#80808080"));
							tv.setHeight(densityIndPixels);
							roletablelayout.addView(tv);

							registerForContextMenu(tr1);
						}
					}
				
				}
				else if(result==401){
					// On 401 a boolean "401" = true is written to the private "Loginpref"
					// preferences with commit, which writes synchronously, before LoginDialog is
					// shown.
					Toast.makeText(getActivity(), "Password Expired Please Re-Login", Toast.LENGTH_SHORT).show();
					Toast.makeText(summaryFrag.getActivity(), "Image Uploaded Failed ..Password Expired please Reset"+result, Toast.LENGTH_SHORT).show();
					SharedPreferences settings=getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("401" , true);
					editor.commit();
					FragmentManager fm= getActivity().getSupportFragmentManager();
					LoginDialog dialog = new LoginDialog();
					dialog.show(fm, "dialog");
				}
				else if(result==500){
					// A 500 and every other status, including 0 from an exception, only show a
					// toast.
					Toast.makeText(getActivity(), "Server UnAvailable RightNow.. Please Try Later..", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(getActivity(), "Unknown Error... Raise Elixir Ticket...", Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}
	}
	
	
}
