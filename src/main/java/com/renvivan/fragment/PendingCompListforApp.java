/*
 * Fetches a territory's complaints for a date range from a web service and shows them in a list,
 * and lets a complaint be reassigned to another dealer or territory. A caller gets the shared
 * instance from newInstance, then calls setData once the view and activity exist; setData starts
 * the Complaints_Details task, which parses the JSON reply into row maps that onPostExecute binds
 * to the list. Tapping a row records its defect category and hands the complaint number and
 * appointment value to another screen. Dealer_Fragment collects a dealer or territory and runs
 * Dealer_Territory_Change, which posts the change. Both tasks build a Basic auth header from the
 * stored login, and both handle a 401 by flagging it and showing the login dialog.
 */
package com.renvivan.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.ConnectionDetector;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.complaints.classes.activities.Cdir;
import com.renvivan.complaints.classes.activities.LoginDialog;
import com.renvivan.complaints.classes.activities.MainAppointmentActivity;
import com.renvivan.complaints.classes.activities.MainCloseActivity;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PendingCompListforApp extends ListFragment {

	static String TAG = "ComplaintListFragment";

	/**
	 * Backing list of row maps, one per complaint. It is replaced only after a fetch that produced
	 * rows, and row clicks index into it by list position.
	 */
	private ArrayList<HashMap<String, String>> arrEntry = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> myList;
	private Fragmenthandler handler;
	Context context;
	SimpleAdapter  pointsListAdapter;
	ListView listview;
	/**
	 * Set on each row click and otherwise never read here.
	 */
	int currentPos = 0;
	static ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * The instance that setData acts on; it is set only by newInstance.
	 */
	static PendingCompListforApp complistfrag;
	static PendingCompListforApp frag;
	static SecurePreferences preferences;
	/**
	 * Set by Dealer_Fragment.onCreate so that Dealer_Territory_Change can dismiss the dialog after
	 * a successful reassignment.
	 */
	DialogFragment dialog;
	/**
	 * Created in onCreateView and read by Dealer_Fragment for its territory and dealer
	 * suggestions, so the view must exist before that dialog opens.
	 */
	SimpleHelper db = null;
	/**
	 * Holds the "defcat" value of the last clicked row, which later goes to SummaryFragment
	 * together with the complaint number.
	 */
	String defect_category;


	/**
	 * Stores the new instance in the static frag field and creates the shared connection checker,
	 * so this must run before setData or setvalues, which dereference both.
	 */
	public static Fragment newInstance(Context context) {

		frag = new PendingCompListforApp();
		cd = new ConnectionDetector(context);

		return frag;

	}

	/**
	 * Forwards to the static frag rather than to this instance, so a call on any instance fills
	 * the list of whichever instance newInstance created last.
	 */
	public void setData(String fromdate,String territory,String todate) {
		
			frag.setvalues(fromdate,territory,todate);
		
	}

	/**
	 * The task's dialogs and list binding need getActivity(), the list view from onActivityCreated
	 * and the preferences from onCreateView, so this must run only after all of those exist. The
	 * three strings are passed to the task in the order it reads them: from date, territory, to
	 * date.
	 */
	private void setvalues(String from, String territory,String todate) {

		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {

			new Complaints_Details().execute(from,territory,todate);
		} else {
			Toast.makeText(getActivity(), "No Internet Connection,Kindly Check",
					Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent. The list itself is looked up later through the activity.
		final View view = inflater.inflate(R.layout.listview_layout, null);
		db = new SimpleHelper(getActivity());
		// The Base64 form of the Cdir value is the key that opens the "login" SecurePreferences.
		// The same store is kept in a static field that both network tasks read for the username
		// and password.
		final String value = String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(), Base64.NO_WRAP));
		preferences = new SecurePreferences(getActivity(), "login",
				value, true);

		return view;

	}

	/**
	 * Returns the live backing list, not a copy, so myList and arrEntry are the same object.
	 */
	public ArrayList<HashMap<String, String>> createHashMap() {

		return arrEntry;

	}

	@Override
	public void onAttach(Activity mActivity) {

		super.onAttach(mActivity);
		Log.e(TAG, "activity:" + mActivity);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Searches the activity's whole layout for android.R.id.list, not just this fragment's
		// view.
		listview = (ListView) getActivity().findViewById(android.R.id.list);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		currentPos = position;

		pointsListAdapter.notifyDataSetChanged();

		// Row data comes from arrEntry by position. The complaint number, however, is read from
		// the clicked row's t1 text view, which the adapter filled from "tran_id".
		defect_category = arrEntry.get(position).get("defcat");

		final TextView compno_txt = (TextView) v.findViewById(R.id.t1);
		String appdate = arrEntry.get(position).get("appdate");

		ScheduleAppointment schedulefragment = new ScheduleAppointment();

		// The ScheduleAppointment is created here and never attached, and the activity is then
		// moved to page index 2.
		schedulefragment.setData(compno_txt.getText().toString(), appdate);

		((MainAppointmentActivity) getActivity()).setCurrentItem(2, true);

	}

	public Fragmenthandler getHandler() {
		return handler;
	}

	public void setHandler(Fragmenthandler handler) {
		this.handler = handler;
	}

	/**
	 * Returns the HTTP status. It leaves parsed rows in the rows field for onPostExecute, which
	 * runs on the UI thread.
	 */
	public class Complaints_Details extends
			AsyncTask<String, Integer, Integer> {
		private ProgressDialog di;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			di = ProgressDialog.show(getActivity(), "Please Wait..",
					"Searching...", true);

		}

		JSONObject jsonObjMain, jsonnewObj;

		JSONArray jsonArray;

		/**
		 * Stays 0 if an exception is thrown before a response code is read, and 0 matches none of
		 * the branches in onPostExecute.
		 */
		int status;
		ArrayList<HashMap<String, String>> rows;

		@Override
		protected Integer doInBackground(String... params) {

			System.out.println("param values:" + params[0] + ":" + params[1]);
			String fromdate = params[0];
			String terrCode = params[1];
			String todate = params[2];
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			String stringurl;
			try {

				// Territory and dates are concatenated into the query string as given, without URL
				// encoding.
				stringurl = "https://service.example/ST/getComp?TERRITORY_ID="
						+ terrCode + "&FROM_DATE=" + fromdate + "&TO_DATE="+ todate;
				HttpUriRequest httpGet = new HttpGet(stringurl);
				String credentials = preferences.getString("username") + ":"
						+ preferences.getString("password");
				/** Basic authentication header from the stored login **/

				String base64EncodedCredentials = Base64.encodeToString(
						credentials.getBytes(), Base64.NO_WRAP);
				httpGet.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpResponse response = httpClient.execute(httpGet, localContext);
				int responsecode = response.getStatusLine().getStatusCode();

				System.out.println("listview " + responsecode);

				// Only a 200 response is parsed. Any other code is just recorded, and rows stays
				// null.
				if (responsecode == 200) {
					status = responsecode;
					HttpEntity entity = response.getEntity();
					// The body is expected to be an object whose "d" member holds a "results"
					// array. A missing key or a non-JSON body throws, and the exception is only
					// printed.
					jsonObjMain = new JSONObject(EntityUtils.toString(entity))
							.getJSONObject("d");

					jsonArray = jsonObjMain.getJSONArray("results");

					System.out.println("jsonarray length inside setarrent func:"
							+ jsonArray.length());

					rows = new ArrayList<HashMap<String, String>>();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject e = jsonArray.getJSONObject(i);

						// getString throws if any field is absent, which ends the loop and leaves
						// rows holding only the entries built so far.
						String transid = e.getString("ComplaintNo");
						String postdate = e.getString("PostingDate");
						String comp_status = e.getString("ComplStatus");
						String desc = e.getString("Description");
						String dealer = e.getString("DealerNo");
						String territory = e.getString("Territory");
						String defcat = e.getString("ReasonSubcat");
						String appdate = e.getString("ApptTaken");
						
						System.out.println("appdate: "+appdate);

						HashMap<String, String> map = new HashMap<String, String>();

						map.put("tran_id", transid);
						// Posting dates arrive as yyyyMMdd and are stored as dd/MM/yyyy.
						map.put("postdate", getDateFormate(postdate));
						map.put("comp_status", comp_status);
						map.put("desc", desc);
						map.put("dealer", dealer);
						map.put("territory", territory);
						map.put("defcat", defcat);
						map.put("appdate", appdate);

						rows.add(map);

					}
				} else {
					status = responsecode;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
		
			di.cancel();
			// When a request fails, the previous rows stay in place, so the list keeps its old
			// contents.
			if (rows != null) {
				arrEntry = rows;
			}

			myList = createHashMap();

			System.out.println("list size:" + myList.size());

			// The adapter maps six of the row keys to the six text views of each row. "defcat" and
			// "appdate" are kept in the map for clicks but are not shown.
			if (myList.size() > 0) {

				pointsListAdapter = new SimpleAdapter(

						getActivity(),myList,
						R.layout.list_row_complaints_layout, new String[] {
								"tran_id","postdate","comp_status", "desc",
								"dealer", "territory" }, new int[] {
								R.id.t1,R.id.t4, R.id.t2,R.id.t5,
								R.id.t3, R.id.t6 });

				listview.setAdapter(pointsListAdapter);

				pointsListAdapter.notifyDataSetChanged();
			} else {
				
				 // Result messages appear only when no rows exist at all. If an earlier fetch left
				 // rows, a failed request shows nothing.
				 if (result==200)
					    {
					listview.setAdapter(null);
					Toast.makeText(getActivity(), "No Complaints Avaialble for Complaint Closure", Toast.LENGTH_SHORT).show();
					    }else if (result==401) {

							Toast.makeText(
									getActivity(),
									"Password expired .. Please re-login",
									Toast.LENGTH_SHORT).show();

							// Sets the "401" flag in the "Loginpref" preferences before showing
							// the login dialog. The reassignment task does the same on a 401.
							SharedPreferences settings = getActivity()
									.getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("401", true);
							editor.commit();

							FragmentManager fm = getActivity()
									.getSupportFragmentManager();

							new LoginDialog().show(fm, "dialog");

						} 
				 else if (result==500) {
                     Toast.makeText(getActivity(), "Internal Server Error...Please Try Later", Toast.LENGTH_SHORT).show();
              
                  }
				 
			}

		}

	}
	
	/**
	 * Parses yyyyMMdd and formats the result as dd/MM/yyyy. If parsing fails, the Calendar keeps
	 * the current time, so the result is today's date rather than an error.
	 */
	public String getDateFormate(String joindate) {

		String iFormat = "yyyyMMdd";
		String oFormat = "dd/MM/yyyy";

		// sdate = SimpleDateFormat instance
		SimpleDateFormat sdate = new SimpleDateFormat(iFormat);

		// Creating a Calendar object
		Calendar now = Calendar.getInstance();
		try {
		    // Parsing input date with the input format
		    now.setTime(sdate.parse(joindate));
		} catch (ParseException e) {
		      e.printStackTrace();
		}

		// Now creating a Date instance using Calendar object
		Date nowDate = now.getTime();

		// Date object into given output format
		SimpleDateFormat sdate1 = new SimpleDateFormat(oFormat);

		// Format the Date object into String with given output format
		String oDate = sdate1.format(nowDate);

		return oDate;
	}

	
	
	/**
	 * Expects "compno" and "dealer" string arguments. It reads outer state (db, defect_category
	 * and the dialog field), so it can only live alongside an existing list fragment.
	 */
	public class Dealer_Fragment extends DialogFragment {

		AutoCompleteTextView territory_actv, dealer_actv;
		ArrayAdapter<String> teriAdapter, prdAdapter;
		String bundle_compno, bundle_dealerno, newterritory;
		EditText compno_edtxt, dealerno_edtxt;
		Button reassign,reassing_btn_cancel;
		String dealercode;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setStyle(STYLE_NO_TITLE, 0);
			dialog = this;

			// getArguments() must be set before the dialog is shown, or these calls fail.
			bundle_compno = getArguments().getString("compno");
			bundle_dealerno = getArguments().getString("dealer");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);

			View view = inflater.inflate(R.layout.dealer_assignment_layout,
					container, false);
			getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
			compno_edtxt = (EditText) view.findViewById(R.id.dealer_comp_id);
			dealerno_edtxt = (EditText) view.findViewById(R.id.dealer_deal_no);
			territory_actv = (AutoCompleteTextView) view
					.findViewById(R.id.dealer_terr_id);
			dealer_actv = (AutoCompleteTextView) view
					.findViewById(R.id.dealer_reass_dealer);
			reassing_btn_cancel = (Button) view.findViewById(R.id.reassing_btn_cancel);

			compno_edtxt.setText(bundle_compno);
			dealerno_edtxt.setText(bundle_dealerno);

			teriAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, db.getRegTerr());
			territory_actv.setAdapter(teriAdapter);

			territory_actv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							InputMethodManager in = (InputMethodManager) getActivity()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							in.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

						}

					});

			// Dealer suggestions show code and name in two lines from the "dealcode" and
			// "dealname" keys. A threshold of 1 starts suggesting after one typed character.
			dealer_actv.setAdapter(new 
					SimpleAdapter(getActivity(), 
							db.getDealer(), android.R.layout.simple_list_item_2,
							 new String[] { "dealcode",
							"dealname" }, new int[] { android.R.id.text1,
							android.R.id.text2 }));
			
			dealer_actv.setThreshold(1);
			
			dealer_actv
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					
					// The field shows the dealer name, while the code is read separately from
					// text1 and kept in dealercode for the request.
					dealer_actv.setText(((TextView)arg1.findViewById(android.R.id.text2)).getText().toString());
					InputMethodManager in = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(
							arg1.getWindowToken(), 0);
					dealercode = ((TextView)arg1.findViewById(android.R.id.text1)).getText().toString();
					
						// Territory field only takes touches when the dummy dealer is chosen
						if (!dealercode.equals("000000")) {

							// Returning true consumes every touch, so the territory field cannot
							// be focused or edited while another dealer is selected.
							territory_actv.setOnTouchListener(new View.OnTouchListener() {
								
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									territory_actv.setThreshold(1);
									
									return true;
								}
							});
							

						}

						else {

							// Returning false lets normal touch handling resume, so the territory
							// can be typed or picked.
							territory_actv.setOnTouchListener(new View.OnTouchListener() {
								
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									territory_actv.setThreshold(1);
									
									return false;
								}
							});
										}


						}

	
	});

			reassign = (Button) view
					.findViewById(R.id.reassing_btn);
			reassign.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A dealer counts as chosen only if the field has text and a suggestion was
					// picked. Typing a name without picking leaves dealercode null.
					if (dealer_actv.getText().toString().equals("") || dealercode == null) {
						Toast.makeText(getActivity(), "Select Dealer",
								Toast.LENGTH_SHORT).show();

					} else if (dealercode.equals("000000")) {
						if (territory_actv.getText().toString().equals("")) {
							Toast.makeText(getActivity(), "Select Territory for Reassignment",
									Toast.LENGTH_SHORT).show();
						} else {
							newterritory = territory_actv.getText().toString();
							// For the special code, the chosen territory is sent in place of a
							// dealer code as the DEALER parameter.
							new Dealer_Territory_Change().execute(
									bundle_compno, newterritory);
						}
					} else {
						new Dealer_Territory_Change().execute(
								bundle_compno, dealercode);
					}
				}
			});
			
            reassing_btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Cancel still passes the complaint and the current defect category to a new
					// SummaryFragment and moves MainCloseActivity to page index 2, the same as a
					// successful reassignment.
					SummaryFragment fragment = new SummaryFragment();
					fragment.sendDataFromComplaintList(bundle_compno,defect_category);
					getDialog().dismiss();
					((MainCloseActivity)getActivity()).setCurrentItem(2, true);

				}
			});

			return view;
		}

	}
	
	/**
	 * Returns the server's MESSAGE on a 200 response and the status code as text otherwise.
	 * onPostExecute compares that string against fixed values.
	 */
	private class Dealer_Territory_Change extends
			AsyncTask<String, Integer, String> {

		String compno;
		private ProgressDialog di;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			di = ProgressDialog.show(getActivity(), "Please Wait..",
					"Reassigning...");

		}

		@Override
		protected String doInBackground(String... params) {

			compno = params[0];

			HttpClient httpclient;
			HttpPost httppost;

			StringEntity entity = null;

			// Stays empty if the request throws, which lands in the failure toast with no code
			// shown.
			String result1 = "";
			String reurl = "";
			
			

			try {
				reurl = "https://service.example/ST/reassign?" + "DEALER=" + params[1]
						+ "&COMPLAINT_NO=" + params[0];
				httpclient = new DefaultHttpClient();
				httppost = new HttpPost(reurl);

				String credentials = preferences.getString("username") + ":"
						+ preferences.getString("password");
				/** Basic authentication header from the stored login **/

				String base64EncodedCredentials = Base64.encodeToString(
						credentials.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				
				// The entity is null, so the POST carries everything in the query string.
				httppost.setEntity(entity);

				// Handle Response
				HttpResponse response = httpclient.execute(httppost);

				int rescode = response.getStatusLine().getStatusCode();
				
				if (rescode == 200) {
					result1 = EntityUtils.toString(response.getEntity());
					result1 = new JSONObject(result1).getString("MESSAGE");
				}else {
					result1 = String.valueOf(rescode);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result1;

		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);

			di.cancel();

			// Success is detected by an exact match on this message text. Any other 200 message is
			// reported as a failure.
			if (results.equals("Complaint Re-assignment")) {

				Toast.makeText(getActivity(),
						"Reassignment Done Successfully", Toast.LENGTH_LONG)
						.show();
				
				SummaryFragment fragment = new SummaryFragment();
				Log.e("complaintNo", compno);
				fragment.sendDataFromComplaintList(compno,defect_category);					

				// Dismisses whichever DialogFragment was created most recently, through the outer
				// dialog field.
				dialog.getDialog().dismiss();

			
				((MainCloseActivity)getActivity()).setCurrentItem(2, true);

			} else if (results.equals("401")) {

				Toast.makeText(getActivity(),
						"Authentication Failed.. Please Re-login" + results,
						Toast.LENGTH_LONG).show();

				SharedPreferences settings = getActivity()
						.getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("401", true);
				editor.commit();

				FragmentManager fm = getActivity().getSupportFragmentManager();

				new LoginDialog().show(fm, "dialog");

			} else {

				Toast.makeText(getActivity(),
						"Reassignment Failed with the Result code " + results,
						Toast.LENGTH_LONG).show();

			}

		}

	}
	
	/**
	 * Starts and stops analytics activity tracking along with this fragment's visibility.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}
	
	

}
