/*
 * Signs a user in against a remote login endpoint and, on success, loads that user's reference
 * data into a local SQLCipher database before moving on to the dashboard. onCreate either goes
 * straight to DashBoardActivity, when stored flags show an earlier login and no later 401, or
 * wires up the login button. onClick validates the form and checks connectivity before it starts
 * the Login task. The task posts a JSON device description with Basic credentials off the main
 * thread, stores profile fields, writes territory, region-territory and dealer rows in one
 * transaction per user entry, and reports the status code. onPostExecute turns that code into
 * flags in the "Loginpref" preferences, a "vol" marker and a change of screen.
 */
package com.renvivan.complaints.classes.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvivan.complaints.classes.Complaints_Config;
import com.renvivan.complaints.classes.ConnectionDetector;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.google.common.base.Joiner;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Set;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Name of the plain SharedPreferences file that holds the hastabLoggedIn and 401 flags;
	 * LoginDialog reads and writes the same file through this constant.
	 */
	public static final String PREFS_NAME = "Loginpref";
	EditText username, password;
	/**
	 * Both are read once in onCreate; onPostExecute writes the stored flags but not these fields,
	 * so onClick sees is401 as it was when the activity was created.
	 */
	boolean is401, hastabLoggedIn;
	SecurePreferences preferences;
	JSONArray jsonArrayLogin;
	JSONObject jsonObjLogin;
	JSONObject jsonObjMain;
	private String versioncode;
	JSONArray jsonArray;
	TelephonyManager telephonyManager;

	/**
	 * Progress codes the Login task passes to publishProgress; onProgressUpdate maps each one to a
	 * dialog message, and any other value leaves the message unchanged.
	 */
	public static final int CONNECTING = 1;
	public static final int LOGGING = 2;
	public static final int SYNCHING = 3;

	/**
	 * Opened and closed inside doInBackground for each user entry, and kept as a field so the
	 * catch block can end an open transaction.
	 */
	SQLiteDatabase db;
	/**
	 * Built with the activity as context; it is used on the background thread for loading and on
	 * the UI thread for the row counts in onPostExecute.
	 */
	SimpleHelper mHelper = new SimpleHelper(this);
	/**
	 * mInsert, mInsert2 and mInsert1 write the territory, regionterr and dealermaster tables
	 * respectively.
	 */
	public DatabaseUtils.InsertHelper mInsert, mInsert1, mInsert2;
	private EasyTracker easyTracker = null;
	/**
	 * Shown in onPreExecute and cancelled in onPostExecute; onProgressUpdate changes its message
	 * in between.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// SQLCipher's native libraries must be loaded before any of its databases is opened, which
		// happens later in the Login task.
		SQLiteDatabase.loadLibs(this);
		easyTracker = EasyTracker.getInstance(this);
		// The store key is the Base64 form, without line breaks, of the string returned by the
		// application object's get(). LoginDialog derives it the same way, so both classes use the
		// same "login" store.
		final String value = String.valueOf(Base64.encodeToString(
				((Cdir) getApplication()).get().getBytes(), Base64.NO_WRAP));
		preferences = new SecurePreferences(getApplicationContext(), "login",
				value, true);

		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Both flags default to false, so a fresh install shows the form.
		hastabLoggedIn = settings.getBoolean("hastabLoggedIn", false);
		is401 = settings.getBoolean("401", false);
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			// If the package lookup fails, versioncode stays null and is passed as that to the
			// request's app_version.
			versioncode = String.valueOf(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Example: with hastabLoggedIn true and is401 false, the user goes straight to the
		// dashboard, and finish() keeps Back from returning here. Every other combination leaves
		// the form in use.
		if (!hastabLoggedIn || is401) {
			findViewById(R.id.login).setOnClickListener(this);
		} else {
			Intent secondtime = new Intent(this, DashBoardActivity.class);
			startActivity(secondtime);
			finish();
		}
	}

	@Override
	public void onClick(View arg0) {
		Button b = (Button) findViewById(R.id.login);
		b.setClickable(true);
		// With the 401 flag set, an empty form is told to log in again; typed credentials log in,
		// and a successful login clears the flag.
		if (!is401 || !username.getText().toString().equals("")) {
			// The empty checks use the raw text, but the task receives trimmed values, so "  bob "
			// is sent as "bob". A field of only spaces passes this check and is sent as an empty
			// string.
			if (username.getText().toString().equals("")
					|| password.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(),
						"UserName/Password cannot be empty", Toast.LENGTH_SHORT)
						.show();
			} else {
				ConnectionDetector cd = new ConnectionDetector(
						this.getApplicationContext());
				// Login starts only when ConnectionDetector reports a connection; otherwise a
				// toast is shown and nothing is sent.
				Boolean is3gAvailable = cd.isConnectingToInternet();
				if (is3gAvailable) {
					new Login().execute(username.getText()
							.toString().trim(), password.getText().toString()
							.trim());
				} else {

					Toast.makeText(getApplicationContext(),
							"No Internet Connection,Kindly Check",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this,
					"Authentication Failed please Re-login",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Runs the network call and the data load off the UI thread. It returns the HTTP status as a
	 * string, or "" when an exception is caught before the status is assigned.
	 */
	private class Login extends AsyncTask<String, Integer, String> {
		String user;
		String pass;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(LoginActivity.this,
					"Please Wait..", "Authenticating...");
			progressDialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		@Override
		protected String doInBackground(String... params) {
			// If building the JSON or the entity fails, entity stays null and the post is sent
			// without a body.
			StringEntity entity = null;
			String status_res = "";
			user = params[0];
			pass = params[1];
			String key = null;
			try {

				// Body shape:
				// {"d":{"appid","dev_id","model_no","android_version","empId","app_version"}};
				// appid is the text of the application's label.
				final JSONStringer request = new JSONStringer().object()
						.key("d").object()
						.key("appid")
						.value(String.valueOf(getApplicationContext().getString(
								getApplicationContext().getApplicationInfo().labelRes)))
						.key("dev_id")
						.value(String.valueOf(telephonyManager.getDeviceId()))
						.key("model_no").value(String.valueOf(android.os.Build.MODEL))
						.key("android_version").value(String.valueOf(android.os.Build.VERSION.RELEASE))
						.key("empId").value(user).key("app_version")
						.value(versioncode).endObject()
						.endObject();
				entity = new StringEntity(request.toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://mserve.example/ST/login");

				// The credentials go in a Basic Authorization header: "user:pass" encoded as
				// Base64 without line breaks, with getBytes() using the platform default charset.
				String credentials = user + ":" + pass;
				String base64EncodedCredentials = Base64.encodeToString(
						credentials.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				httppost.setHeader("Content-Type", "application/json");
				httppost.setEntity(entity);
				HttpResponse response;
				// CONNECTING is published before the blocking execute and LOGGING after it
				// returns, so the dialog shows which stage is running.
				publishProgress(CONNECTING);
				response = httpclient.execute(httppost);
				publishProgress(LOGGING);
				int responseCode = response.getStatusLine().getStatusCode();

				// Only a 200 stores the credentials and loads data; any other code goes straight
				// to recording the status.
				if (responseCode == 200) {
					preferences.put("username", user);
					preferences.put("password", pass);
					String result = EntityUtils.toString(response.getEntity());
					JSONObject o = new JSONObject(result);
					JSONArray a = o.getJSONArray("User_Details");
					JSONObject toBeStored = new JSONObject();
					JSONArray prod;
					final Set<String> terrSet = new HashSet<String>();
					// a login after a refused session loads the user's data anew: empty the tables first
					mHelper.deleteDatabase();
					 // Each element of User_Details overwrites the same profile keys, so when
					 // there are several elements the last one's Name, Email, Phone, FLAG and KEY
					 // are kept.
					 for(int i=0; i<a.length();i++)
					 {
						 JSONObject elem = a.getJSONObject(i);
						 preferences.put("Name",elem.getString("Name"));
						 preferences.put("Email",elem.getString("Email"));
						 preferences.put("Phone",elem.getString("Phone"));
						 preferences.put("FLAG",elem.getString("FLAG"));
						 
						 key=elem.getString("KEY");
						 
						 // terrSet is shared across all elements, so Ter holds the comma-joined
						 // union of every Territory seen so far, in HashSet order; Joiner skips
						 // null entries.
						 prod = elem.getJSONArray("Locations");
						 for(int j=0;j<prod.length();j++)
						 {
							final JSONObject innerElem = prod.getJSONObject(j);
								if (innerElem != null) {
									terrSet.add(innerElem
											.getString("Territory"));
								}
						 }
							preferences.put("Ter",Joiner.on(",").skipNulls().join(terrSet));
							
							// Each user entry opens the database with Complaints_Config.KEY and
							// writes its three tables inside one transaction, which is closed at
							// the end of that entry.
							db = mHelper.getWritableDatabase(Complaints_Config.KEY);
							db.beginTransaction();
							
							mInsert = new DatabaseUtils.InsertHelper(db, "territory");
							final int tercolumn = mInsert.getColumnIndex("tercode");
							final int amlocColumn = mInsert.getColumnIndex("amloc");
							final int rmColumn = mInsert.getColumnIndex("rmloc");
							final int dmColumn = mInsert.getColumnIndex("dmloc");
							final JSONArray terrary = elem.getJSONArray("Territories");
						    
							for (int k = 0; k < terrary.length(); k++) 
								{
												
									// prepareForInsert clears the previous row's bindings before
									// each new row. A missing field makes getString throw, which
									// ends the load through the catch block.
									mInsert.prepareForInsert();
									mInsert.bind(tercolumn, terrary.getJSONObject(k).getString("TSO_LOC_ID"));
									mInsert.bind(amlocColumn,terrary.getJSONObject(k).getString("AM_LOC_ID"));
									mInsert.bind(rmColumn,terrary.getJSONObject(k).getString("RM_LOC_ID"));
									mInsert.bind(dmColumn,terrary.getJSONObject(k).getString("DM_LOC_ID"));
									mInsert.execute();
								}
							mInsert.close();
							mInsert2 = new DatabaseUtils.InsertHelper(db, "regionterr");
							final int regterrcolumn = mInsert2.getColumnIndex("regtercode");
						
							final JSONArray regterarr = elem.getJSONArray("Region_Territories");
						    
							for (int k = 0; k < regterarr.length(); k++) 
								{
												
									mInsert2.prepareForInsert();
									mInsert2.bind(regterrcolumn, regterarr.getJSONObject(k).getString("Territory"));
									
									mInsert2.execute();
									
								}
							mInsert2.close();
							
							mInsert1 = new DatabaseUtils.InsertHelper(db, "dealermaster");
							final int dealcodecolumn = mInsert1.getColumnIndex("dcode");
							final int delnameColumn = mInsert1.getColumnIndex("dname");
							final int terColumn = mInsert1.getColumnIndex("tcode");
							final int dipoColumn = mInsert1.getColumnIndex("depot");
							
							final JSONArray dealmasarr = elem.getJSONArray("Dealer_Master");
						    
							for (int k = 0; k < dealmasarr.length(); k++) 
								{
												
									mInsert1.prepareForInsert();
									mInsert1.bind(dealcodecolumn, dealmasarr.getJSONObject(k).getString("Dealer_Code"));
									mInsert1.bind(delnameColumn, dealmasarr.getJSONObject(k).getString("Dealer_Name"));
									mInsert1.bind(terColumn, dealmasarr.getJSONObject(k).getString("Territory"));
									mInsert1.bind(dipoColumn, dealmasarr.getJSONObject(k).getString("Depot"));
									 
									mInsert1.execute();
								}
							// The transaction is marked successful only after all three loops
							// finish, so endTransaction commits it. If an exception skips this
							// line, the catch block's endTransaction rolls the entry back.
							db.setTransactionSuccessful();
							mInsert1.close();
							db.endTransaction();
							db.close();
				               
					 }
					// Runs after the loop with the KEY from the last element, or with null when
					// User_Details is empty.
					publishProgress(SYNCHING);
					final SynClass sync = new SynClass(
							LoginActivity.this, "");
					sync.decrypt(key);
				}
				// Reached after a successful load or for any non-200 code; an exception during the
				// load skips it and leaves "" as the result.
				status_res = String.valueOf(responseCode);
			} catch (Exception e) {
				e.printStackTrace();
				// a load cut short rolls back and closes, so the next login starts clean
				if (db != null && db.isOpen()) {
					db.endTransaction();
					db.close();
				}
				easyTracker
						.send(MapBuilder
								.createException(
										new StandardExceptionParser(
												LoginActivity.this,
												null) // Context and optional
														// collection of package
														// names
														// to be used in
														// reporting the
														// exception.
										.getDescription(Thread.currentThread()
												.getName(), // The name of the
																// thread on
																// which the
																// exception
																// occurred.
												e), // The exception.
										false) // False indicates a non-fatal
												// exception
								.build());
			}
			return status_res;
		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			super.onProgressUpdate(values);
			// Only values[0] is read; every publishProgress call here passes exactly one value.
			switch (values[0]) {
			case CONNECTING:
				progressDialog.setMessage("Connecting to Server");
				break;
			case LOGGING:
				progressDialog.setMessage("Loggin");
				break;
			case SYNCHING:
				progressDialog.setMessage("Synching");
				break;
			default:
				break;
			}
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			progressDialog.cancel();
			// A 401 stores the flag so that onCreate shows the form next time instead of the
			// dashboard; the stored hastabLoggedIn is left unchanged.
			if (results.equals("401")) {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("401", true);
				editor.commit();
				easyTracker.send(MapBuilder.createEvent(username.getText()
						.toString(), "Login", "Failed", null).build());
				Toast.makeText(getApplicationContext(),
						"Please Verify UserId and Password", Toast.LENGTH_SHORT)
						.show();
			} else if (results.equals("200")) {
				// Classifies the local data: "Full" when every counted table has rows, "No" when
				// every one is empty, and "Partial" for any mix, for example dealers present but
				// no SKU rows. These counts run on the UI thread.
				if (mHelper.count() > 0
						&& mHelper.count_dealermaster() > 0
						&& mHelper.count_pc_compcat() > 0
						&& mHelper.count_pc_rescat() > 0
						&& mHelper.count_pc_res_subcat() > 0
						&& mHelper.count_pc_question() > 0
						&& mHelper.count_pc_answer() > 0
						&& mHelper.count_pc_d_question() > 0
						&& mHelper.count_pc_d_answer() > 0
						&& mHelper.count_pc_cn_status() > 0
						&& mHelper.count_pc_com_status() > 0
						&& mHelper.count_pack_des() > 0
						&& mHelper.count_prod_des() > 0
						&& mHelper.count_shade_des() > 0
						&& mHelper.count_sku_master() > 0
						&& mHelper.count_reg_terr() > 0) {
					preferences.put("vol", "Full");
				} else if (mHelper.count()<=0
						&& mHelper.count_dealermaster()<=0
						&& mHelper.count_pc_compcat()<=0
						&& mHelper.count_pc_rescat()<=0
						&& mHelper.count_pc_res_subcat()<=0
						&& mHelper.count_pc_question()<=0
						&& mHelper.count_pc_answer()<=0
						&& mHelper.count_pc_d_question()<=0
						&& mHelper.count_pc_d_answer()<=0
						&& mHelper.count_pc_cn_status()<=0
						&& mHelper.count_pc_com_status()<=0
						&& mHelper.count_pack_des()<=0
						&& mHelper.count_prod_des()<=0
						&& mHelper.count_shade_des()<=0
						&& mHelper.count_sku_master()<=0
						&& mHelper.count_reg_terr()<=0) {
					preferences.put("vol", "No");
				} else {
					preferences.put("vol", "Partial");
				}
	            mHelper.close();
				// Sets hastabLoggedIn and clears 401, so the next launch skips this screen until a
				// later 401 is recorded.
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("hastabLoggedIn", true);
				editor.putBoolean("401", false);
				editor.commit();
				easyTracker.send(MapBuilder.createEvent(username.getText()
						.toString(), "Login", "Successfull", null).build());
				Intent mainAct = new Intent(LoginActivity.this,
						DashBoardActivity.class);
				startActivity(mainAct);
				finish();

			} else {

				// Any other result, including "" from a caught exception, is reported with the raw
				// status in the event label and the toast, for example "Cannot connect with Server
				// 500".
				easyTracker.send(MapBuilder.createEvent(username.getText()
						.toString(), "Login", "Failed" + results, null)
						.build());
				Toast.makeText(getApplicationContext(),
						"Cannot connect with Server "+results, Toast.LENGTH_SHORT).show();
			}

		}
	}
}
