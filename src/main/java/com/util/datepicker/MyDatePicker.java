/*
 * A date-picker dialog that opens on the date held by its listener's calendar and registers itself
 * with that listener. It then formats its own separately set calendar as a day-month-year string
 * or an hour:minute string; setCurrentCal must run before any formatting method, since that field
 * starts null.
 */
package com.util.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class MyDatePicker extends DatePickerDialog {

	private Calendar currentCal;

	public Calendar getCurrentCal() {

		return currentCal;
	}

	public void setCurrentCal(Calendar currentCal) {

		this.currentCal = currentCal;
	}

	public MyDatePicker(Context context, MyOnDateSetListener callBack,
			DatePickerDelegate del) {

		// The dialog opens on the listener's calendar fields.
		super(context, callBack, callBack.getCurrentCal().get(Calendar.YEAR),
				callBack.getCurrentCal().get(Calendar.MONTH), callBack
						.getCurrentCal().get(Calendar.DAY_OF_MONTH));
		callBack.setPicker(this);

	}

	public String getDate() {

		StringBuffer buf = new StringBuffer();
		buf.append(pad(currentCal.get(Calendar.DAY_OF_MONTH)));
		buf.append("-");
		// Calendar.MONTH is zero-based, so month index 2 with day 5 prints "05-03".
		buf.append(pad((currentCal.get(Calendar.MONTH) + 1)));
		buf.append("-");
		buf.append(String.valueOf(currentCal.get(Calendar.YEAR)));
		return buf.toString();

	}

	public String getFormattedFromTime() {

		StringBuffer buf = new StringBuffer();
		// HOUR_OF_DAY is the 24-hour field (0-23), so 14:05 prints "14:05".
		buf.append(pad(currentCal.get(Calendar.HOUR_OF_DAY)));
		buf.append(":");
		buf.append(pad(currentCal.get(Calendar.MINUTE)));
		return buf.toString();

	}

	/**
	 * Gives the same output as getFormattedFromTime.
	 */
	public String getFormattedToTime() {

		StringBuffer buf = new StringBuffer();
		buf.append(pad(currentCal.get(Calendar.HOUR_OF_DAY)));
		buf.append(":");
		buf.append(pad(currentCal.get(Calendar.MINUTE)));
		return buf.toString();

	}

	public String pad(int t) {

		// Single digits get a leading zero: 7 gives "07", 12 stays "12".
		return t < 10 ? "0" + String.valueOf(t) : String.valueOf(t);
	}
}
