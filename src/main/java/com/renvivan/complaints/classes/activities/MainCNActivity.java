package com.renvivan.complaints.classes.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.renvivan.customercomplaint.R;

/**
 * CN approval: the three pages of ViewPagerCNAdapter. The pages hand data on through their
 * static instances, so all of them are kept alive.
 */
public class MainCNActivity extends FragmentActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_cn);
		pager = (ViewPager) findViewById(R.id.viewPager2);
		pager.setOffscreenPageLimit(ViewPagerCNAdapter.totalPage - 1);
		pager.setAdapter(new ViewPagerCNAdapter(this, getSupportFragmentManager()));
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		pager.setCurrentItem(item, smoothScroll);
	}
}
