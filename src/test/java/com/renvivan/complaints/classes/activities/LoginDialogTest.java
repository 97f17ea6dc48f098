/*
 * Covers re-login after a 401: a flow sets "401" in "Loginpref" and shows either a LoginDialog or
 * the dialog from Cdir.is401. While the flag is set LoginActivity refuses to proceed. A successful
 * re-login clears the flag and closes the dialog, whereas empty fields or a wrong password leave
 * both in place. Each test logs in normally first, so a stored user exists.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.renvivan.AppTestSupport;
import com.renvivan.customercomplaint.R;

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
public class LoginDialogTest {

	private static SharedPreferences loginpref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Loginpref", 0);
	}

	/** A flow's answer to a 401: the flag in "Loginpref", then the dialog over the flow's screen. */
	private static LoginDialog answer401() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		// commit writes synchronously, so the flag is in place before LoginActivity or the dialog
		// reads it.
		loginpref().edit().putBoolean("401", true).commit();
		FragmentActivity flow = Robolectric.setupActivity(FragmentActivity.class);
		LoginDialog dialog = new LoginDialog();
		dialog.show(flow.getSupportFragmentManager(), "dialog");
		// Idling lets the pending fragment transaction run, so getView() is non-null when type()
		// uses it.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private static void type(LoginDialog dialog, String user, String password) {
		((EditText) dialog.getView().findViewById(R.id.username)).setText(user);
		((EditText) dialog.getView().findViewById(R.id.password)).setText(password);
		// Cleared so that the next toast read comes from this click alone.
		ShadowToast.reset();
		dialog.getView().findViewById(R.id.login).performClick();
	}

	@Test
	public void reLoginClearsThe401FlagSoTheAppStartsAgain() throws Exception {
		final LoginDialog dialog = answer401();
		LoginActivity refused = Robolectric.setupActivity(LoginActivity.class);
		refused.findViewById(R.id.login).performClick();
		assertEquals("Authentication Failed please Re-login", ShadowToast.getTextOfLatestToast());

		type(dialog, AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// isAdded turning false marks the dialog's dismissal after the background login
				// succeeds.
				return !dialog.isAdded();
			}
		});
		// The default is true, so reading false proves the flag was written false rather than
		// missing.
		assertFalse(loginpref().getBoolean("401", true));
		assertTrue(Robolectric.setupActivity(LoginActivity.class).isFinishing());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordKeepTheDialogAndTheFlag() throws Exception {
		final LoginDialog dialog = answer401();
		type(dialog, AppTestSupport.TSO_USER, "");
		assertEquals("UserName or Password cannot be empty", ShadowToast.getTextOfLatestToast());
		type(dialog, AppTestSupport.TSO_USER, "wrong");
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Please Verify UserId and Password".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Here the default is false, so reading true proves the flag is still set.
		assertTrue(dialog.isAdded() && loginpref().getBoolean("401", false));
	}

	@Test
	public void theApplicationsReLoginDialogStaysOpenUntilALoginSucceeds() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		loginpref().edit().putBoolean("401", true).commit();
		Cdir.getInstance().is401(Robolectric.setupActivity(FragmentActivity.class));
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Empty, wrong, then right credentials; only the last attempt may close the dialog.
		String[][] tries = { { "", "" }, { AppTestSupport.TSO_USER, "wrong" },
				{ AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD } };
		for (final String[] credentials : tries) {
			((EditText) dialog.findViewById(R.id.username)).setText(credentials[0]);
			((EditText) dialog.findViewById(R.id.password)).setText(credentials[1]);
			ShadowToast.reset();
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// A refusal ends the wait through its toast and a success through the dialog
					// closing; the reset before each try stops an older toast ending it early.
					return ShadowToast.getTextOfLatestToast() != null || !dialog.isShowing();
				}
			});
			// The dialog must be closed exactly when the right password was typed.
			assertEquals(credentials[1].equals(AppTestSupport.TSO_PASSWORD), !dialog.isShowing());
		}
		assertFalse(loginpref().getBoolean("401", true));
	}
}
