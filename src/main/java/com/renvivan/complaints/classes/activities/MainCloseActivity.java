package com.renvivan.complaints.classes.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.renvivan.customercomplaint.R;

/**
 * Complaint closure: the seven pages of ViewPagerAdapterClose. The pages hand data on through
 * their static instances, so all of them are kept alive.
 */
public class MainCloseActivity extends FragmentActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_close);
		pager = (ViewPager) findViewById(R.id.viewPager1);
		pager.setOffscreenPageLimit(ViewPagerAdapterClose.totalPage - 1);
		pager.setAdapter(new ViewPagerAdapterClose(this, getSupportFragmentManager()));
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		pager.setCurrentItem(item, smoothScroll);
	}
}
