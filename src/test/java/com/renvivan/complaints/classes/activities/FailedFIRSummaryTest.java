/*
 * Checks FailedFIRSummary as reached through the dashboard's sync button. With nothing stored it
 * shows a toast. With a stored "firupdate" JSON it fills its fields and compensation table, and on
 * resend it posts the update and empties the stored value. The same sync intent builds the screen
 * twice, once before and once after the payload is stored.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renvivan.AppTestSupport;
import com.renvivan.customercomplaint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FailedFIRSummaryTest {

	static String text(FailedFIRSummary summary, int id) {
		return ((TextView) summary.findViewById(id)).getText().toString();
	}

	@Test
	public void failedUpdateIsShownAndSentAgainFromTheDashboardsSync() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		DashBoardActivity dashboard = AppTestSupport.start(DashBoardActivity.class);
		dashboard.findViewById(R.id.syncButton).performClick();
		Intent sync = shadowOf(dashboard).getNextStartedActivity();
		// This first instance only produces the toast and is then dropped; the summary has to be
		// built again for the stored payload to be read.
		Robolectric.buildActivity(FailedFIRSummary.class, sync).setup();
		assertEquals("No Failed Last Transacton", ShadowToast.getTextOfLatestToast());

		// what SummaryFragment stores when its update fails
		MainCloseActivityTest.loginPreferences().put("firupdate", "{\"ROLE\":\"TSO\",\"COMMENT\":\"Lid replaced\","
				+ "\"ComplaintNo\":\"5000000103\",\"fir\":["
				+ "{\"QUESTION_KEY\":\"Q0\",\"ANSWER_KEY\":\"\",\"MAIN_ANS\":\"SilkGuard Interior Emulsion\",\"QUEST_TYPE\":\"R\"},"
				+ "{\"QUESTION_KEY\":\"Q1\",\"ANSWER_KEY\":\"\",\"MAIN_ANS\":\"P1001\",\"QUEST_TYPE\":\"F\"},"
				+ "{\"QUESTION_KEY\":\"Q6\",\"ANSWER_KEY\":\"A1\",\"MAIN_ANS\":\"KX\",\"QUEST_TYPE\":\"R\"},"
				+ "{\"QUESTION_KEY\":\"Q6\",\"ANSWER_KEY\":\"A2\",\"MAIN_ANS\":\"4471\",\"QUEST_TYPE\":\"R\"},"
				+ "{\"QUESTION_KEY\":\"Q27\",\"ANSWER_KEY\":\"A2\",\"MAIN_ANS\":\"Yes\",\"QUEST_TYPE\":\"R\"}],"
				+ "\"compensation\":[{\"STATUS\":\"E0001\",\"PRODUCT_CODE\":\"510010101\",\"QUANTITY\":\"1\","
				+ "\"NET_VALUE\":\"450\",\"LABOUR_COMPENSATION\":\"0\",\"REMARKS\":\"Lid replaced\"}]}");
		FailedFIRSummary summary = Robolectric.buildActivity(FailedFIRSummary.class, sync).setup().get();
		assertEquals("5000000103", text(summary, R.id.complaintnop));
		// The MAIN_ANS of Q0 and Q1 joined by a hyphen.
		assertEquals("SilkGuard Interior Emulsion-P1001", text(summary, R.id.prdidp));
		// Each Q6 answer is followed by a space, which gives the trailing space after "4471".
		assertEquals("KX 4471 ", text(summary, R.id.basenop));
		assertEquals("Yes", text(summary, R.id.compensp));
		// One compensation entry gives exactly one table row.
		assertEquals(1, ((TableLayout) summary.findViewById(R.id.compensate_tablep)).getChildCount());

		summary.findViewById(R.id.updatefir).performClick();
		MainCloseActivityTest.waitForToast(
				"FIR and SKU Updated Successfully.. Please check the status in 15 minutes interval time");
		// After a successful resend "firupdate" is emptied, so a later sync finds no failed
		// transaction.
		assertEquals("", MainCloseActivityTest.loginPreferences().getString("firupdate"));
	}
}
