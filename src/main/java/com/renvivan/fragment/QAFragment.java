/*
 * Lets the user pick a product, then one of that product's shades, and a base from suggestion
 * lists fed by SimpleHelper, keeping each pick's id beside its shown name. A date dialog supplies
 * the manufacturing month. Next sends the three names and ids, the batch fields and the month text
 * to SummaryFragment.sendDataFromQAFrag and moves the close pager to index 3.
 */
package com.renvivan.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.complaints.classes.activities.MainCloseActivity;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Page 2 of the closure: the product, its shade, the base, the batch and the manufacturing month
 * (MM/yyyy, as SummaryFragment reads it back), handed on to the summary by Next.
 */
public class QAFragment extends Fragment {

	AutoCompleteTextView product_actv, shade_actv, base_actv;
	EditText batchword_edtxt, batchno_edtxt;
	Button mfgdate_btn, next_btn;
	/**
	 * These hold the ids of the last picked suggestions and change only when an item is picked.
	 * Text typed or edited by hand afterwards is sent with the older id, or with an empty one if
	 * nothing was picked.
	 */
	String prdid = "", shadeid = "", baseid = "";
	SimpleHelper db = null;

	public static Fragment newInstance(Context context) {
		return new QAFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qa_layout, null);
		db = new SimpleHelper(getActivity());

		product_actv = (AutoCompleteTextView) view.findViewById(R.id.ppname);
		shade_actv = (AutoCompleteTextView) view.findViewById(R.id.shad);
		base_actv = (AutoCompleteTextView) view.findViewById(R.id.base);
		batchword_edtxt = (EditText) view.findViewById(R.id.batchword);
		batchno_edtxt = (EditText) view.findViewById(R.id.batchno);
		mfgdate_btn = (Button) view.findViewById(R.id.mfgdate);
		next_btn = (Button) view.findViewById(R.id.nextid);

		product_actv.setAdapter(new SimpleAdapter(getActivity(), db.getProductnoName(),
				android.R.layout.simple_list_item_2, new String[] { "prodname", "prodid" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		// Suggestions appear from the first typed character, filtered by the adapter on the rows'
		// values.
		product_actv.setThreshold(1);
		product_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The name and id come from the clicked row's two text views, which hold the
				// prodname and prodid values the adapter bound to text1 and text2.
				product_actv.setText(((TextView) arg1.findViewById(android.R.id.text1)).getText().toString());
				prdid = ((TextView) arg1.findViewById(android.R.id.text2)).getText().toString();
				// Only the shades the SKU master holds for this product; a copy, because
				// getShad(String) refills a list that other pages' adapters share.
				shade_actv.setAdapter(new SimpleAdapter(getActivity(),
						new ArrayList<HashMap<String, String>>(db.getShad(prdid)),
						android.R.layout.simple_list_item_2, new String[] { "shadname", "shadeid" },
						new int[] { android.R.id.text1, android.R.id.text2 }));
				// A new product clears the shade text and its id, so a shade picked for the
				// previous product is not carried over.
				shade_actv.setText("");
				shadeid = "";
			}
		});

		// The shade box has no adapter until a product is picked, so before that it offers no
		// suggestions.
		shade_actv.setThreshold(1);
		shade_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				shade_actv.setText(((TextView) arg1.findViewById(android.R.id.text1)).getText().toString());
				shadeid = ((TextView) arg1.findViewById(android.R.id.text2)).getText().toString();
			}
		});

		// The base list comes from getShadenoName and is bound with the same shadname and shadeid
		// keys as the shades.
		base_actv.setAdapter(new SimpleAdapter(getActivity(), db.getShadenoName(),
				android.R.layout.simple_list_item_2, new String[] { "shadname", "shadeid" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		base_actv.setThreshold(1);
		base_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				base_actv.setText(((TextView) arg1.findViewById(android.R.id.text1)).getText().toString());
				baseid = ((TextView) arg1.findViewById(android.R.id.text2)).getText().toString();
			}
		});

		mfgdate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar picked = Calendar.getInstance();
						picked.set(year, monthOfYear, dayOfMonth);
						// Only the month and year are kept and the picked day is dropped.
						// Calendar's zero-based monthOfYear becomes MM, so monthOfYear 2 shows as
						// 03.
						mfgdate_btn.setText(new SimpleDateFormat("MM/yyyy").format(picked.getTime()));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no month was picked, the button's own label is sent in its place.
				new SummaryFragment().sendDataFromQAFrag(product_actv.getText().toString(), prdid,
						shade_actv.getText().toString(), shadeid, base_actv.getText().toString(), baseid,
						batchword_edtxt.getText().toString(), batchno_edtxt.getText().toString(),
						mfgdate_btn.getText().toString());
				((MainCloseActivity) getActivity()).setCurrentItem(3, true);
			}
		});

		return view;
	}
}
