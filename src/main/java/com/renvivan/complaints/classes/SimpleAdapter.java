package com.renvivan.complaints.classes;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The app's list and suggestion adapter: android.widget.SimpleAdapter under the app's package,
 * binding each map's "from" keys to the "to" views and filtering on their values.
 */
public class SimpleAdapter extends android.widget.SimpleAdapter {

	public SimpleAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
