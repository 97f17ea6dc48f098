package com.renvivan.complaints.classes.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvivan.complaints.classes.Complaints_Config;
import com.renvivan.customercomplaint.R;

/**
 * Complaint creation: customer search or create, the complaint, then its summary. The pages hand
 * data on through their static instances, so all of them are kept alive.
 */
public class MainActivity extends FragmentActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setOffscreenPageLimit(Complaints_Config.totalPage - 1);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return BPActivity.newInstance(MainActivity.this);
				case 1:
					return ComplaintCreation.newInstance(MainActivity.this);
				default:
					return SummaryComplaintCreation.newInstance(MainActivity.this);
				}
			}

			@Override
			public int getCount() {
				return Complaints_Config.totalPage;
			}
		});
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		pager.setCurrentItem(item, smoothScroll);
	}
}
