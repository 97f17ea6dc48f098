package com.util.datepicker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Holds the date a MyDatePicker opens on. When a date is set it moves its calendar there, hands
 * the calendar to the picker and tells the delegate.
 */
public class MyOnDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final Calendar currentCal;
	private final DatePickerDelegate delegate;
	private MyDatePicker picker;

	public MyOnDateSetListener(Calendar currentCal, DatePickerDelegate delegate) {

		this.currentCal = currentCal;
		this.delegate = delegate;
	}

	public Calendar getCurrentCal() {

		return currentCal;
	}

	public void setPicker(MyDatePicker picker) {

		this.picker = picker;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		currentCal.set(year, monthOfYear, dayOfMonth);
		picker.setCurrentCal(currentCal);
		delegate.onDateSelect(picker, year, monthOfYear, dayOfMonth);
	}
}
