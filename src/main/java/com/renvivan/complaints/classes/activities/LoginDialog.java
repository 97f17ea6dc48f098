/*
 * Asks for credentials again in a dialog over another screen, using the same login endpoint, the
 * same "login" store and the same "Loginpref" file as LoginActivity. A click with both fields
 * filled starts the Login task, which posts a JSON device description with Basic credentials and
 * returns the HTTP status as text. On a 200 it saves the credentials, clears the 401 flag and
 * dismisses the dialog; any other result leaves the dialog open and shows a toast. It loads no
 * data and leaves hastabLoggedIn untouched.
 */
package com.renvivan.complaints.classes.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONStringer;

public class LoginDialog extends DialogFragment {
	EditText userInput, passInput;
	Button button;
	SharedPreferences settings;
	SecurePreferences preferences;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(STYLE_NO_TITLE, 0);
		// Same key derivation as LoginActivity, reached through Cdir.getInstance() instead of
		// getApplication(), so both classes open the same store.
		final String value = String.valueOf(Base64.encodeToString(Cdir
				.getInstance().get().getBytes(), Base64.NO_WRAP));
		preferences = new SecurePreferences(getActivity(), "login", value, true);
		settings = getActivity().getSharedPreferences(LoginActivity.PREFS_NAME, Context.MODE_PRIVATE);
		}

	@Override
	public View onCreateView(final LayoutInflater inflater,
		final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.activity_login, container,
				false);
		// Centers the dialog, whose content reuses the full login layout.
		getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
		userInput = (EditText) view.findViewById(R.id.username);
		 
		  
		passInput = (EditText) view.findViewById(R.id.password);
		button = (Button) view.findViewById(R.id.login);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			
			public void onClick(final View v) {
				
				// The inputs are sent untrimmed and no connectivity check is made, so a network
				// failure shows up as an empty result in onPostExecute.
				if (userInput.getText().toString().equals("")
						|| passInput.getText().toString().equals("")) {
					Toast.makeText(getActivity(),
							"UserName or Password cannot be empty",
							Toast.LENGTH_SHORT).show();
				} else {
					new Login().execute(userInput.getText().toString(),
							passInput.getText().toString());
				}
			}
		});
		
		return view;
	}

	public class Login extends AsyncTask<String, Integer, String> {
		String user;
		String pass;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "Please Wait..", "Authenticating...");
			progressDialog.getWindow().addFlags(	WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		@Override
		protected String doInBackground(final String... params) {
			StringEntity entity = null;
			String status_res = "";
			user = params[0];
			pass = params[1];
			try {

				// Same request shape as LoginActivity, except that dev_id and app_version are sent
				// as empty strings.
				final JSONStringer request = new JSONStringer().object()
						.key("d").object()
						.key("appid")
						.value(String.valueOf(getActivity().getString(
								getActivity().getApplicationInfo().labelRes)))
						.key("dev_id").value("")
						.key("model_no").value(String.valueOf(android.os.Build.MODEL))
						.key("android_version").value(String.valueOf(android.os.Build.VERSION.RELEASE))
						.key("empId").value(user).key("app_version")
						.value("").endObject()
						.endObject();
				entity = new StringEntity(request.toString());
			} catch (final JSONException e1) {
				e1.printStackTrace();
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				final HttpClient httpclient = new DefaultHttpClient();
				final HttpPost httppost = new HttpPost("https://mserve.example/ST/login");
                 
				final String credentials = user + ":" + pass;
				final String base64EncodedCredentials = Base64.encodeToString(
						credentials.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				httppost.setHeader("Content-Type", "application/json");
				httppost.setEntity(entity);
				// Any exception leaves status_res as "", which onPostExecute reports as "Cannot
				// connect with Server " with nothing after it.
				HttpResponse response = httpclient.execute(httppost);
				final int responseCode = response.getStatusLine().getStatusCode();
				if (responseCode == 200) {
					status_res = String.valueOf(responseCode);
					preferences.put("username", user);
					preferences.put("password", pass);
				} else {
					status_res = String.valueOf(responseCode);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return status_res;
		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			super.onProgressUpdate(values);
			
		}

		@Override
		protected void onPostExecute(final String results) {
			super.onPostExecute(results);
			progressDialog.cancel();
			if (results.equals("401")) {

								Toast.makeText(getActivity(),
						"Please Verify UserId and Password", Toast.LENGTH_SHORT)
						.show();
			} else if (results.equals("200")) {
			
				final SharedPreferences.Editor edit = settings.edit();
                // Only the 401 flag is cleared; hastabLoggedIn stays as it was, and the
                // credentials were already stored in doInBackground.
                edit.putBoolean("401", false);
                edit.commit();
                getDialog().dismiss();
			} else {
				Toast.makeText(getActivity(), "Cannot connect with Server " + results,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
