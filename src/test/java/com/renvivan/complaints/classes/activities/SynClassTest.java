/*
 * Runs the SynClass task under Robolectric after a TSO log in and checks what it does to the local
 * tables. The sync helper opens the dashboard, runs the task with "1", polls until the latest
 * toast has the expected text, then returns a SimpleHelper on the dashboard so the test can count
 * rows. One test expects every counted table to be empty after a successful sync. The other
 * overwrites the stored password first and expects a re-login toast, with the SKU and dealer
 * tables still holding rows.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.sqlite.SimpleHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SynClassTest {

	/** Runs the sync task from the dashboard and waits for its toast. */
	private static SimpleHelper sync(final String toast) throws Exception {
		DashBoardActivity dash = AppTestSupport.start(DashBoardActivity.class);
		new SynClass(dash, "1").execute();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Calling equals on the expected text keeps the check false, rather than throwing,
				// while no toast has been shown and the latest toast text is null.
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		return new SimpleHelper(dash);
	}

	@Test
	public void syncWithFlagOneEmptiesTheLocalTables() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		SimpleHelper db = sync("Sync Finished Successfully");
		// Adding the four counts lets one assertion cover them all: a row left in any table makes
		// the sum greater than zero.
		assertEquals(0, db.count() + db.count_dealermaster() + db.count_pc_compcat() + db.count_sku_master());
	}

	@Test
	public void aRefusedPasswordAsksForReLoginAndKeepsTheTables() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		new SecurePreferences(RuntimeEnvironment.getApplication(), "login", Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP), true).put("password", "wrong");
		SimpleHelper db = sync("Please Re-Login with UserId and Password");
		assertTrue(db.count_sku_master() > 0 && db.count_dealermaster() > 0);
	}
}
