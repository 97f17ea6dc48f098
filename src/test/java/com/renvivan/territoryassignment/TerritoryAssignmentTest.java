/*
 * Tests the area manager's territory reassignment screen under Robolectric. search sets a 2026
 * date range through ScheduleAppointmentTest.pickDate, clears earlier toasts, and waits until the
 * list has an adapter or a toast appears. listedIn asks the getComp service directly, with the
 * AM's credentials, for a territory's complaints across 2026 and 2027. One test moves complaint
 * 5000000302 to KOP01 and checks that the service now lists it there. The other checks the
 * messages for an empty date range and for an unknown territory.
 */
package com.renvivan.territoryassignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivan.AppTestSupport;
import com.renvivan.customercomplaint.R;
import com.renvivan.fragment.ScheduleAppointmentTest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TerritoryAssignmentTest {

	/** Picks the dates (month 1-12), searches and waits for the search to end. */
	static ListView search(MainTerrAssignActivity activity, int fromMonth, int fromDay, int toMonth, int toDay)
			throws Exception {
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		ScheduleAppointmentTest.pickDate(activity, R.id.from_date_btn, 2026, fromMonth, fromDay);
		ScheduleAppointmentTest.pickDate(activity, R.id.to_date_btn, 2026, toMonth, toDay);
		// Without the reset, a toast left from earlier would end the wait at once, before this
		// search has answered.
		ShadowToast.reset();
		activity.findViewById(R.id.search_ta).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Either outcome ends the wait: a result sets an adapter, and an empty range is
				// reported with a toast.
				return list.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return list;
	}

	/** The complaint numbers getComp lists for a territory, as the stand-in answers the AM. */
	static String listedIn(String territory) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("https://service.example/ST/getComp?TERRITORY_ID="
				+ territory + "&FROM_DATE=20260101&TO_DATE=20271231").openConnection();
		// The request uses HTTP Basic authentication: the user name and password are joined by a
		// colon, encoded as UTF-8 bytes and then as standard Base64.
		connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
				(AppTestSupport.AM_USER + ":" + AppTestSupport.AM_PASSWORD).getBytes("UTF-8")));
		InputStream in = connection.getInputStream();
		// The "\A" delimiter matches only at the start of input, so next returns the whole
		// response body as one string.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void complaintIsMovedToTheTerritoryPicked() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		MainTerrAssignActivity activity = AppTestSupport.start(MainTerrAssignActivity.class);
		ListView list = search(activity, 11, 15, 11, 19);
		ListAdapter adapter = list.getAdapter();
		int position = 0;
		// Items are maps keyed by column name, and the loop stops at the first item whose
		// COMPLAINTNO is 5000000302.
		while (!"5000000302".equals(((java.util.Map<?, ?>) adapter.getItem(position)).get("COMPLAINTNO"))) {
			position++;
		}
		View row = adapter.getView(position, null, list);
		assertEquals("Kavita Rao", ((TextView) row.findViewById(R.id.customer_name)).getText().toString());
		list.performItemClick(row, position, position);
		assertEquals("5000000302", ((EditText) activity.findViewById(R.id.comp_edtxt)).getText().toString());

		AutoCompleteTextView territory = (AutoCompleteTextView) activity.findViewById(R.id.terrdetails);
		// The territory field is expected to offer four choices to this AM.
		assertEquals(4, territory.getAdapter().getCount());
		territory.setText("KOP01");
		activity.findViewById(R.id.comp_reassign).performClick();
		ScheduleAppointmentTest.waitForToast("Reassignment Done Successfully");
		// The move is checked at the service through listedIn, not on the screen.
		assertTrue(listedIn("KOP01").contains("5000000302"));
	}

	@Test
	public void emptyRangeAndUnknownTerritoryAreReported() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		MainTerrAssignActivity activity = AppTestSupport.start(MainTerrAssignActivity.class);
		assertTrue(search(activity, 11, 15, 11, 19).getCount() > 0);
		// a second search that finds nothing leaves no rows of the first one on the list
		ListView list = search(activity, 1, 1, 1, 2);
		ScheduleAppointmentTest.waitForToast("No Complaints Avaialble for Complaint Closure");
		// ListView.getCount is 0 both with no adapter and with an empty one, so the check passes
		// either way.
		assertEquals(0, list.getCount());

		// As in the appointment test, no row is tapped here; the complaint comes only from this
		// call on a new TerritoryAssignment.
		new TerritoryAssignment().sendDataFromComplaintList("5000000303");
		((AutoCompleteTextView) activity.findViewById(R.id.terrdetails)).setText("XYZ99");
		activity.findViewById(R.id.comp_reassign).performClick();
		// Here the text after "result code" is the server's message rather than a number.
		ScheduleAppointmentTest.waitForToast("Reassignment Failed with the Result code Unknown dealer or territory");
		// The failed reassignment leaves 5000000303 listed under PUN01.
		assertTrue(listedIn("PUN01").contains("5000000303"));
	}
}
