/*
 * Lists a compensation note's product lines in a table and sends an approve, reject or update
 * decision to a server. setVal parses a JSON array of products, rebuilds the table rows, records
 * each row in the static hashtable keyed by SKU, and sets amountflag when any quantity is "0".
 * Tapping a row opens a dialog; a changed amount or labour overwrites that row's map entry and
 * sets flag. The buttons check the spinner, amountflag and remarks, then run CNApproval, which
 * posts the rows only when flag is set and reacts to the HTTP status. setVal writes through the
 * static compensationfragment, so a view must have been created first.
 */
package com.renvivan.complaints.classes.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.ConnectionDetector;
import com.renvivan.complaints.classes.SecurePreferences;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.renvivan.customercomplaint.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class CNCompensation extends Fragment {

	private TableLayout table;
	/**
	 * Height in pixels of the divider line drawn under each product row, worked out from the
	 * screen density in onActivityCreated.
	 */
	private int densityIndPixels;
	private TableRow tr;
	/**
	 * SKU to a map with the keys "sku", "qty", "amt" and "lab". It is static, so every instance
	 * shares it; setVal clears it, and a repeated SKU replaces the earlier entry.
	 */
	static final Hashtable<String, HashMap<String, String>> hashtable = new Hashtable<String, HashMap<String, String>>();
	/**
	 * Status code picked through the spinner; it stays null until an item is selected, and the
	 * request then sends "" in its place.
	 */
	protected String compstatus;
	/**
	 * Read once in onCreateView, so the click handlers use the connection state from when the view
	 * was built.
	 */
	private boolean isInternetPresent;
	/**
	 * flag becomes true once a row's amount or labour is edited and picks the request body that
	 * carries rows; amountflag becomes true when a row has quantity "0" and blocks both buttons.
	 * setVal resets both.
	 */
	private static boolean flag = false, amountflag = false;
	ConnectionDetector cd;
	/**
	 * Latest instance made by newInstance or whose view was created; setVal and CNApproval read
	 * complno, dno and processtype through it.
	 */
	static CNCompensation compensationfragment;
	EditText remarksedt;
	Button approvebtn, rejectbtn;
	SecurePreferences preference;
	Spinner cncompens_spin;
	String dno, complno, processtype;
	LinearLayout complayout;
	private EasyTracker easyTracker = null;
	static String prdVal;

	/**
	 * Creates the fragment and stores it as the static instance that setVal later fills.
	 */
	public static Fragment newInstance(Context context) {
		compensationfragment = new CNCompensation();
		return compensationfragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Two density-independent pixels, rounded: density 1.5 gives 2*1.5+0.5 = 3.5, cast to 3;
		// density 2 gives 4.5, cast to 4.
		densityIndPixels = (int) (2 * metrics.density + 0.5f);
		easyTracker = EasyTracker.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_cn_compensation, null);
		compensationfragment = this;
		// The preferences key is the Base64 form of the bytes of Cdir.getInstance().get(); NO_WRAP
		// keeps line breaks out of it.
		String key = String.valueOf(Base64.encodeToString(Cdir
				.getInstance().get().getBytes(), Base64.NO_WRAP));
		preference = new SecurePreferences(getActivity(), "login", key,
				true);
		table = (TableLayout) view
				.findViewById(R.id.compensate_table1);
		remarksedt = (EditText) view
				.findViewById(R.id.remarksid);
		complayout = (LinearLayout) view
				.findViewById(R.id.layout_comp_cnstatus);
		cncompens_spin = (Spinner) view
				.findViewById(R.id.cncompstatus);
		approvebtn = (Button) view
				.findViewById(R.id.approvebtn);
		rejectbtn = (Button) view
				.findViewById(R.id.rejectbtn);
		cd = new ConnectionDetector(getActivity());
		isInternetPresent = cd.isConnectingToInternet();
		// Role "TSO" shows the status spinner, labels the main button Update and hides Reject; any
		// other role gets Approve and Reject without the spinner.
		if (preference.getString("FLAG").trim().equals("TSO")) {
			complayout.setVisibility(LinearLayout.VISIBLE);
			approvebtn.setText("Update");
			rejectbtn.setVisibility(Button.GONE);
		} else {
			complayout.setVisibility(LinearLayout.GONE);
			approvebtn.setText("Approve");
			rejectbtn.setVisibility(Button.VISIBLE);
		}
		approvebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This local flag is a separate variable from the static one; "A" goes out as both
				// each row's STATUS and the request's APPROVAL.
				String flag = "A";
				String remarks = remarksedt.getText().toString();
				if (isInternetPresent) {
					// Checks run in order and only the first failure is shown: an empty spinner
					// choice (only for TSO), then a zero-quantity row, then empty remarks.
					if (cncompens_spin.getSelectedItem().toString().equals("")
							&& preference.getString("FLAG").equals("TSO")) {
						Toast.makeText(getActivity(),
								"Please Select Compensation Staus",
								Toast.LENGTH_SHORT).show();
					}
					else if (amountflag) {
						Toast.makeText(getActivity(),
								"CN cannot process with zero quantity",
								Toast.LENGTH_SHORT).show();
					}
					else if (remarks.equals("")) {
						Toast.makeText(getActivity(), "Please Add Comments",
								Toast.LENGTH_SHORT).show();
					} else {
						new CNApproval().execute(flag, remarks);
					}

				} else {
					Toast.makeText(getActivity(),
							"No Internet Connection,Kindly Check",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		rejectbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same checks as the approve button; only the status sent, "R", differs.
				String flag = "R";
				String remarks = remarksedt.getText().toString();
				if (isInternetPresent) {
					if (cncompens_spin.getSelectedItem().toString().equals("")
							&& preference.getString("FLAG").equals("TSO")) {
						Toast.makeText(getActivity(),
								"Please Select Compensation Staus",
								Toast.LENGTH_SHORT).show();
					}
					else if (amountflag) {
						Toast.makeText(getActivity(),
								"CN cannot process with zero quantity",
								Toast.LENGTH_SHORT).show();
					}
					else if (remarks.equals("")) {
						Toast.makeText(getActivity(), "Please Add Comments",
								Toast.LENGTH_SHORT).show();
					} else {
						new CNApproval().execute(flag, remarks);
					}

				} else {
					Toast.makeText(getActivity(),
							"No Internet Connection,Kindly Check",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		final String[] values = getResources().getStringArray(
				R.array.comsatuscode);
		cncompens_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The code comes from the comsatuscode array at the spinner's position, so that
				// array must list its entries in the same order as the spinner.
				compstatus = values[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		return view;

	}

	/**
	 * Rebuilds the table for one complaint: stores the identifiers on the static instance, clears
	 * old rows, then adds one row and one divider per JSON product. Any exception, such as invalid
	 * JSON or a missing key, is printed and ends the loop, leaving the rows added so far.
	 */
	public void setVal(String prdVal, String complno, String dno,
			String processtype) {

		try {
			// Starts each complaint with no recorded rows and no edit or zero-quantity state from
			// the last one.
			hashtable.clear();
			flag = amountflag = false;
			compensationfragment.complno = complno;
			compensationfragment.dno = dno;
			compensationfragment.processtype = processtype;
			table = (TableLayout) compensationfragment.getActivity()
					.findViewById(R.id.compensate_table1);
			int count = table.getChildCount();
			System.out.println("Count " + count);
			for (int i = 1; i <= count; i++) {
				View child = table.getChildAt(i);
				if (child instanceof TableRow)
					((ViewGroup) child).removeAllViews();
			}
			// Keeps the table's first child and removes every view after it, which drops both
			// product rows and dividers.
			table.removeViews(1, count - 1);
			JSONArray prddetails = new JSONArray(prdVal);

			for (int i = 0; i < prddetails.length(); i++) {
				// Each product object must hold Labour, Amount, ProductQuantity and SkuCode;
				// getString throws when one is missing.
				String lab = prddetails.getJSONObject(i).getString("Labour");
				String amt = prddetails.getJSONObject(i).getString("Amount");
				String qtyunit = prddetails.getJSONObject(i).getString(
						"ProductQuantity");
				String skucode = prddetails.getJSONObject(i).getString(
						"SkuCode");
				tr = (TableRow) compensationfragment
						.getActivity()
						.getLayoutInflater()
						.inflate(
								R.layout.activity_cn_compensation_list_item,
								null);
				((TextView) tr.findViewById(R.id.txt_sku)).setText(skucode);
				((TextView) tr.findViewById(R.id.txt_qty)).setText(qtyunit);
				((TextView) tr.findViewById(R.id.txt_amt)).setText(amt);
				((TextView) tr.findViewById(R.id.txt_lab)).setText(lab);

				// Alternates the row background: even positions 0, 2, 4 get the first colour, odd
				// positions the second.
				if (i % 2 == 0)
					tr.setBackgroundColor(Color.parseColor("#F7F3DE"));
				else
					tr.setBackgroundColor(Color.parseColor("#F9F9F9"));

				// Exact string test, so a quantity written as "0.0" or " 0" does not set
				// amountflag.
				if (qtyunit.equals("0")) {
					amountflag = true;
				}
				HashMap<String, String> newhashmap = new HashMap<String, String>();
				newhashmap.put("sku", skucode);
				newhashmap.put("qty", qtyunit);
				newhashmap.put("amt", amt);
				newhashmap.put("lab", lab);
				hashtable.put(skucode, newhashmap);
				tr.setTag(skucode);
				tr.setClickable(true);

				tr.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Children 0 to 3 are read as SKU, quantity, amount and labour, so the
						// list item layout must keep its text views in that order.
						TableRow t = (TableRow) v;
						final TextView tv1 = (TextView) t.getChildAt(0);
						final TextView tv2 = (TextView) t.getChildAt(1);
						final TextView tv3 = (TextView) t.getChildAt(2);
						final TextView tv4 = (TextView) t.getChildAt(3);
						// custom dialog
						LayoutInflater li = LayoutInflater.from(compensationfragment
								.getActivity());
						View promptsView = li.inflate(
								R.layout.activity_cndetails_dialog_layout,
								null);

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								compensationfragment.getActivity());
						alertDialogBuilder.setView(promptsView);
						final EditText skutxt = (EditText) promptsView
								.findViewById(R.id.sku_detailid);
						final EditText qtytxt = (EditText) promptsView
								.findViewById(R.id.qty_detailid);
						final EditText amttxt = (EditText) promptsView
								.findViewById(R.id.amt_detailid);
						final EditText labtxt = (EditText) promptsView
								.findViewById(R.id.lab_detailid);
						skutxt.setText(tv1.getText().toString());
						qtytxt.setText(tv2.getText().toString());
						amttxt.setText(tv3.getText().toString());
						labtxt.setText(tv4.getText().toString());
						// Original amount and labour are kept so OK can tell whether anything
						// changed.
						final String labstr = tv4.getText().toString();
						final String amtstr = tv3.getText().toString();
						// set dialog message
						alertDialogBuilder
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// The row always shows the dialog's amount and
												// labour, even when the values did not change.
												tv3.setText(amttxt.getText()
														.toString());
												tv4.setText(labtxt.getText()
														.toString());
												// Only amount and labour are compared; a dialog that
												// changes only the quantity leaves flag and the map
												// as they were.
												if ((amtstr.equals(amttxt
														.getText().toString()))
														&& (labstr.equals(labtxt
																.getText()
																.toString())))
													System.out.println("NoChange");
												else {
													flag = true;
													HashMap<String, String> newhashmap = new HashMap<String, String>();
													newhashmap.put("sku", skutxt
															.getText()
															.toString());
													newhashmap.put("qty", qtytxt
															.getText()
															.toString());
													newhashmap.put("amt", amttxt
															.getText()
															.toString());
													newhashmap.put("lab", labtxt
															.getText()
															.toString());
													// The entry is keyed by the SKU text in the dialog;
													// the same SKU replaces the row's entry, while a
													// different one adds a second key.
													hashtable.put(skutxt
															.getText()
															.toString(),
															newhashmap);
												}
											}
										});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
					}
				});
				table.addView(tr);
				// Divider view after each row, so the table gains two children per product.
				TextView tv = new TextView(compensationfragment.getActivity());
				tv.setBackgroundColor(Color.parseColor("#80808080"));
				tv.setHeight(densityIndPixels);
				table.addView(tv);
				registerForContextMenu(tr);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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

	/**
	 * Takes the status ("A" or "R") and the remarks as its two parameters and yields the server's
	 * HTTP status code, or 0 if any step throws.
	 */
	public class CNApproval extends AsyncTask<String, Integer, Integer> {

		private ProgressDialog di;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			di = ProgressDialog.show(getActivity(), "Please Wait..",
					"Searching...", true);
		}

		@Override
		protected Integer doInBackground(String... params) {

			Integer returnval = 0;
			HttpPost httppost;
			HttpResponse response;
			StringEntity entity;

			DefaultHttpClient httpclient;
			try {
				String status = params[0];
				String remarks = params[1];

				String processtypestr;
				// TSO requests send an empty process type; other roles send the value given to
				// setVal.
				if (preference.getString("FLAG").trim().equals("TSO")) {
					processtypestr = "";
				} else {
					processtypestr = compensationfragment.processtype;
				}
				// Once any row was edited, every row in hashtable goes out, not just the edited
				// ones; with two SKUs and one edit the array holds two objects. Hashtable
				// iteration order is not fixed, so row order in the array may differ from the
				// table's.
				if (flag) {
					System.out.println("size of hastable "+hashtable.size());
					Set<Map.Entry<String, HashMap<String, String>>> set = hashtable.entrySet();

					Iterator<Map.Entry<String, HashMap<String, String>>> i = set.iterator();
					JSONArray array = new JSONArray();
					while (i.hasNext()) {
						Map.Entry<String, HashMap<String, String>> me = i.next();
						HashMap<String, String> hmap = me.getValue();
						JSONObject object = new JSONObject();
						object.put("STATUS", status);
						object.put("PRODUCT_CODE", hmap.get("sku"));
						object.put("QUANTITY", hmap.get("qty"));						
						object.put("NET_VALUE",hmap.get("amt"));
						object.put("SMP_COMPLAINT_NO",compensationfragment.complno);
						object.put("SMP_COMPLAINT_DATE", "");
						object.put("PRD_COMP_FLG", "");
						object.put("LABOUR_COMPENSATION",hmap.get("lab"));
						object.put("COMPLAINT_STATUS", "");
						array.put(object);
					}

					JSONObject favObj1 = new JSONObject();
					favObj1.put("complaints", array);
					favObj1.put("CN_STATUS", compstatus != null ? compstatus : "");
					favObj1.put("ROLE", preference.getString("FLAG"));
					favObj1.put("APPROVAL", status);
					favObj1.put("COMPLAINT_NO", compensationfragment.complno);
					favObj1.put("COMPENSATION_NO", compensationfragment.dno);
					favObj1.put("PROCESS_TYPE", processtypestr);
					favObj1.put("REMARKS", remarks);
					System.out.println("compensation approval page process type "
							+ processtypestr);
					System.out.println("Local complaint Request "
							+ favObj1.toString());
					entity = new StringEntity(favObj1.toString(), "UTF-8");
				} else {

					// With no edits the same fields are sent but "complaints" is an empty array.
					JSONArray array = new JSONArray();
					JSONObject favObj1 = new JSONObject();
					favObj1.put("complaints", array);
					favObj1.put("CN_STATUS", compstatus != null ? compstatus : "");
					favObj1.put("ROLE", preference.getString("FLAG"));
					favObj1.put("APPROVAL", status);
					favObj1.put("COMPLAINT_NO", compensationfragment.complno);
					favObj1.put("COMPENSATION_NO", compensationfragment.dno);
					favObj1.put("PROCESS_TYPE", processtypestr);
					favObj1.put("REMARKS", remarks);
					System.out.println("compensation approval else page process type "
							+ processtypestr);
					System.out.println("Local complaint Request "
							+ favObj1.toString());
					entity = new StringEntity(favObj1.toString(), "UTF-8");
				}

				String url = "https://api.complaints.example/ST/updateCN";
				httpclient = new DefaultHttpClient();
				httppost = new HttpPost(url);
				String username = preference.getString("username");
				String passwd = preference.getString("password");
				// Basic authentication: the stored username and password joined by ":" and
				// Base64-encoded without line breaks.
				String credentials = username + ":" + passwd;
				String base64EncodedCredentials = Base64.encodeToString(
						credentials.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				httppost.setEntity(entity);
				response = httpclient.execute(httppost);
				Integer responsestatus = response.getStatusLine()
						.getStatusCode();
				// returnval becomes the server's status code whatever its value, and onPostExecute
				// decides what it means.
				if (responsestatus == HttpURLConnection.HTTP_OK) {
					returnval = responsestatus;
				} else {
					returnval = responsestatus;

				}

			} catch (Exception e) {
				// Failures are printed and reported to analytics as non-fatal; returnval stays 0,
				// which onPostExecute treats as an unknown error.
				e.printStackTrace();
				easyTracker.send(MapBuilder
						.createException(
								new StandardExceptionParser(getActivity(), null) // Context
								.getDescription(Thread.currentThread().getName(), // Current
																					// Thread
																					// Name
										e), // Throwable
								false) // Fatal?
						.build());

			}

			return returnval;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The progress dialog is cancelled first; after that the method stops if the fragment
			// is detached, because every later step needs the activity.
			di.cancel();
			if (getActivity() == null) return;
			easyTracker.send(MapBuilder.createEvent(preference
					.getString("username"), "CNCompensation Approval",
					"Result "+result, null).build()); 
			// HTTP 200 shows the status dialog, whose confirm button goes on to the dashboard.
			if (result == HttpURLConnection.HTTP_OK) {
				FragmentTransaction ft = getActivity().getSupportFragmentManager()
						.beginTransaction();
				SomeDialog newFragment = new SomeDialog();
				Bundle args = new Bundle();
				args.putString("msg",
						"CN Updated Successfully. Please check the status in 15 minutes interval time");
				// set Fragmentargument
				newFragment.setArguments(args);
				newFragment.show(ft, "dialog");
			} else if (result == HttpURLConnection.HTTP_UNAUTHORIZED) {
				Toast.makeText(getActivity(),
						"Password Expired please Login Again....",
						Toast.LENGTH_SHORT).show();
				// HTTP 401 records "401" as true in the "Loginpref" preferences, then opens the
				// login dialog.
				SharedPreferences settings = getActivity().getSharedPreferences(
						"Loginpref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("401", true);
				editor.commit();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				LoginDialog loginDial = new LoginDialog();
				loginDial.show(fm, "dialog");
			} else if (result == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				Toast.makeText(getActivity(),
						"Server Down.. Please Try Later...", Toast.LENGTH_SHORT)
						.show();

			} else {
				Toast.makeText(
						getActivity(),
						"Unknown Error Occur Check with Administrator by raising elixir Ticket",
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Status dialog that reads its message from the "msg" argument, so it must be given arguments
	 * holding that key. Cancel closes it; confirm finishes the current activity and opens
	 * DashBoardActivity.
	 */
	public static class SomeDialog extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Bundle bundle = this.getArguments();

			String msg = bundle.getString("msg");
			return new AlertDialog.Builder(getActivity())
					.setTitle("Status")
					.setMessage(msg)
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									getDialog().cancel();
								}
							})
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Intent newintent = new Intent(getActivity(),
											DashBoardActivity.class);
									getActivity().finish();
									startActivity(newintent);

								}
							}).create();

		}

	}

}
