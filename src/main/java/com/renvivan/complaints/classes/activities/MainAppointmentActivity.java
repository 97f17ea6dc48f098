/*
 * Hosts the appointment flow in a three-page ViewPager. The adapter builds each page through that
 * page's newInstance, passing this activity, and the pages move the flow on by calling
 * setCurrentItem. The offscreen limit and the page count below must stay in step.
 */
package com.renvivan.complaints.classes.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvivan.customercomplaint.R;
import com.renvivan.fragment.PendingCompListforApp;
import com.renvivan.fragment.ScheduleAppointment;
import com.renvivan.fragment.SearchFragment;

/**
 * Appointment: search, the pending complaints, then the schedule page. The pages hand data on
 * through their static instances, so all of them are kept alive.
 */
public class MainAppointmentActivity extends FragmentActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_main);
		pager = (ViewPager) findViewById(R.id.viewPager3);
		// Two pages on either side of the current one stay alive. With three pages that keeps
		// every page, so none is destroyed and rebuilt.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return SearchFragment.newInstance(MainAppointmentActivity.this);
				case 1:
					return PendingCompListforApp.newInstance(MainAppointmentActivity.this);
				default:
					return ScheduleAppointment.newInstance(MainAppointmentActivity.this);
				}
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
	}

	/**
	 * Lets the pages step the pager; the search page calls it with index 1 after handing its
	 * filter to the pending list.
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		pager.setCurrentItem(item, smoothScroll);
	}
}
