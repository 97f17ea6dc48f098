package com.renvivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvivan.complaints.classes.activities.DashBoardActivity;
import com.renvivan.complaints.classes.activities.LoginActivity;
import com.renvivan.customercomplaint.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the backend stand-in's seeded users (stubs/backend/data.json), a wait for
 * the app's AsyncTasks (they run on real threads and answer on the main looper) and a log in
 * through LoginActivity as a user does it.
 */
public final class AppTestSupport {

	public static final String TSO_USER = "E10231";
	public static final String TSO_PASSWORD = "ravi@123";
	public static final String AM_USER = "E20417";
	public static final String AM_PASSWORD = "sunil@123";

	private AppTestSupport() {
	}

	/** Runs the main looper until the condition holds; fails after 30 seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Types the credentials into the login screen and taps Login; returns the screen. */
	public static LoginActivity typeLogin(String user, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	/** Logs in against the stand-in and waits for the dashboard to be started. */
	public static void logIn(String user, String password) throws Exception {
		final LoginActivity login = typeLogin(user, password);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Starts an activity of the app the way another screen's intent does. */
	public static <T extends Activity> T start(Class<T> activity) {
		return Robolectric.buildActivity(activity, new Intent(RuntimeEnvironment.getApplication(), activity))
				.setup().get();
	}
}
