/*
 * Shows the complaints returned by a remote service for a territory and date range, and lets the
 * user reassign a chosen complaint to another dealer or territory. setData runs an AsyncTask that
 * fetches JSON rows with Basic credentials read from SecurePreferences, stores them in arrEntry
 * and binds them to the list. Clicking a row opens Dealer_Fragment with that row's complaint and
 * dealer numbers. From there a second AsyncTask posts the reassignment and, on success, hands the
 * complaint to SummaryFragment. Several fields are static, so every instance shares the last
 * created fragment, its connection detector and its preferences.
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
import com.renvivan.complaints.classes.activities.MainCloseActivity;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * newInstance must run before setData, and onCreateView must run before either task starts,
 * because the tasks read the static cd, complistfrag and preferences those steps set up.
 */
public class ComplaintsListFragment extends ListFragment {
	/**
	 * Backs the list adapter; each entry maps tran_id, postdate, comp_status, desc, dealer,
	 * territory and defcat to text. It is replaced only when a fetch produces a row list.
	 */
	private ArrayList<HashMap<String, String>> arrEntry = new ArrayList<HashMap<String, String>>();
	static String TAG = "ComplaintListFragment";
	SimpleAdapter pointsListAdapter;
	ListView listview;
	Context context;
	ArrayList<HashMap<String, String>> myList;
	/**
	 * Set on each click, but only written here, never read.
	 */
	int currentPos = 0;
	/**
	 * Reason subcategory of the last clicked row, passed on to SummaryFragment by both the cancel
	 * button and a successful reassignment.
	 */
	String defect_category;
	SimpleHelper db = null;
	private Fragmenthandler handler;

	/**
	 * Kept as a field so Dealer_Territory_Change can dismiss the open dialog after a successful
	 * reassignment.
	 */
	DialogFragment dialog;
	Boolean isInternetPresent = false;

	static ConnectionDetector cd;

	/**
	 * Static, so both tasks read credentials from whichever instance last ran onCreateView.
	 */
	static SecurePreferences preferences;
	static ComplaintsListFragment complistfrag;

	/**
	 * Overwrites the shared complistfrag and cd on every call, so setData on any instance acts on
	 * the newest fragment.
	 */
	public static Fragment newInstance(Context context) {
		complistfrag = new ComplaintsListFragment();
		cd = new ConnectionDetector(context);

		return complistfrag;
	}

	/**
	 * Delegates to the static complistfrag rather than to this instance.
	 */
	public void setData(String fromdate, String territory, String todate) {
		complistfrag.setvalues(fromdate, territory, todate);

	}

	void setvalues(String from, String territory, String todate) {
		// The fetch starts only when the detector reports a connection; otherwise only a short
		// toast is shown and the list is left as it was.
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			new Complaints_Details().execute(from, territory, todate);
		} else {
			Toast.makeText(getActivity(),
					"No Internet Connection,Kindly Check", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Encodes a value for use as a URL query parameter; null stays null.
	 */
	static String urlEncode(String value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.listview_layout, null);
		db = new SimpleHelper(getActivity());
		// The Base64 form of the text from Cdir, with no line breaks, is passed as the third
		// SecurePreferences argument; the "login" store it opens holds the username and password
		// both tasks send.
		String value = String.valueOf(Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP));

		preferences = new SecurePreferences(getActivity(), "login", value, true);

		return view;
	}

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

		// The list is looked up through the activity, so it must already be attached and its
		// layout inflated before a fetch finishes.
		listview = (ListView) getActivity().findViewById(
				android.R.id.list);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);

		currentPos = position;
		pointsListAdapter.notifyDataSetChanged();

		// Row positions match arrEntry indexes because the adapter is built directly on that list.
		defect_category = arrEntry.get(position).get("defcat");

		// t1 and t3 are bound to tran_id and dealer in onPostExecute, so these read the complaint
		// number and the dealer number.
		TextView compno_txt = (TextView) v.findViewById(R.id.t1);
		TextView dealer_txt = (TextView) v.findViewById(R.id.t3);
		FragmentManager fm = getActivity().getSupportFragmentManager();

		dialog = new Dealer_Fragment();
		// Dealer_Fragment reaches this fragment's db, defect_category and tasks through
		// getTargetFragment, so this link must be set before showing.
		dialog.setTargetFragment(this, 0);

		Bundle args = new Bundle();
		args.putString("compno", compno_txt.getText().toString());
		args.putString("dealer", dealer_txt.getText().toString());

		dialog.setArguments(args);
		dialog.show(fm, "dialog");
	}

	public Fragmenthandler getHandler() {

		return handler;
	}

	public void setHandler(Fragmenthandler handler) {

		this.handler = handler;
	}

	/**
	 * Converts yyyyMMdd text to dd/MM/yyyy, so eight digits for year, month and day come back as
	 * day/month/year separated by slashes.
	 */
	public String getDateFormate(String joindate) {
		String iFormat = "yyyyMMdd"; // Input format
		String oFormat = "dd/MM/yyyy"; // Output format
		SimpleDateFormat sdate = new SimpleDateFormat(iFormat);
		Calendar now = Calendar.getInstance();

		try {
			// If parsing fails, the calendar keeps the current time, so the current date is
			// returned instead of throwing.
			now.setTime(sdate.parse(joindate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date nowDate = now.getTime();
		SimpleDateFormat sdate1 = new SimpleDateFormat(oFormat);
		String oDate = sdate1.format(nowDate);

		return oDate;
	}

	/**
	 * Fetches complaints for a territory and date range; params are from-date, territory and
	 * to-date, in that order.
	 */
	public class Complaints_Details extends AsyncTask<String, Integer, Integer> {

		private ProgressDialog di;
		JSONArray jsonArray;
		JSONObject jsonObjMain;
		JSONObject jsonnewObj;
		/**
		 * Stays 0 if an exception happens before a response code is read, and 0 matches none of
		 * the messages in onPostExecute.
		 */
		int status;
		ArrayList<HashMap<String, String>> rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			di = ProgressDialog.show(getActivity(), "Please Wait..",
					"Searching...", true);
		}

		@Override
		protected Integer doInBackground(String... params) {

			String fromdate = params[0];
			String terrCode = params[1];
			String todate = params[2];

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			try {
				String stringurl = "https://complaints-api.example/ST/getComp?"
						+ "TERRITORY_ID=" + urlEncode(terrCode) + "&" + "FROM_DATE="
						+ urlEncode(fromdate) + "&" + "TO_DATE=" + urlEncode(todate);

				HttpUriRequest httpGet = new HttpGet(stringurl);
				// Both values come from the shared preferences and are sent as an HTTP Basic
				// header encoded without line breaks.
				String credentials = preferences.getString("username") + ":"
						+ preferences.getString("password");
				String base64EncodedCredentials = Base64.encodeToString(
						credentials.getBytes(), Base64.NO_WRAP);

				httpGet.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);

				HttpResponse response = httpClient
						.execute(httpGet, localContext);

				int responsecode = response.getStatusLine().getStatusCode();

				if (responsecode == 200) {
					status = responsecode;
					HttpEntity entity = response.getEntity();

					// The service wraps its data as an object under "d" whose "results" holds the
					// array of complaints.
					jsonObjMain = new JSONObject(EntityUtils.toString(entity))
							.getJSONObject("d");

					jsonArray = jsonObjMain.getJSONArray("results");

					// A fresh list is filled only on a 200. On other codes the previous entries stay
					// and are shown again.
					rows = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject e = jsonArray.getJSONObject(i);

						// getString throws on a missing key; the exception is caught below,
						// leaving rows with the entries built so far and status already at 200.
						String transid = e.getString("ComplaintNo");
						String postdate = e.getString("PostingDate");
						String comp_status = e.getString("ComplStatus");
						String desc = e.getString("Description");
						String dealer = e.getString("DealerNo");
						String territory = e.getString("Territory");
						String defcat = e.getString("ReasonSubcat");

						HashMap<String, String> row = new HashMap<String, String>();
						row.put("tran_id", transid);
						row.put("postdate", getDateFormate(postdate));
						row.put("comp_status", comp_status);
						row.put("desc", desc);
						row.put("dealer", dealer);
						row.put("territory", territory);
						row.put("defcat", defcat);

						rows.add(row);
					}
				} else {

					status = responsecode;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the HTTP code, or 0 when the request failed before a code was read.
			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			di.cancel();
			// rows is null on a non-200 code or an early exception, so arrEntry keeps its earlier
			// contents in those cases.
			if (rows != null) {
				arrEntry = rows;
			}
			myList = createHashMap();

			// When earlier entries exist, they are re-bound and none of the status messages below
			// appear, whatever the result code.
			if (myList.size() > 0) {
				pointsListAdapter = new SimpleAdapter(getActivity(), myList,
						R.layout.list_row_complaints_layout, new String[] {
								"tran_id", "postdate", "comp_status", "desc",
								"dealer", "territory" }, new int[] { R.id.t1,
								R.id.t4, R.id.t2, R.id.t5, R.id.t3, R.id.t6 });

				listview.setAdapter(pointsListAdapter);
				pointsListAdapter.notifyDataSetChanged();
			} else {
				// Only a 200 with an empty result clears the adapter; 401 and 500 leave the list
				// view untouched.
				if (result == 200) {
					listview.setAdapter(null);
					Toast.makeText(getActivity(),
							"No Complaints Avaialble for Complaint Closure",
							Toast.LENGTH_SHORT).show();
				} else if (result == 401) {
					Toast.makeText(getActivity(),
							"Password expired .. Please re-login",
							Toast.LENGTH_SHORT).show();
					// Sets the "401" flag in "Loginpref" before opening LoginDialog.
					SharedPreferences settings = getActivity()
							.getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("401", true);
					editor.commit();
					FragmentManager fm = getActivity()
							.getSupportFragmentManager();
					LoginDialog loginDialog = new LoginDialog();
					loginDialog.show(fm, "dialog");

				} else if (result == 500) {
					Toast.makeText(getActivity(),
							"Internal Server Error...Please Try Later",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Dialog for reassigning one complaint; it needs "compno" and "dealer" arguments and a
	 * ComplaintsListFragment as target fragment.
	 */
	public static class Dealer_Fragment extends DialogFragment {
		EditText compno_edtxt, dealerno_edtxt;
		AutoCompleteTextView territory_actv, dealer_actv;

		Button reassing_btn_cancel, reassign;
		ArrayAdapter<String> prdAdapter, teriAdapter;

		String bundle_compno;
		String bundle_dealerno;
		String dealercode;
		String newterritory;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setStyle(DialogFragment.STYLE_NO_TITLE, 0);

			// getArguments must be set before show, or these calls throw a NullPointerException.
			bundle_compno = getArguments().getString("compno");
			bundle_dealerno = getArguments().getString("dealer");
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			super.onCreateView(inflater, container, savedInstanceState);

			View view = inflater.inflate(R.layout.dealer_assignment_layout,

			container, false);

			// Centers the dialog window; getDialog is available here because the fragment is shown
			// as a dialog.
			getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;

			compno_edtxt = (EditText) view.findViewById(R.id.dealer_comp_id);
			dealerno_edtxt = (EditText) view.findViewById(R.id.dealer_deal_no);
			territory_actv = (AutoCompleteTextView) view
					.findViewById(R.id.dealer_terr_id);
			dealer_actv = (AutoCompleteTextView) view
					.findViewById(R.id.dealer_reass_dealer);

			reassing_btn_cancel = (Button) view
					.findViewById(R.id.reassing_btn_cancel);

			compno_edtxt.setText(bundle_compno);
			dealerno_edtxt.setText(bundle_dealerno);

			// Territory suggestions come from the target fragment's SimpleHelper, opened in its
			// onCreateView.
			teriAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, ((ComplaintsListFragment) getTargetFragment()).db.getRegTerr());

			territory_actv.setAdapter(teriAdapter);
			territory_actv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							InputMethodManager in = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							in.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

						}
					});

			dealer_actv
					.setAdapter(new SimpleAdapter(getActivity(), ((ComplaintsListFragment) getTargetFragment()).db.getDealer(),
							android.R.layout.simple_list_item_2, new String[] {
									"dealcode", "dealname" }, new int[] {
									android.R.id.text1, android.R.id.text2 }));
			// Suggestions appear after the first typed character.
			dealer_actv.setThreshold(1);

			dealer_actv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							// The field shows the name, while dealercode keeps the code that is sent
							// to the service.
							dealer_actv.setText(((TextView) arg1
									.findViewById(android.R.id.text2))
									.getText().toString());

							InputMethodManager in = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							in.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

							// dealercode is set only by picking a suggestion, so typed text alone
							// does not satisfy the check in the reassign handler.
							dealercode = ((TextView) arg1
									.findViewById(android.R.id.text1))
									.getText().toString();

							// For any code other than this literal, the touch listener returns
							// true and consumes touches on the territory field; for the literal it
							// returns false so the field handles them as usual.
							if (!dealercode.equals("000000")) {

								territory_actv
										.setOnTouchListener(new View.OnTouchListener() {

											@Override
											public boolean onTouch(View v,
													MotionEvent event) {
												territory_actv.setThreshold(1);
												return true;
											}
										});
							} else {
								territory_actv
										.setOnTouchListener(new View.OnTouchListener() {

											@Override
											public boolean onTouch(View v,
													MotionEvent event) {
												territory_actv.setThreshold(1);
												return false;
											}
										});

							}

						}
					});

			reassign = (Button) view.findViewById(R.id.reassing_btn);

			reassign.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {

					// Typed dealer text alone is not enough; a suggestion must have been picked so
					// dealercode is set.
					if (!dealer_actv.getText().toString().equals("") && dealercode != null) {
						if (dealercode.equals("000000")) {
							if (!territory_actv.getText().toString()
									.equals("")) {

								// For the literal code, the chosen territory is sent in the DEALER
								// parameter in place of a dealer code.
								newterritory = territory_actv.getText()
										.toString();

								((ComplaintsListFragment) getTargetFragment()).new Dealer_Territory_Change().execute(
										bundle_compno, newterritory);
							} else {

								Toast.makeText(getActivity(),
										"Select Territory for Reassignment",
										Toast.LENGTH_SHORT).show();
							}
						} else {

							((ComplaintsListFragment) getTargetFragment()).new Dealer_Territory_Change().execute(
									bundle_compno, dealercode);

						}

					} else {

						Toast.makeText(getActivity(), "Select Dealer",
								Toast.LENGTH_SHORT).show();
					}

				}

			});

			reassing_btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Cancel still forwards the complaint to SummaryFragment and asks
					// MainCloseActivity to show item 2, just as a successful reassignment does.
					SummaryFragment fragment = new SummaryFragment();
					fragment.sendDataFromComplaintList(bundle_compno,
							((ComplaintsListFragment) getTargetFragment()).defect_category);
					getDialog().dismiss();
					((MainCloseActivity) getActivity()).setCurrentItem(2, true);

				}

			});

			return view;

		}

	}

	/**
	 * Async task class to reassign the complaint
	 * 
	 */

	private class Dealer_Territory_Change extends
			AsyncTask<String, Integer, String> {

		private ProgressDialog di;
		String compno;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			di = ProgressDialog.show(getActivity(), "Please Wait..",
					"Reassigning...");

		}

		@Override
		protected String doInBackground(String... params) {

			// params are the complaint number, then the dealer code or territory; compno is kept
			// for onPostExecute.
			compno = params[0];
			StringEntity entity = null;
			String result1 = "";

			try {
				String reurl = "https://complaints-api.example/ST/reassign?"
						+ "DEALER=" + urlEncode(params[1]) + "&" + "COMPLAINT_NO="
						+ urlEncode(params[0]);

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(reurl);

				String credentials = preferences.getString("username") + ":"
						+ preferences.getString("password");
				String base64EncodedCredentials = Base64.encodeToString(
						credentials.getBytes(), Base64.NO_WRAP);

				httppost.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				// entity is null, so the POST carries everything in the query string and sends no
				// body.
				httppost.setEntity(entity);

				HttpResponse response = httpclient.execute(httppost);

				int rescode = response.getStatusLine().getStatusCode();

				if (rescode == 200) {
					result1 = EntityUtils.toString(response.getEntity());
					// On 200 the result is the service's MESSAGE text, which onPostExecute
					// compares with "Complaint Re-assignment".
					return new JSONObject(result1).getString("MESSAGE");
				} else {
					result1 = String.valueOf(rescode);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Holds the status code as text on non-200, or "" if the request failed first; a body
			// whose JSON could not be read is returned as is.
			return result1;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);

			di.cancel();
			// Only this exact message counts as success; any other MESSAGE text falls to the
			// failure toast.
			if (results.equals("Complaint Re-assignment")) {
				Toast.makeText(getActivity(),
						"Reassignment Done Successfully", Toast.LENGTH_LONG)
						.show();

				SummaryFragment fragment = new SummaryFragment();
				Log.e("complaintNo", compno);
				fragment.sendDataFromComplaintList(compno, defect_category);
				// Uses the outer dialog field, so that Dealer_Fragment must still be open.
				dialog.getDialog().dismiss();
				((MainCloseActivity) getActivity()).setCurrentItem(2, true);

			} else if (results.equals("401")) {
				Toast.makeText(getActivity(),
						"Authentication Failed.. Please Re-login" + results,
						Toast.LENGTH_LONG).show();
				// Mirrors the 401 handling of the fetch task: set the flag, then ask for login
				// again.
				SharedPreferences settings = getActivity()
						.getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("401", true);
				editor.commit();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				LoginDialog loginDialog = new LoginDialog();
				loginDialog.show(fm, "dialog");

			} else {
				Toast.makeText(getActivity(),
						"Reassignment Failed with the Result code " + results,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onStart() {

		super.onStart();
		// Starts and stops EasyTracker tracking in step with the fragment's onStart and onStop.
		EasyTracker.getInstance(getActivity()).activityStart(
				getActivity());
	}

	@Override
	public void onStop() {

		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(
				getActivity());
	}

}
