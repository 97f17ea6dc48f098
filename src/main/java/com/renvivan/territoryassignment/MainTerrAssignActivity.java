package com.renvivan.territoryassignment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.renvivan.adapters.ViewPagerTerrAssignAdapter;
import com.renvivan.customercomplaint.R;

/**
 * Territory reassignment: date range, the complaints, then the reassign page. The pages hand data
 * on through their static instances, so all of them are kept alive.
 */
public class MainTerrAssignActivity extends FragmentActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new ViewPagerTerrAssignAdapter(this, getSupportFragmentManager()));
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		pager.setCurrentItem(item, smoothScroll);
	}
}
