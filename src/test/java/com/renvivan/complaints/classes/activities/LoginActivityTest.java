/*
 * Exercises LoginActivity end to end: empty fields, a refused password, and a login that fills the
 * SQLite master tables and encrypted preferences. It also covers a restart after the "401" flag,
 * an older database version that forces a rebuild, and SynClass.decrypt with an over-long key.
 * LoginActivity finishing at setup is the sign that the app skipped the login screen for a stored
 * user.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Same store and key as the app uses for the logged-in user's values.
	 */
	private static SecurePreferences loginPreferences() {
		return new SecurePreferences(RuntimeEnvironment.getApplication(), "login", Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP), true);
	}

	@Test
	public void emptyUserNameOrPasswordIsRefused() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.login).performClick();
		assertEquals("UserName/Password cannot be empty", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginLoadsTheUserAndMasterDataThenOpensTheDashboard() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		SimpleHelper db = new SimpleHelper(RuntimeEnvironment.getApplication());
		// Each count covers one master table, and every one must be non-empty after the login's
		// load.
		assertTrue(db.count() > 0 && db.count_reg_terr() > 0 && db.count_dealermaster() > 0);
		assertTrue(db.count_pc_compcat() > 0 && db.count_sku_master() > 0 && db.count_pc_d_answer() > 0);
		SecurePreferences preferences = loginPreferences();
		// For this seeded TSO the login stores "Full" under "vol" and the role under "FLAG".
		assertEquals("Full", preferences.getString("vol"));
		assertEquals("TSO", preferences.getString("FLAG"));
		// started again, the app goes straight to the dashboard
		assertTrue(Robolectric.setupActivity(LoginActivity.class).isFinishing());
	}

	@Test
	public void wrongPasswordIsRefusedByTheServer() throws Exception {
		final LoginActivity login = AppTestSupport.typeLogin(AppTestSupport.TSO_USER, "wrong");
		// The refusal toast only appears after the background call answers, so it is polled for
		// rather than read at once.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Please Verify UserId and Password".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(!login.isFinishing());
	}

	@Test
	public void afterARefusedSessionAndAWrongPasswordTheAppStartsAgainAndLogsIn() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		SimpleHelper db = new SimpleHelper(RuntimeEnvironment.getApplication());
		// The sum of four table counts before re-login; the final assertion requires the second
		// login to leave it unchanged, so reloading must not duplicate rows.
		long rows = db.count() + db.count_reg_terr() + db.count_dealermaster() + db.count_sku_master();
		// a flow's 401 sets the flag; started again, the app opens the login screen
		RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.PREFS_NAME, 0).edit()
				.putBoolean("401", true).commit();
		// Calls the other test as a step, reusing its wrong-password typing and wait while the 401
		// flag is set.
		wrongPasswordIsRefusedByTheServer();
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		assertEquals(rows, db.count() + db.count_reg_terr() + db.count_dealermaster() + db.count_sku_master());
	}

	@Test
	public void anUpdateOverAnOlderDatabaseRebuildsTheTablesAndAsksForALogin() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		// the database an older version of the app left behind
		android.database.sqlite.SQLiteDatabase older = android.database.sqlite.SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("dealerlocation").getPath(), null, 0);
		// Marks the app's "dealerlocation" database with user version 3; the next SimpleHelper
		// then finds the product description table empty and LoginActivity stops skipping to the
		// dashboard.
		older.setVersion(3);
		older.close();
		assertEquals(0, new SimpleHelper(RuntimeEnvironment.getApplication()).count_prod_des());
		assertTrue(!Robolectric.setupActivity(LoginActivity.class).isFinishing());
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		assertTrue(new SimpleHelper(RuntimeEnvironment.getApplication()).count_prod_des() > 0);
	}

	@Test
	public void decryptCutsALongKeyToSixteenCharacters() throws Exception {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		// the master data is encrypted under the users' KEY padded with "0" to 16 characters
		assertEquals(0, new SynClass(activity, "").decrypt("RvnMaster@240000 and more"));
		assertTrue(new SimpleHelper(activity).count_prod_des() > 0);
	}
}
