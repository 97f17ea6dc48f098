/*
 * Drives DashBoardActivity after a real login through LoginActivity. It checks which buttons each
 * role sees and which screen each button starts. It also checks that an empty territory blocks the
 * territory-dependent buttons with a toast, and that with no stored user the dashboard goes back
 * to login. Role and territory are changed by writing into the encrypted "login" store after login
 * and before the dashboard is started.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;
import com.renvivan.territoryassignment.MainTerrAssignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

	/**
	 * The order here fixes the order of names that shown() returns, so the expected strings in the
	 * tests list ids in this order.
	 */
	private static final int[] BUTTONS = { R.id.createButton, R.id.closeButton, R.id.appointbutton,
			R.id.syncButton, R.id.updateButton, R.id.territory_reassing_button, R.id.user_info };

	/**
	 * Opens the encrypted "login" store under the Base64 (NO_WRAP) form of Cdir's value; the key
	 * and flag must match the app's own for the values to be read back and overwritten.
	 */
	private static SecurePreferences stored() {
		return new SecurePreferences(RuntimeEnvironment.getApplication(), "login", Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP), true);
	}

	/** The ids of the buttons the dashboard shows, in layout order. */
	private static String shown(Activity dash) {
		StringBuilder names = new StringBuilder();
		for (int id : BUTTONS) {
			// Only VISIBLE counts, so INVISIBLE and GONE buttons are both left out; with none
			// visible the trimmed result is "".
			if (dash.findViewById(id).getVisibility() == View.VISIBLE) {
				names.append(dash.getResources().getResourceEntryName(id)).append(' ');
			}
		}
		return names.toString().trim();
	}

	/** Taps the button; the class of the screen it starts, or null. */
	private static String opens(Activity dash, int button) {
		dash.findViewById(button).performClick();
		// getNextStartedActivity consumes the recorded intent, so each call sees only what its own
		// click started; null means the click started nothing.
		Intent next = shadowOf(dash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void tsoSeesTheComplaintJobsAndEachButtonOpensItsScreen() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		DashBoardActivity dash = AppTestSupport.start(DashBoardActivity.class);
		// A TSO sees every job except territory reassign.
		assertEquals("createButton closeButton appointbutton syncButton updateButton user_info", shown(dash));
		assertEquals("CustomerComplaint App Version: 1.0",
				((TextView) dash.findViewById(R.id.app_name_versionid)).getText().toString());
		assertEquals(MainActivity.class.getName(), opens(dash, R.id.createButton));
		assertEquals(MainCloseActivity.class.getName(), opens(dash, R.id.closeButton));
		assertEquals(MainAppointmentActivity.class.getName(), opens(dash, R.id.appointbutton));
		assertEquals(FailedFIRSummary.class.getName(), opens(dash, R.id.syncButton));
		assertEquals(MainCNActivity.class.getName(), opens(dash, R.id.updateButton));
		assertEquals(UserInfoActivity.class.getName(), opens(dash, R.id.user_info));
	}

	@Test
	public void amSeesTerritoryReassignAndUpdateOnly() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		DashBoardActivity dash = AppTestSupport.start(DashBoardActivity.class);
		// the update (CN) button is never hidden: the AM approves credit notes through it
		assertEquals("updateButton territory_reassing_button user_info", shown(dash));
		assertEquals(MainTerrAssignActivity.class.getName(), opens(dash, R.id.territory_reassing_button));
	}

	@Test
	public void anyOtherRoleSeesNoneOfTheJobs() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		// Any FLAG other than TSO or AM, here "RM", leaves only the update and user info buttons.
		stored().put("FLAG", "RM");
		assertEquals("updateButton user_info", shown(AppTestSupport.start(DashBoardActivity.class)));
	}

	@Test
	public void withNoTerritoryTheTerritoryJobsAreRefused() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		// An empty "Ter" makes create, close and update refuse with a toast and start nothing.
		stored().put("Ter", "");
		DashBoardActivity dash = AppTestSupport.start(DashBoardActivity.class);
		for (int button : new int[] { R.id.createButton, R.id.closeButton, R.id.updateButton }) {
			// Toasts are reset each round so the check reads the toast from this button's click
			// alone.
			ShadowToast.reset();
			assertNull(opens(dash, button));
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Territory Mapping with Registered User."));
		}
		assertTrue(!dash.isFinishing());
	}

	@Test
	public void withNoStoredUserTheDashboardReturnsToLogin() {
		// No login runs first, so the encrypted store holds no user when the dashboard starts.
		DashBoardActivity dash = AppTestSupport.start(DashBoardActivity.class);
		assertTrue(dash.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent()
				.getClassName());
	}
}
