/*
 * Collects the compensation part of a complaint. Line items are picked as product, base and pack,
 * each chosen from a database-backed autocomplete. The add button turns the chosen ids into an SKU
 * code, rejects repeats, and appends the item to three parallel lists and to a table row. The next
 * button checks the inputs and hands the lists to a new SummaryFragment before moving the pager to
 * page 6. The chosen ids, the labour value and the status code sit in static fields, so every
 * instance shares them. db is created in onActivityCreated, which must run before any button
 * press.
 */
package com.renvivan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.complaints.classes.activities.MainCloseActivity;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;

import java.util.ArrayList;
import java.util.List;

public class CompensationFragment extends Fragment {
	String TAG=CompensationFragment.class.getSimpleName();
	Spinner compens_spin;
	AutoCompleteTextView prdit,baseid,packid;
	EditText quant_edtx,amt_edtx,lab_edtx,comments_edtxt;
	List<String> prd_list,quant_list,amnt_list,comcode_list;
	private int densityIndPixels;	
	Button add_btn,next_btn;	
	Spinner comp_status;
	private TableRow tr;
	private TableLayout table;	
	private TextView txt_product, txt_base, txt_pack, txt_quant,txt_amt,
			txt_lab,comments_txt;
	/**
	 * Ids taken from the second text of each picked suggestion, not the typed text. The SKU lookup
	 * needs all three, and an add resets them to empty. lab_list is one labour value for the whole
	 * complaint, not one per line.
	 */
	static String prd_str="",base_string="",pack_str="",lab_list="";
	 /**
	  * comcode starts null and is filled by the status spinner's callback; the next button
	  * compares it to the empty string.
	  */
	 static String comcode,compesation,prdid,basesid,packsid,quant,amt,lab;
	 LinearLayout yes_layout;
	 /**
	  * flag marks a duplicate SKU during an add. lab_flag records whether the labour field is
	  * locked.
	  */
	 static boolean flag=false,lab_flag=false;
	SimpleHelper db=null;
	static int i=0;
	/**
	 * Holds the last instance built by newInstance.
	 */
	static CompensationFragment compensFrag;
	ArrayList<String> list_str=new ArrayList<String>();

	/**
	 * The context argument is not used; the fragment is only created and kept in compensFrag.
	 */
	public static Fragment newInstance(Context context) {
		compensFrag=new CompensationFragment();
		return compensFrag;
	}
	
	/**
	 * The lists are created once for each fragment instance. onCreateView clears them again so
	 * that a rebuilt view, whose table starts empty, has no leftover items.
	 */
	public void onCreate(Bundle savedInBundle){
		super.onCreate(savedInBundle);
		prd_list=new ArrayList<String>();
		quant_list=new ArrayList<String>();
		amnt_list=new ArrayList<String>();
		comcode_list=new ArrayList<String>();
		}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the pager adds the view itself.
		View view=inflater.inflate(R.layout.compensation_layout,null);
		
		prd_list.clear();
		quant_list.clear();
		amnt_list.clear();
		comcode_list.clear();
	
		compens_spin=(Spinner)view.findViewById(R.id.compensid);
		prdit=(AutoCompleteTextView)view.findViewById(R.id.productid);
		
		baseid=(AutoCompleteTextView)view.findViewById(R.id.baseid);
		
		packid=(AutoCompleteTextView)view.findViewById(R.id.packid);
		quant_edtx=(EditText)view.findViewById(R.id.quantityid);
		
		amt_edtx=(EditText)view.findViewById(R.id.amountid);
		lab_edtx=(EditText)view.findViewById(R.id.labourid);
		table=(TableLayout)view.findViewById(R.id.compensate_table);
		add_btn=(Button)view.findViewById(R.id.addid);
		next_btn=(Button)view.findViewById(R.id.nextcompensate);
		comp_status=(Spinner)view.findViewById(R.id.compstatus);
		yes_layout=(LinearLayout)view.findViewById(R.id.compensation_layout);
		comments_edtxt=(EditText)view.findViewById(R.id.commentsid);
		txt_product = (TextView) view.findViewById(R.id.comp_prd_id);
		txt_base = (TextView) view.findViewById(R.id.txt_comp_base);
		txt_pack = (TextView) view.findViewById(R.id.txt_comp_pack);
		txt_quant = (TextView) view.findViewById(R.id.txt_comp_quant);
		txt_amt = (TextView) view.findViewById(R.id.txt_comp_amt);
		txt_lab = (TextView) view.findViewById(R.id.txt_comp_lab);
		comments_txt=(TextView)view.findViewById(R.id.comp_commentstitle);
		
		
		// Only the "Yes" choice shows the line-item form; any other choice hides it but leaves the
		// lists as they are.
		compens_spin.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if(arg0.getItemAtPosition(arg2).toString().equals("Yes")){
					yes_layout.setVisibility(View.VISIBLE);
				}else{
					yes_layout.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		// The status codes are read by spinner position. The array must match the spinner's
		// entries in order and length, or values[arg2] selects the wrong code or goes out of
		// range.
		final String[] values = getResources().getStringArray(R.array.comsatuscode);
		comp_status.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				comcode=values[arg2];
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
		});	
		
		// With "Yes", Next needs a non-empty status code and comment, plus either added items or a
		// fully filled form. Other choices pass the lists on unchecked.
		next_btn.setOnClickListener(new  OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.e(TAG,"lise size:"+prd_list.size()+"qua:"+quant_list.size()+"amt:"+amnt_list.size());
				compesation=compens_spin.getSelectedItem().toString();
				// Cleared first so that repeated presses don't pile up codes from earlier
				// attempts.
				comcode_list.clear();
				String commentstr=comments_edtxt.getText().toString();
			if(compesation.equals("Yes")){
				
				if(!comcode.equals("")){
					
					if(!commentstr.equals("")){
						
					
				
					if(prd_list.size()>0){
					// One status code per line item keeps comcode_list aligned with the other
					// lists; for example, 3 products give 3 copies of comcode.
					for(int i=0; i<prd_list.size();i++){
						comcode_list.add(comcode);
					}
					SummaryFragment summfrag=new SummaryFragment(compesation);
					String labstr;
					// An empty labour value is sent as "0".
					if(lab_list.equals("")){
						labstr="0";
					}else
					{
						labstr=lab_list;
					}
					// The lists themselves are handed to the summary, so later adds or removals
					// here change the same objects.
					summfrag.sendDataFromCompensation(compesation, prd_list, quant_list, amnt_list, labstr, comcode_list,commentstr);
					
					((MainCloseActivity)getActivity()).setCurrentItem(6,true);
					}else {
						
						// No item was added yet, so the form's pending entry becomes the only line
						// item, provided product, base, pack and quantity are filled. No duplicate
						// check is needed because prd_list is empty.
						if(!prdit.getText().toString().equals("") && !baseid.getText().toString().equals("") && !packid.getText().toString().equals("") && !quant_edtx.getText().toString().equals("")){
						// The lookup uses the stored ids, so text typed without picking a
						// suggestion leaves them empty or stale.
						String sku_code=db.Get_SKU_Code(prd_str, base_string, pack_str);
			    		
			    		if(!sku_code.equals("")){
			    			
			    			prd_list.add(sku_code);
							quant_list.add(quant_edtx.getText().toString());
							amnt_list.add(amt_edtx.getText().toString());
							lab_list=lab_edtx.getText().toString();
			    			
								for(int i=0; i<prd_list.size();i++){
								comcode_list.add(comcode);
								}
								SummaryFragment summfrag=new SummaryFragment(compesation);
								String labstr;
								if(lab_list.equals("")){
									labstr="0";
								}else
								{
									labstr=lab_list;
								}
								summfrag.sendDataFromCompensation(compesation, prd_list, quant_list, amnt_list, labstr, comcode_list,commentstr);
								
								((MainCloseActivity)getActivity()).setCurrentItem(6,true);
			    			}else {
				    			
				    			Toast.makeText(getActivity(), "Not a Valid SKU Selected", Toast.LENGTH_SHORT).show();
				    		}
					}else{
						
						Toast.makeText(getActivity(), "If Compensation Yes fill Line Item Values", Toast.LENGTH_SHORT).show();
					}
			  }
				}else{
					
					Toast.makeText(getActivity(), "If Compensation Yes Please Add comments", Toast.LENGTH_SHORT).show();
				}
				}else{
				Toast.makeText(getActivity(), "If Compensation Yes fill Compensation status", Toast.LENGTH_SHORT).show();
				}
				}else{
			
					// For a choice other than "Yes", whatever lists exist are sent, possibly
					// empty, with comcode_list left cleared.
					SummaryFragment summfrag=new SummaryFragment(compesation);
					String labstr;
					if(lab_list!=null && !lab_list.equals("")){
						labstr=lab_list;						
					}else
					{
						labstr="0";
					}
									
					summfrag.sendDataFromCompensation(compesation, prd_list, quant_list, amnt_list, labstr, comcode_list,commentstr);
				((MainCloseActivity)getActivity()).setCurrentItem(6,true);
				}
			}
		});
		
		
		add_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String product = prdit.getText().toString();
				final String base = baseid.getText().toString();
				final String pack = packid.getText().toString();
				final String quant = quant_edtx.getText().toString();
				final String amt = amt_edtx.getText().toString();
				final String labour = lab_edtx.getText().toString();
				

				// Product, base and pack must be non-empty, and quantity and amount must be
				// neither empty nor the exact text "0". Each failing field's label turns red.
				if ((product == null) || product.equals("") || (base == null)
						|| base.equals("") || (pack == null) || pack.equals("")
						|| (quant == null) || quant.equals("") || quant.equals("0") || (amt == null)
						|| amt.equals("") || amt.equals("0")) {

					if (product.equals(""))
						txt_product.setTextColor(Color.RED);

					if (base.equals(""))
						txt_base.setTextColor(Color.RED);

					if (pack.equals(""))
						txt_pack.setTextColor(Color.RED);

					if (quant.equals("") || quant.equals("0")) {
						txt_quant.setTextColor(Color.RED);
						Toast.makeText(getActivity(),
								"Quantity cannot be zeor or Empty",
								Toast.LENGTH_SHORT).show();
					}
					if (amt.equals("") || amt.equals("0")){
						txt_amt.setTextColor(Color.RED);
						Toast.makeText(getActivity(),
								"Amount cannot be zeor or Empty",
								Toast.LENGTH_SHORT).show();
					}
							

				} else {
					// After a valid entry, every label returns to black, including those marked
					// red earlier.
					txt_product.setTextColor(Color.BLACK);
					txt_base.setTextColor(Color.BLACK);
					txt_pack.setTextColor(Color.BLACK);
					txt_quant.setTextColor(Color.BLACK);
					txt_amt.setTextColor(Color.BLACK);
					// Entering a labour value locks the field, so one labour figure covers the
					// whole complaint. An empty field resets lab_list to "".
					if (!(lab_edtx.getText().toString().equals(""))) {

						lab_list = lab_edtx.getText().toString();
						lab_edtx.setEnabled(false);
						// TYPE_NULL stops the keyboard from editing the locked field.
						lab_edtx.setInputType(InputType.TYPE_NULL);
						lab_edtx.setFocusable(false);
						System.out.println(lab_list);
						lab_flag = true;
					} else {
						lab_list = "";
					}
					
					// The SKU code comes from the three picked ids; an empty result means no
					// match.
					String sku_code=db.Get_SKU_Code(prd_str, base_string, pack_str);

					System.out.println("sku code " + sku_code);
					if (!sku_code.equals("")) {
						// A linear scan over prd_list; any equal SKU sets flag and blocks the add.
						flag = false;
						if (prd_list.size() > 0) {
							for (int x = 0; x < prd_list.size(); x++) {
								if (sku_code.equals(prd_list.get(x))) {
									flag = true;
								}

							}
						}
						if (flag) {
							Toast.makeText(getActivity(),
									"Same Product details cannot be repeat Again..",
									Toast.LENGTH_SHORT).show();
						} else {
							// The three lists grow together, so index k in each describes the same
							// line item.
							prd_list.add(sku_code);
							quant_list.add(quant_edtx.getText().toString());
							amnt_list.add(amt_edtx.getText().toString());
							// The row layout is inflated with no parent and then appended to the
							// table.
							tr = (TableRow) getActivity().getLayoutInflater()
									.inflate(
											R.layout.tablerow_compensation_layout,
											null);

							TextView txt_prd = (TextView) tr
									.findViewById(R.id.txt_product);
							txt_prd.setText(product);

							TextView txt_base = (TextView) tr
									.findViewById(R.id.txt_base);
							txt_base.setText(base);

							TextView txt_pack = (TextView) tr
									.findViewById(R.id.txt_pack);
							txt_pack.setText(pack);

							TextView txt_quant = (TextView) tr
									.findViewById(R.id.txt_quantity);
							txt_quant.setText(quant);

							TextView txt_amt = (TextView) tr
									.findViewById(R.id.txt_amount);
							txt_amt.setText(amt);

							TextView txt_lab = (TextView) tr
									.findViewById(R.id.txt_labour);
							txt_lab.setText(labour);
							
							// Tags hold the row's list values; the product's finds the row when it is tapped
							txt_prd.setTag(sku_code);
							txt_quant.setTag(quant_edtx.getText().toString());
							txt_amt.setTag(amt_edtx.getText().toString());
							table.addView(tr);
							
							// Thin divider line below the row
							TextView tv = new TextView(getActivity());
							tv.setBackgroundColor(Color
									.parseColor("#80808080"));
							tv.setHeight(densityIndPixels);
							table.addView(tv);

							// Each row is registered for a context menu; no menu handler appears
							// in this class.
							CompensationFragment.this.registerForContextMenu(tr);

						}

						// The form and stored ids are cleared even after a rejected duplicate, so
						// the next item must be picked again.
						prdit.setText("");
						baseid.setText("");
						packid.setText("");
						prd_str = base_string = pack_str = "";
						quant_edtx.setText("");
						amt_edtx.setText("");

						// tr is the field holding the last row added, so after a rejected
						// duplicate this resets that row's listener.
						tr.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								TableRow t = (TableRow) v;
								// Column 5 holds the labour text that was shown when the row was
								// added.
								TextView labc = (TextView) t.getChildAt(5);
								String bcv = labc.getText().toString();
								// Removal is by index: the row's SKU appears once in prd_list, at
								// the row's place in all three lists. The child indices 0 and 5
								// assume the row layout's column order of product, base, pack,
								// quantity, amount, labour.
								int at = prd_list.indexOf(((TextView) t.getChildAt(0)).getTag());
								prd_list.remove(at);
								quant_list.remove(at);
								amnt_list.remove(at);
								
								// Clearing flag lets the removed SKU be added again.
								flag=false;
								if (!(bcv.equals(""))) {
									System.out.println(bcv);
									lab_edtx.setEnabled(true);
									// TYPE_CLASS_TEXT makes the field editable again once the
									// row carrying the labour value is removed.
									lab_edtx.setInputType(InputType.TYPE_CLASS_TEXT);
									lab_edtx.setFocusableInTouchMode(true);
									lab_edtx.setFocusable(true);
									lab_flag = false;
								}
								// Only the row view is removed; the divider added after it stays
								// in the table.
								table.removeView(t);
							}
						});

					} else {
						Toast.makeText(getActivity(), "SKU code Not Matched",Toast.LENGTH_SHORT).show();

					}
				}
			}
		});
		
		return view;
		
	}

	
	/**
	 * Runs after onCreateView, so the views exist here. It creates db, which the button handlers
	 * need.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		db=new SimpleHelper(getActivity());
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// 2dp rounded to pixels: at density 1.5, 2*1.5+0.5 = 3.5, cast to 3 px; at density 3, 6.5
		// gives 6 px.
		densityIndPixels = (int) (2 * metrics.density + 0.5f);
		
		// Adapters and pick listeners are attached only if "Yes" is selected at this point;
		// choosing "Yes" later does not attach them.
		if(compens_spin.getSelectedItem().toString().equals("Yes")){
			
			// Each suggestion shows the name in text1 and the id in text2, which the click
			// listeners read back.
			prdit.setAdapter(new SimpleAdapter(getActivity(), db.getProductnoName(), android.R.layout.simple_list_item_2, new String[]{"prodname","prodid"}, new int[]{android.R.id.text1,android.R.id.text2}));
			 
		    // Suggestions appear after one typed character.
		    prdit.setThreshold(1);
		    
		    baseid.setAdapter(new SimpleAdapter(getActivity(), db.getShad(), android.R.layout.simple_list_item_2, 
		    		  new String[]{"shadname","shadeid"}, new int[]{android.R.id.text1,android.R.id.text2}));
		    baseid.setThreshold(1);
		    
		    prdit.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					  
					  prdit.setText(((TextView)arg1.findViewById(android.R.id.text1)).getText().toString());
					  // The product id is kept for the pack query and the SKU lookup.
					  prd_str =((TextView)arg1.findViewById(android.R.id.text2)).getText().toString();
				}
				
		}); 
		    
		    baseid.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					  baseid.setText(((TextView)arg1.findViewById(android.R.id.text1)).getText().toString());
					  base_string=((TextView)arg1.findViewById(android.R.id.text2)).getText().toString();
					  basesid=baseid.getText().toString();
					  // The pack list depends on the product and base ids, so the product should
					  // be picked before the base. Otherwise prd_str is empty or belongs to an
					  // earlier pick.
					  packid.setAdapter(new SimpleAdapter(getActivity(), db.getPack(prd_str, base_string), 
						       android.R.layout.simple_list_item_2, new String[]{"packdesc","packid"}, new int[]{android.R.id.text1,android.R.id.text2}));
					    
					  
					  packid.setThreshold(1);
					
				}});
		    
			packid.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					packid.setText(((TextView)arg1.findViewById(android.R.id.text1)).getText().toString());
					  // The pack id completes the three ids that Get_SKU_Code needs.
					  pack_str=((TextView)arg1.findViewById(android.R.id.text2)).getText().toString();
					  packsid=packid.getText().toString();
				}
			});
			
		}
	}


}
