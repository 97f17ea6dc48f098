/*
 * Callback contract for forwarding list item clicks to another component.
 */
package com.renvivan.fragment;

import android.view.View;
import android.widget.ListView;

public interface Fragmenthandler {

	/**
	 * Same signature as ListFragment's onListItemClick.
	 */
	public void onListItemClick(ListView l, View v, int position, long id);

}
