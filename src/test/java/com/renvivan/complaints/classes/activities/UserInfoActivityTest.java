/*
 * Checks under Robolectric that the user info screen shows the details stored at log in and that
 * unregistering asks for confirmation before it acts. stored opens the "login" SecurePreferences,
 * with the Base64 of Cdir's value as its key argument, so the test can read what log in kept.
 * unregister taps list position 8, answers the latest alert dialog and idles the main looper so
 * work posted by the click runs. The test answers No first and then Continue. After Continue it
 * expects the activity to finish and the login screen to start next. It also expects every counted
 * table to be empty and the stored user name and flag to be gone.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.Base64;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.sqlite.SimpleHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	private static SecurePreferences stored() {
		return new SecurePreferences(RuntimeEnvironment.getApplication(), "login", Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP), true);
	}

	/** Taps the unregister row of the list and answers the dialog with the given button. */
	private static AlertDialog unregister(UserInfoActivity info, int answer) {
		info.getListView().performItemClick(null, 8, 8);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(answer).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void showsTheStoredUserAndUnregistersOnContinue() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		final UserInfoActivity info = AppTestSupport.start(UserInfoActivity.class);
		StringBuilder rows = new StringBuilder();
		for (String key : new String[] { "name", "empcode", "email", "role", "appname", "appver", "vol" }) {
			rows.append(info.findPreference(key).getSummary()).append('|');
		}
		assertEquals("Ravi Kulkarni|E10231|ravi.kulkarni@renvivan.example|TSO|CustomerComplaint|1.0|Full|",
				rows.toString());
		Preference territories = info.findPreference("territoriesstring");
		// The pattern lets the two territory codes appear in either order.
		assertTrue(territories.getSummary().toString().matches("PUN0[12],PUN0[12]"));

		AlertDialog asked = unregister(info, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Do you really want to unregister your device? All your data will be lost.",
				shadowOf(asked).getMessage().toString());
		// After No the screen stays open, and the stored user name is still the one that logged
		// in.
		assertFalse(info.isFinishing());
		assertEquals(AppTestSupport.TSO_USER, stored().getString("username"));

		unregister(info, DialogInterface.BUTTON_POSITIVE);
		// Finishing is polled instead of asserted at once, so the checks below see the state after
		// the unregister work is done.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return info.isFinishing();
			}
		});
		assertEquals("Successfully logged out", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent()
				.getClassName());
		SimpleHelper db = new SimpleHelper(info);
		// Summing five counts, with the territory registration table included this time, makes any
		// leftover row fail the assertion.
		assertEquals(0, db.count() + db.count_reg_terr() + db.count_dealermaster() + db.count_pc_compcat() + db.count_sku_master());
		// containsKey is used rather than getString, so an entry left behind with an empty value
		// still fails the check.
		assertFalse(stored().containsKey("username") || stored().containsKey("FLAG"));
		// the login screen waits for a new log in instead of going on to the dashboard
		assertFalse(Robolectric.setupActivity(LoginActivity.class).isFinishing());
	}
}
