/*
 * Shows the complaint chosen earlier in the appointment pager and lets the user pick a date and a
 * time for it. The list page fills it through setData, which writes into the static instance f set
 * by newInstance. Submit checks that both values were picked, then runs Schedule. Schedule posts
 * them with Basic credentials from the encrypted login preferences and reacts to the HTTP status
 * on the main thread.
 */
package com.renvivan.fragment;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renvivan.complaints.classes.Complaints_Config;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.activities.Cdir;
import com.renvivan.complaints.classes.activities.LoginDialog;
import com.renvivan.customercomplaint.R;
import com.util.datepicker.DatePickerDelegate;
import com.util.datepicker.MyDatePicker;
import com.util.datepicker.MyOnDateSetListener;

import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Last page of the appointment pager: the complaint picked in the list with the appointment it
 * has, and a date and time to submit as its new appointment.
 */
public class ScheduleAppointment extends Fragment implements View.OnClickListener {

	static ScheduleAppointment f;
	/**
	 * Shared by all instances and replaced on each onCreateView; Schedule reads it on its
	 * background thread.
	 */
	static SecurePreferences preferences;
	TextView complaintnumber, appdatetxt;
	Button appdate, apptime, appsubmit;
	String compno;
	/**
	 * Given to the date dialog's listener, and supplies the time dialog's starting hour and
	 * minute. It is created with the fragment, so it starts at that moment.
	 */
	final Calendar appCal = Calendar.getInstance();

	public static Fragment newInstance(Context context) {
		f = new ScheduleAppointment();
		return f;
	}

	/** Goes to the page's instance from the latest newInstance call, not to this object. */
	public void setData(String complaintNo, String appointmentTaken) {
		f.compno = complaintNo;
		f.complaintnumber.setText(complaintNo);
		f.appdatetxt.setText(appointmentTaken);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.schedule_appointment, container, false);
		// SecurePreferences hashes this string into its AES key and, with encryptKeys true, looks
		// names up by their HMAC under it. Username and password are found only when this string
		// matches the one they were stored with.
		String value = String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(), Base64.NO_WRAP));
		preferences = new SecurePreferences(getActivity(), "login", value, true);
		complaintnumber = (TextView) view.findViewById(R.id.complaintnumber);
		appdatetxt = (TextView) view.findViewById(R.id.appdatetxt);
		appdate = (Button) view.findViewById(R.id.appdate);
		apptime = (Button) view.findViewById(R.id.apptime);
		appsubmit = (Button) view.findViewById(R.id.appsubmit);
		appdate.setOnClickListener(this);
		apptime.setOnClickListener(this);
		appsubmit.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appdate:
			DatePickerDelegate delegate = new DatePickerDelegate() {

				@Override
				public void onDateSelect(MyDatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					appdate.setText(view.getDate());
				}
			};
			new MyDatePicker(getActivity(), new MyOnDateSetListener(appCal, delegate), delegate).show();
			break;
		case R.id.apptime:
			new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// Produces zero-padded 24-hour text: hour 9 and minute 5 give 09:05. The
					// dialog itself opens in 24-hour mode.
					apptime.setText(String.format("%02d:%02d", hourOfDay, minute));
				}
			}, appCal.get(Calendar.HOUR_OF_DAY), appCal.get(Calendar.MINUTE), true).show();
			break;
		case R.id.appsubmit:
			// A button whose text still equals the select_date or select_time string counts as
			// unpicked, and submission stops with that string as a toast.
			if (appdate.getText().toString().equals(getString(R.string.select_date))) {
				Toast.makeText(getActivity(), R.string.select_date, Toast.LENGTH_SHORT).show();
			} else if (apptime.getText().toString().equals(getString(R.string.select_time))) {
				Toast.makeText(getActivity(), R.string.select_time, Toast.LENGTH_SHORT).show();
			} else {
				// The two texts are joined by one space into the datetime parameter; compno is
				// whatever setData last wrote here.
				new Schedule().execute(compno, appdate.getText() + " " + apptime.getText());
			}
			break;
		}
	}

	private class Schedule extends AsyncTask<String, Integer, Integer> {

		private ProgressDialog di;
		String datetime;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			di = ProgressDialog.show(getActivity(), "Please Wait..", "Scheduling...");
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Kept in a field so onPostExecute can show it once the server accepts it.
			datetime = params[1];
			try {
				// URLEncoder turns the space into + and the colon into %3A, so 09:05 travels as
				// 09%3A05. String.valueOf turns a compno that was never set into the text null.
				HttpPost httppost = new HttpPost(Complaints_Config.SCHEDULE_APPOINTMENT
						+ URLEncoder.encode(datetime, "UTF-8") + "&COMPLAINT_NO="
						+ URLEncoder.encode(String.valueOf(params[0]), "UTF-8"));
				// When either value is missing, concatenation inserts the word null in its place.
				String credentials = preferences.getString("username") + ":"
						+ preferences.getString("password");
				httppost.addHeader("Authorization", "Basic "
						+ Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
				HttpResponse response = new DefaultHttpClient().execute(httppost);
				return response.getStatusLine().getStatusCode();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, whether network or encoding, is reported as status 0, which
				// onPostExecute shows as a failed result code.
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			di.cancel();
			if (result == 200) {
				appdatetxt.setText(datetime);
				Toast.makeText(getActivity(), "Appointment Scheduled Successfully", Toast.LENGTH_LONG).show();
			} else if (result == 401) {
				Toast.makeText(getActivity(), "Authentication Failed.. Please Re-login", Toast.LENGTH_LONG).show();
				// commit writes the 401 flag synchronously, before the login dialog is shown.
				SharedPreferences.Editor editor = getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE).edit();
				editor.putBoolean("401", true);
				editor.commit();
				new LoginDialog().show(getActivity().getSupportFragmentManager(), "dialog");
			} else {
				Toast.makeText(getActivity(), "Appointment Failed with the Result code " + result, Toast.LENGTH_LONG).show();
			}
		}
	}
}
