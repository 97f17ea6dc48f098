/*
 * Supplies the seven pages of a ViewPager flow. getItem maps each position 0 to 6 to a fragment
 * class's newInstance, passing the context given to the constructor, and getCount reports
 * totalPage.
 */
package com.renvivan.complaints.classes.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvivan.fragment.CompensationFragment;
import com.renvivan.fragment.ComplaintsListFragment;
import com.renvivan.fragment.NextFragment;
import com.renvivan.fragment.QAFragment;
import com.renvivan.fragment.QuestionAnswerFragment;
import com.renvivan.fragment.SearchFragment;
import com.renvivan.fragment.SummaryFragment;

public class ViewPagerAdapterClose extends FragmentPagerAdapter {

	private Context _context;
	/**
	 * This is public, static and mutable, so a change applies to every instance. A value above 7
	 * makes the pager request positions that getItem answers with a blank Fragment.
	 */
	public static int totalPage = 7;

	public ViewPagerAdapterClose(Context context, FragmentManager fm) {
		super(fm);
		_context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Starts as an empty Fragment, so a position outside 0 to 6 still returns a non-null page.
		// FragmentPagerAdapter calls getItem only when it has no fragment stored for that
		// position.
		Fragment f = new Fragment();
		switch (position) {
		case 0:
			f = SearchFragment.newInstance(_context);
			break;
		case 1:
			f = ComplaintsListFragment.newInstance(_context);
			break;
		case 2:
			f = QAFragment.newInstance(_context);
			break;
		case 3:
			f = NextFragment.newInstance(_context);
			break;
		case 4:
			f = QuestionAnswerFragment.newInstance(_context);
			break;
		case 5:
			f = CompensationFragment.newInstance(_context);
			break;
		case 6:
			f = SummaryFragment.newInstance(_context);
			break;

		}
		return f;
	}

	

	@Override
	public int getCount() {
		return totalPage;
	}

	

}
