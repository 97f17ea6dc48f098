/*
 * Collects the closure's categories and site details from spinners and text fields. On Next it
 * hands them, with today's date, to SummaryFragment.sendDataFromNextFragment and moves the close
 * pager to index 4. The category spinner's listener shows or hides the vendor row, and that
 * visibility later decides whether the vendor and mould are sent.
 */
package com.renvivan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.renvivan.complaints.classes.activities.MainCloseActivity;
import com.renvivan.customercomplaint.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Page 3 of the closure: complaint and problem category, root cause, site visit, the customer's
 * and the painter's names and numbers, and for a packing complaint the vendor and the mould,
 * handed on to the summary by Next.
 */
public class NextFragment extends Fragment {

	Spinner category_spin, problem_spin;
	EditText rootcause_edtxt, sitevisit_edtxt, cusname_edtxt, cusno_edtxt, paintname_edtxt,
			paintno_edtxt, vendor_edtxt, mould_edtxt;
	LinearLayout vendor_layout;
	Button next_btn;

	public static Fragment newInstance(Context context) {
		return new NextFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.next_fragment_layout, null);

		category_spin = (Spinner) view.findViewById(R.id.comcateg);
		problem_spin = (Spinner) view.findViewById(R.id.problemcatg);
		rootcause_edtxt = (EditText) view.findViewById(R.id.rootcause);
		sitevisit_edtxt = (EditText) view.findViewById(R.id.sitevisit);
		cusname_edtxt = (EditText) view.findViewById(R.id.cusname);
		cusno_edtxt = (EditText) view.findViewById(R.id.contactdetails);
		paintname_edtxt = (EditText) view.findViewById(R.id.paintername);
		paintno_edtxt = (EditText) view.findViewById(R.id.contcontactdetails);
		vendor_layout = (LinearLayout) view.findViewById(R.id.vendor_layout);
		vendor_edtxt = (EditText) view.findViewById(R.id.vendornameid);
		mould_edtxt = (EditText) view.findViewById(R.id.mouldid);
		next_btn = (Button) view.findViewById(R.id.nextid1);

		// The vendor and the mould of the container concern packing complaints only.
		category_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Only the exact text PACKING shows the row; any other category, including one
				// that differs only in case, hides it with GONE so it takes no space. Spinner also
				// reports its first selection once laid out, so the row starts out matching the
				// initial category.
				vendor_layout.setVisibility(arg0.getItemAtPosition(arg2).toString().equals("PACKING")
						? View.VISIBLE : View.GONE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's visibility stands for the current category. Vendor and mould text
				// typed under PACKING is therefore sent as empty strings once another category is
				// chosen.
				boolean packing = vendor_layout.getVisibility() == View.VISIBLE;
				// Both spinners must hold a selected item, because getSelectedItem() is
				// dereferenced. The date is the device's current day in dd/MM/yyyy, and the
				// problem category goes last in the argument order the summary method takes.
				new SummaryFragment().sendDataFromNextFragment(category_spin.getSelectedItem().toString(),
						rootcause_edtxt.getText().toString(), sitevisit_edtxt.getText().toString(),
						cusname_edtxt.getText().toString(), cusno_edtxt.getText().toString(),
						paintname_edtxt.getText().toString(), paintno_edtxt.getText().toString(),
						new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
						packing ? vendor_edtxt.getText().toString() : "",
						packing ? mould_edtxt.getText().toString() : "",
						problem_spin.getSelectedItem().toString());
				((MainCloseActivity) getActivity()).setCurrentItem(4, true);
			}
		});

		return view;
	}
}
