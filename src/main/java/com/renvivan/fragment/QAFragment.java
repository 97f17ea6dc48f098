package com.renvivan.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

// SKELETON: to be written in full by its issue.
public class QAFragment extends Fragment {

	public static Fragment newInstance(Context context) {
		return new QAFragment();
	}
}
