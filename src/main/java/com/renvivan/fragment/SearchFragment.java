/*
 * Lets the user set a from date, a to date and a territory chosen from SimpleHelper.getTerritory
 * suggestions. Search formats both calendars as yyyyMMdd and passes from, territory and to, in
 * that order, to the list page of whichever pager hosts this page. It then moves that pager to
 * index 1.
 */
package com.renvivan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.renvivan.complaints.classes.activities.MainAppointmentActivity;
import com.renvivan.complaints.classes.activities.MainCloseActivity;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;
import com.util.datepicker.DatePickerDelegate;
import com.util.datepicker.MyDatePicker;
import com.util.datepicker.MyOnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * First page of the closure and appointment pagers: a date range and one of the user's
 * territories, handed to the complaint list of the pager (getComp takes the dates as yyyyMMdd).
 */
public class SearchFragment extends Fragment {

	Button btn_from_date, btn_to_date, btn_search;
	AutoCompleteTextView terr_auto;
	/**
	 * Both start at the current moment. pickDate hands each one to its date dialog's listener, and
	 * Search reads these calendars, not the button text.
	 */
	final Calendar fromCal = Calendar.getInstance();
	final Calendar toCal = Calendar.getInstance();

	public static Fragment newInstance(Context context) {
		return new SearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.search_fragment, container, false);
		btn_from_date = (Button) view.findViewById(R.id.btn_from_date);
		btn_to_date = (Button) view.findViewById(R.id.btn_to_date);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		terr_auto = (AutoCompleteTextView) view.findViewById(R.id.terr_auto);

		terr_auto.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1,
				new SimpleHelper(getActivity()).getTerritory()));
		terr_auto.setThreshold(1);
		pickDate(btn_from_date, fromCal);
		pickDate(btn_to_date, toCal);

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				String from = format.format(fromCal.getTime());
				String to = format.format(toCal.getTime());
				// Sent as typed, so text that is not among the suggestions, or an empty box, is
				// passed on unchanged.
				String territory = terr_auto.getText().toString();
				// The host decides the target list: the appointment pager's pending list, or
				// otherwise the closure pager's complaint list. In that second case the host must
				// be MainCloseActivity, or the cast fails.
				if (getActivity() instanceof MainAppointmentActivity) {
					new PendingCompListforApp().setData(from, territory, to);
					((MainAppointmentActivity) getActivity()).setCurrentItem(1, true);
				} else {
					new ComplaintsListFragment().setData(from, territory, to);
					((MainCloseActivity) getActivity()).setCurrentItem(1, true);
				}
			}
		});
		return view;
	}

	/** The button shows its date and opens a date dialog that moves it. */
	private void pickDate(final Button button, final Calendar cal) {
		final DatePickerDelegate delegate = new DatePickerDelegate() {

			@Override
			public void onDateSelect(MyDatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				button.setText(view.getDate());
			}
		};
		// The label starts as the calendar's day in dd-MM-yyyy; after a pick it shows
		// MyDatePicker's own date text instead.
		button.setText(new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each click, each time with this button's calendar and
				// delegate.
				new MyDatePicker(getActivity(), new MyOnDateSetListener(cal,
						delegate), delegate).show();
			}
		});
	}
}
