package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;

import com.renvivan.customercomplaint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void emptyUserNameOrPasswordIsRefused() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.login).performClick();
		assertEquals("UserName/Password cannot be empty", ShadowToast.getTextOfLatestToast());
	}
}
