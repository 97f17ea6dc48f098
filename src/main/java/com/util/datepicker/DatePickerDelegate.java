package com.util.datepicker;

/**
 * Told the date a MyDatePicker's user picked, after the picker holds it as its current calendar.
 */
public interface DatePickerDelegate {

	void onDateSelect(MyDatePicker view, int year, int monthOfYear,
			int dayOfMonth);
}
