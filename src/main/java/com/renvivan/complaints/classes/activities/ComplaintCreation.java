/*
 * Fragment form that collects a complaint's dealer, territory, product, customer BP number and
 * description, then posts it as JSON in a background task. The dealer and product pickers are
 * filled from the local SimpleHelper database. Picking an item stores its hidden code in
 * dealercode or prdzcode, which the create button and the task later read. On HTTP 200 the
 * returned complaint number and the form values go to SummaryComplaintCreation; other status codes
 * raise a toast. Several views and codes are static, so every instance shares them, and
 * customefrag tracks the latest instance for sendDataToFrag2.
 */
package com.renvivan.complaints.classes.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * This is the class for Complaint creation
 * 
 *
 */

public class ComplaintCreation extends Fragment {
	
	String TAG="LayoutTwo Fragment";
	/**
	 * Latest instance, set in newInstance and again in onCreate; sendDataToFrag2 forwards to it,
	 * so data lands on whichever fragment was created last.
	 */
	static ComplaintCreation customefrag;
	/**
	 * Static, so it holds the view from the most recent onCreateView for every instance of the
	 * class.
	 */
	static AutoCompleteTextView dealer_actv;
	EditText desc_edtxt;
	public static Fragment newInstance(Context context) {
		customefrag = new ComplaintCreation();
		return customefrag;

	}

	String[] item = { "Please search..." };

	ArrayAdapter<String> myAdapter, teriAdapter;

	ArrayList<HashMap<String, String>> defctcategory;
	ArrayAdapter<String> defectAdapter;
	ArrayAdapter<String> prdAdapter;
	ArrayAdapter<String> defectimgAdapter;
	

	TextView dealer_txt,territory_txt,product_txt;
	static AutoCompleteTextView territory_actv;
	static AutoCompleteTextView product_actv;
	EditText cutomerbp_edtxt;
	SimpleHelper db=null;
	Button create_complaint_btn;
	/**
	 * Hidden code of the picked dealer, read from the second text of the chosen row; it stays null
	 * until a dealer is picked from the list, and the create button checks for that.
	 */
	String dealercode;
	static String prdzcode;
	
	private EasyTracker easyTracker=null;
	
	@Override
	public void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
	Log.e(TAG, "oncreate");
		customefrag = this;
		// The Cdir string is Base64-encoded without line wrapping and passed with the name "login"
		// to SecurePreferences; DashBoardActivity builds its preferences with the same arguments.
		String value = String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(), Base64.NO_WRAP));
	
	preferences = new SecurePreferences(getActivity(),"login",value, true);
		easyTracker = EasyTracker.getInstance(getActivity());
	}
	
	private SecurePreferences preferences;
	
	

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the XML root are not resolved against
		// container.
		View root = inflater.inflate(R.layout.layout_two, null);
		
		// Any exception during setup is printed and swallowed, and root is returned either way.
		try {
			db=new SimpleHelper(getActivity());
			

			desc_edtxt=(EditText) root.findViewById(R.id.editText2);
			cutomerbp_edtxt=(EditText) root.findViewById(R.id.editText1);

			dealer_actv = (AutoCompleteTextView) root
					.findViewById(R.id.myautocomplete);
		dealer_txt= (TextView) root.findViewById(R.id.textView4);
		territory_txt= (TextView) root.findViewById(R.id.textView5);
		product_txt= (TextView) root.findViewById(R.id.textView6);
		
			// Each dealer row shows dealname in text1 and dealcode in text2; the click listener
			// below reads both back from the clicked row view.
			dealer_actv.setAdapter(new SimpleAdapter(getActivity(), db.getDealer(), android.R.layout.simple_list_item_2, new String[] { "dealname", "dealcode" }, new int[] {android.R.id.text1, android.R.id.text2 }));  
			dealer_actv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View view,
								int arg2, long arg3) {
							// Replaces the typed text with the picked name and keeps the code
							// separately.
							dealer_actv.setText(((TextView) view
									.findViewById(android.R.id.text1)).getText().toString());
							
							dealercode = ((TextView) view
									.findViewById(android.R.id.text2)).getText().toString();
							
							
							// Only the dummy dealer lets the territory field take touch input
							if (dealercode.equals("000000")) {								
								
								// Returning false lets the touch reach the field, so it takes
								// focus and suggests after one character; for other dealers the
								// listener below returns true, which consumes the touch so the
								// field does not react.
								territory_actv.setOnTouchListener(new View.OnTouchListener() {
									
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										territory_actv.setThreshold(1);
										return false;
									}
								});							
								
							}
							else {								
								territory_actv.setOnTouchListener(new View.OnTouchListener() {
									
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										territory_actv.setThreshold(1);
										return true;												
									}
								});
							}
							
					// Hides the soft keyboard once a dealer is chosen.
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(dealer_actv.getWindowToken(), 0);

						}
					});
			
			territory_actv=(AutoCompleteTextView) root
					.findViewById(R.id.autoCompleteTextView2);
			teriAdapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, db.getTerritory());
			territory_actv.setAdapter(teriAdapter);
			
			
			
			product_actv=(AutoCompleteTextView) root
					.findViewById(R.id.autoCompleteTextView3);
			// Product rows show prd and zprd; picking one copies prd into the field and zprd into
			// prdzcode.
			product_actv.setAdapter(new SimpleAdapter(getActivity(),db.getProduct(), R.layout.prd_items_compcreat_layout, new String[]{"prd", "zprd"}, new int[] {R.id.prdid_item, R.id.prd_status_item }));
			// Suggestions appear after one typed character.
			product_actv.setThreshold(1);
			
			
			product_actv
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int arg2, long arg3) {
					product_actv.setText(((TextView) view
							.findViewById(R.id.prdid_item)).getText().toString());
					prdzcode=((TextView) view
							.findViewById(R.id.prd_status_item)).getText().toString();
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(product_actv.getWindowToken(), 0);
				}
			});
			
			
			create_complaint_btn=(Button) root.findViewById(R.id.create_compl);
			
			
			create_complaint_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Dealer text, a picked dealer code and product text are all required. For
					// example, dealercode "123456" sends that code as DEALER_NO, while "000000"
					// requires a territory and sends the territory text instead.
					if(!dealer_actv.getText().toString().equals("") && dealercode != null && !product_actv.getText().toString().equals("")){
						// The empty checks here repeat the outer ones, so only the dealer code
						// decides the branch.
						if (!dealercode.equals("000000") && !dealer_actv.getText().toString().equals("") && !product_actv.getText().toString().equals("")) {						
							new Create_Complaints().execute(dealercode);
						} 
						else {
							
							if (dealercode.equals("000000")) {
								if (!territory_actv.getText().toString().equals("")) {
									new Create_Complaints().execute(territory_actv.getText().toString());
								}
								else {
									// A red label and a toast mark the missing territory; no
									// request is started.
									territory_txt.setTextColor(Color.RED);
									Toast.makeText(getActivity(), "Select territory for Dummy Dealer", Toast.LENGTH_SHORT).show();

								}
								
							}							
						}
					}
					else {
						
						// Only the first missing field is marked: the product label turns red only
						// when the dealer part is filled.
						if (dealer_actv.getText().toString().equals("") || dealercode == null) {
							dealer_txt.setTextColor(Color.RED);
						}
						else if(product_actv.getText().toString().equals(""))
						{
							product_txt.setTextColor(Color.RED);
						}
					}
				}
			});
			
			
		}
		
		catch(NullPointerException e){
			e.printStackTrace();
		}
		
		catch(Exception e){
			e.printStackTrace();
		}

		
		
		return root;
	}
	
	
	/*
	 * Receives the customer BP number and shows it in the form
	 * 
	 * */
	String bpno;
	/**
	 * Can be called on any instance; it delegates to customefrag, so the BP number goes to the
	 * most recently created fragment.
	 */
	public void sendDataToFrag2(String bp) {
		System.out.println("first text:"+bp);
		customefrag.setData(bp);
	}

	private void setData(String bp) {
		bpno=bp;
		// The field is found through the activity's view hierarchy, so the fragment's view must be
		// attached when this runs.
		cutomerbp_edtxt=(EditText) getActivity().findViewById(R.id.editText1);
		cutomerbp_edtxt.setText(bp);
		
		
		
	}
	// Async task to create a complaint
	String complaintno=null;
	
	
	/**
	 * Posts the form and returns the HTTP status code. statuscode stays 0 if the request or the
	 * parsing of a 200 body throws, and onPostExecute then shows the unknown-error toast.
	 */
	public class Create_Complaints extends AsyncTask<String, Integer, Integer>{
		private int statuscode;
		private ProgressDialog processdialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate dialog, shown until onPostExecute cancels it.
			processdialog=ProgressDialog.show(getActivity(), "Please Wait..", "Complaint Creating...", true);
		}
		@Override
		protected Integer doInBackground(String... params) {

			StringEntity entity = null;

			try {
				// params[0] is the dealer code or territory text chosen by the create button;
				// COMPL_STATUS and ORIGIN_COMP are fixed values, and the EditText contents are
				// read on the background thread.
				JSONStringer complaintinput = new JSONStringer().object()
						.key("DESCRIPTION").value(desc_edtxt.getText().toString())
						.key("CREATED_BY").value(preferences.getString("username"))
						.key("CUSTOMER_BP").value(cutomerbp_edtxt.getText().toString())
						.key("DEALER_NO").value(params[0])
						.key("COMPL_CAT").value(prdzcode)
						.key("COMPL_STATUS").value("E0024")
						.key("ORIGIN_COMP").value("TSO")
						.endObject();
				System.out.println("entity.tostring:" + complaintinput.toString());

				entity = new StringEntity(complaintinput.toString(), "UTF-8");
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				String stringurl = "https://mserve.example/ST/create";
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(stringurl);
				// Credentials are joined as username:password, Base64-encoded without wrapping,
				// and sent in a Basic Authorization header.
				String credentials=preferences.getString("username")+":"+preferences.getString("password");
				String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic "+base64EncodedCredentials);
				httppost.setEntity(entity);

				HttpResponse response = httpclient.execute(httppost);
				int rescode = response.getStatusLine().getStatusCode();
				System.out.println("status code:"+rescode);

				// Only a 200 body is parsed; COMPLAINT_NO is stored in the outer complaintno for
				// onPostExecute.
				if (rescode == 200) {
					String result = EntityUtils.toString(response.getEntity());
					System.out.println("complaint creatin result "+result);
					JSONObject object = new JSONObject(result);
					complaintno = object.getString("COMPLAINT_NO");
					this.statuscode=rescode;
				} else {

					this.statuscode=rescode;
				}

			} catch (Exception ex) {
				ex.printStackTrace();

				// Failures are reported to analytics as non-fatal exceptions.
				easyTracker.send(MapBuilder
						.createException(
								new StandardExceptionParser(getActivity(), null)
								.getDescription(Thread.currentThread()
										.getName(), ex),
										false)

										.build());
			}
			return this.statuscode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			processdialog.cancel();
			// The dialog is closed first, then nothing more runs if the fragment lost its activity
			// while the request ran.
			if (getActivity() == null) return;
			// Logs an event with the username as category and the status code in its label.
			easyTracker.send(MapBuilder.createEvent(preferences.getString("username"), "ComplaintCreation", "Result "+result, null).build());
			if(result == 200)
			{

		// Passes the complaint number and current form texts to SummaryComplaintCreation through
		// sendLayoutTwo, then asks MainActivity to show item 2 with animation.
		SummaryComplaintCreation sumFragment=new SummaryComplaintCreation();
		sumFragment.sendLayoutTwo(complaintno, cutomerbp_edtxt.getText().toString(), desc_edtxt.getText().toString(), dealer_actv.getText().toString(), territory_actv.getText().toString(),product_actv.getText().toString());
			
			((MainActivity) getActivity()).setCurrentItem(2, true);	

			}else if(result==401){
				
				Toast.makeText(getActivity(), "Password Expired Please re-login in the application", Toast.LENGTH_LONG).show();
				// Stores the 401 flag in Loginpref and opens LoginDialog so the user can sign in
				// again.
				SharedPreferences settings = getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("401", true);
				editor.commit();
				FragmentManager fm =  getActivity().getSupportFragmentManager();
				LoginDialog myLoginDialog = new LoginDialog();
				myLoginDialog.show(fm, "dialog");
			}
			else if(result==404){
				Toast.makeText(getActivity(), "Server is Temporarily down. Please try later", Toast.LENGTH_LONG).show();
			}
			else if(result==500){
				Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
			} else{
				// Any other code lands here, including 0 from a thrown exception.
				Toast.makeText(getActivity(), "Unknown Error.. Please raise an Elixir Tictet", Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics activity tracking starts and stops with the fragment's visible lifetime.
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
		
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}

}
