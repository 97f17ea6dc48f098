/*
 * Tests the appointment screen's search, pick and schedule flow under Robolectric, logged in as a
 * TSO. pickDate and waitForToast are public so TerritoryAssignmentTest can reuse them.
 * searchAndTap fills in the territory and a November 2026 range, searches, and waits for the list
 * to get a new adapter. It then taps the row whose t1 text is the complaint number and reads back
 * the appointment field. The tests schedule an appointment and find it on a second search, and
 * they check the messages for a missing time, an unknown complaint and a refused password. One
 * also checks that an empty search drops the list's adapter without changing the rows the old
 * adapter held.
 */
package com.renvivan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Base64;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.activities.Cdir;
import com.renvivan.complaints.classes.activities.MainAppointmentActivity;
import com.renvivan.customercomplaint.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAppointmentTest {

	/** Opens the date dialog of a button, picks the date (month 1-12) and sets it. */
	public static void pickDate(Activity activity, int id, int year, int month, int day) {
		activity.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so the 1-12 month is lowered by one: December,
		// given as 12, is passed as 11.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the dialog's click before the caller goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitForToast(final String text) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Searches PUN01 in November 2026 and taps the complaint; returns the schedule page's appointment. */
	static String searchAndTap(MainAppointmentActivity activity, String complaintNo) throws Exception {
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		// The adapter in place before the search is kept so the wait can tell a fresh result from
		// the list already shown. Without it, a second search would pass the wait at once.
		final ListAdapter before = list.getAdapter();
		((AutoCompleteTextView) activity.findViewById(R.id.terr_auto)).setText("PUN01");
		pickDate(activity, R.id.btn_from_date, 2026, 11, 1);
		pickDate(activity, R.id.btn_to_date, 2026, 11, 30);
		activity.findViewById(R.id.btn_search).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter() != before;
			}
		});
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView builds each row with a null convertView only to read its t1 text, and that
			// same row is then handed to performItemClick.
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (complaintNo.equals(((TextView) row.findViewById(R.id.t1)).getText().toString())) {
				list.performItemClick(row, i, i);
				// Tapping the row must load its number into the complaint number field before the
				// appointment text is read.
				assertEquals(complaintNo, ((TextView) activity.findViewById(R.id.complaintnumber)).getText().toString());
				return ((TextView) activity.findViewById(R.id.appdatetxt)).getText().toString();
			}
		}
		// Reaching this line means no row had the number, so the test fails with that number in
		// the message.
		throw new AssertionError(complaintNo + " not listed");
	}

	@Test
	public void appointmentIsScheduledAndListedWhenSearchedAgain() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		MainAppointmentActivity activity = AppTestSupport.start(MainAppointmentActivity.class);
		// The empty appointment field shows that 5000000301 has no appointment before this test
		// schedules one.
		assertEquals("", searchAndTap(activity, "5000000301"));

		pickDate(activity, R.id.appdate, 2026, 12, 20);
		activity.findViewById(R.id.apptime).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 14 and 5 come back below as "14:05", next to the date written day-month-year as
		// 20-12-2026.
		time.updateTime(14, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.appsubmit).performClick();
		waitForToast("Appointment Scheduled Successfully");

		assertEquals("20-12-2026 14:05", searchAndTap(activity, "5000000301"));
	}

	@Test
	public void missingTimeUnknownComplaintAndExpiredPasswordAreReported() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		MainAppointmentActivity activity = AppTestSupport.start(MainAppointmentActivity.class);
		// No complaint is tapped from the list in this test; the submits below run after only this
		// setData call on a new ScheduleAppointment.
		new ScheduleAppointment().setData("5000009999", "");
		pickDate(activity, R.id.appdate, 2026, 12, 21);
		activity.findViewById(R.id.appsubmit).performClick();
		// With a date set but no time, the toast is checked at once, without waiting, so this
		// check is made before any request is sent.
		assertEquals("Select Time", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.apptime).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.appsubmit).performClick();
		waitForToast("Appointment Failed with the Result code 404");

		new SecurePreferences(activity, "login", Base64.encodeToString(Cdir.getInstance().get().getBytes(),
				Base64.NO_WRAP), true).put("password", "expired");
		activity.findViewById(R.id.appsubmit).performClick();
		waitForToast("Authentication Failed.. Please Re-login");
		shadowOf(Looper.getMainLooper()).idle();
		// A fragment tagged "dialog" is expected after the authentication toast, once idling the
		// looper has run the pending transaction.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void aSearchWithNoComplaintsLeavesTheShownListToTheScreen() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		MainAppointmentActivity activity = AppTestSupport.start(MainAppointmentActivity.class);
		// searchAndTap is used here only to fill the list with a November result; its return value
		// is ignored.
		searchAndTap(activity, "5000000303");
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		ListAdapter shown = list.getAdapter();
		// The row count of the shown adapter is saved so the test can show that the empty search
		// did not change that adapter.
		int rows = shown.getCount();
		// a range without complaints
		pickDate(activity, R.id.btn_from_date, 2026, 1, 1);
		pickDate(activity, R.id.btn_to_date, 2026, 1, 31);
		activity.findViewById(R.id.btn_search).performClick();
		waitForToast("No Complaints Avaialble for Complaint Closure");
		// the rows shown were not changed off the screen's thread, and the list is empty now
		assertEquals(rows, shown.getCount());
		assertNull(list.getAdapter());
	}
}
