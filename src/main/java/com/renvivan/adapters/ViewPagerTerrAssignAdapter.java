/*
 * Builds the three pages of a pager from their own factory methods, each handed the stored
 * context: position 0 is SelectDateRange, 1 is ComplaintList4TerrAssign and 2 is
 * TerritoryAssignment.
 */
package com.renvivan.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvivan.territoryassignment.ComplaintList4TerrAssign;
import com.renvivan.territoryassignment.SelectDateRange;
import com.renvivan.territoryassignment.TerritoryAssignment;

public class ViewPagerTerrAssignAdapter extends FragmentPagerAdapter {
	
	private Context _context;

	public ViewPagerTerrAssignAdapter (Context context, FragmentManager fm) {
		super(fm);
		_context = context;
	}

	@Override
	public Fragment getItem(int position) {

		// A position outside 0 to 2 matches no case and returns this blank Fragment unchanged.
		Fragment f = new Fragment();

		switch (position) {
		case 0:
			
			f =  SelectDateRange.newInstance(_context);
			break;
			
		case 1:
			
			f = ComplaintList4TerrAssign.newInstance(_context);
			break;
			
		case 2:
			
			f =  TerritoryAssignment.newInstance(_context);
			break;
		}

		return f;
	}

	@Override
	public int getCount() {

		return 3;
	}
	

}
