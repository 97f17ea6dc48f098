/*
 * Lets the user pick a from date and a to date on two buttons and start a complaint search for
 * that range. Both buttons start with today's date. Each button opens a DatePickerDialog seeded
 * from the shared mYear, mMonth and mDay fields, so a dialog opens at whatever date was picked
 * last on either button. The search button parses the button texts as MM/dd/yyyy, reformats them
 * as ddMMyyyyHHmmss, hands them to ComplaintList4TerrAssign, and asks the activity to show item 1.
 * The text the buttons show and the parse pattern must stay in step for the search to work.
 */
package com.renvivan.territoryassignment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.renvivan.customercomplaint.R;
import com.util.datepicker.DatePickerDelegate;
import com.util.datepicker.MyDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateRange extends Fragment {
	
	private Button from_date_btn ,to_date_btn;
	
	private Button search_ta;

	final int Date_Dialog_ID = 0;
	
	   
	   // The callback received when the user "sets" the date in the dialog
	   private DatePickerDialog.OnDateSetListener mDateSetListener =
	            new DatePickerDialog.OnDateSetListener() {
	               public void onDateSet(DatePicker view, int year, int monthOfYear,
	                       int dayOfMonth) {
	            	  
	            	   mYear = year;
	                   mMonth = monthOfYear;
	                   mDay = dayOfMonth;
	                   displayDate();
	               }
	           };
	           
	   /**
	    * Shared by both pickers and both display methods; the month is 0-based, as in Calendar.
	    */
	   private int mYear;
	   private int mMonth;
	   private int mDay;

	public static  Fragment newInstance(Context context) {
        return new SelectDateRange();
    }
	/**
	 * Set by the first parse in the search handler.
	 */
	Date date1, date2;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		
		return inflater.inflate(R.layout.territory_data_range, null);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Found through the activity, so both buttons must be in the attached view hierarchy; they
        // must be set before displayDate and displayToDate run below.
        from_date_btn=(Button)getActivity().findViewById(R.id.from_date_btn);
        to_date_btn=(Button)getActivity().findViewById(R.id.to_date_btn);
        
        from_date_btn.setOnClickListener(new View.OnClickListener()
		                {
		                public void onClick(View v)
		                 {
		            	 // Writing the picked date into the shared fields also changes where the
		            	 // to-date dialog opens next.
		            	 DatePickerDialog.OnDateSetListener mDateSetListener =
		        	            new DatePickerDialog.OnDateSetListener() {
		        	               public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								mYear = year;
								mMonth = monthOfYear;
								mDay = dayOfMonth;
								updateDisplay();
						}

						private void updateDisplay() {
							// Writes month plus 1, day and year, separated by slashes, with no
							// zero padding and a trailing space; for example, monthOfYear 0 and
							// dayOfMonth 5 start the text with "1/5/".
							from_date_btn
							.setText(new StringBuilder().append(mMonth + 1)
									.append("/").append(mDay).append("/")
									.append(mYear).append(" "));

						}
		        	               };
		        	               
		        	      
		        		   DatePickerDialog d = new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay);
		        			   
		        	           d.show();          
		        	       }
		        	   });	
		        	      DatePickerDelegate delegate = new DatePickerDelegate (){
							public void onDateSelect(MyDatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								from_date_btn.setText(view.getDate());
							}
		        	      };
		        	     
		        	    //From Date Time
		   		         Calendar c = Calendar.getInstance();
		   	   		    // Seeds the shared fields with today's date before any picker is opened,
		   	   		    // so both buttons show it.
		   	   		    mYear = c.get(Calendar.YEAR);
		   	   	   	    mMonth = c.get(Calendar.MONTH);
		   	   	        mDay = c.get(Calendar.DAY_OF_MONTH);
		   		    
		   	   	        // display the current date
		   	   	        displayDate();
		   		    
		   	   	    //To Date Time Picker 
		        	    to_date_btn.setOnClickListener(new View.OnClickListener()
		                {
		                public void onClick(View v)
		                 {
		                DatePickerDialog.OnDateSetListener mDateSetListener =
			            new DatePickerDialog.OnDateSetListener() {
		        	               public void onDateSet(DatePicker view, int year,
		        	            		   int monthOfYear, int dayOfMonth) {
										// Writing the picked date into the shared fields also
										// changes where the from-date dialog opens next.
										mYear = year;
										mMonth = monthOfYear;
										mDay = dayOfMonth;
										updateDisplay();
								}

								private void updateDisplay() {
									to_date_btn	.setText(new StringBuilder().append(mMonth + 1)
											.append("/").append(mDay).append("/")
											.append(mYear).append(" "));

								}
								
					};
					
        		   DatePickerDialog d = new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay);
        			   
        	           d.show();          
        	       }
        	   });	
					   		    
					   	   	        // display the current date
					   	   	        displayToDate();
		
		                           // search_ta
		               
		                search_ta=(Button)getActivity().findViewById(R.id.search_ta);

		                search_ta.setOnClickListener(new View.OnClickListener()
		                {
		                public void onClick(View v)
		                 {
		                	
		                	  // The MM/dd/yyyy parse accepts an unpadded month and day and ignores
		                	  // the trailing space, because parse(String) stops after the year.
		                	  SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");  
		                  	try {
		                		date1 = formatter.parse(from_date_btn.getText().toString());
				  				date2 = formatter.parse(to_date_btn.getText().toString());
				  				
				  				getDaysDifference(date1, date2);
				  				
				  				
							} catch (ParseException e) {
								e.printStackTrace();
							}
						            	// The button texts are parsed a second time to build the
						            	// request values.
						            	Date from_date = null;
						            	Date to_date = null;
						            	try {
											from_date = new SimpleDateFormat("MM/dd/yyyy").parse(from_date_btn.getText().toString());
											to_date = new SimpleDateFormat("MM/dd/yyyy").parse(to_date_btn.getText().toString());
										} catch (ParseException e) {
											e.printStackTrace();
										}
						            	// Parsed dates fall at midnight, so each string is
						            	// two-digit day, two-digit month, four-digit year, then
						            	// 000000.
						            	String from_date_formatted=new SimpleDateFormat("ddMMyyyyHHmmss").format( from_date);
						            	String to_date_formatted= new SimpleDateFormat("ddMMyyyyHHmmss").format(to_date);
										// A new object is enough here, because setData forwards to
										// the fragment stored by
										// ComplaintList4TerrAssign.newInstance.
										ComplaintList4TerrAssign complistfragment = new ComplaintList4TerrAssign();
										complistfragment.setData(from_date_formatted,to_date_formatted);
										((MainTerrAssignActivity) getActivity()).setCurrentItem(1, true);											
						            	
		                 }
		                 });
               
   }
	
	//To date
	 private void displayToDate() {
		 // Uses the same format as the pickers' updateDisplay, so the search handler can parse it.
		 to_date_btn.setText(new StringBuilder()
			// Month is 0 based so add 1
			.append(mMonth + 1).append("/").append(mDay).append("/")
			.append(mYear).append(" "));
		
	}
	//From Date
	 private void displayDate() {
		 from_date_btn.setText(new StringBuilder()
			// Month is 0 based so add 1
			.append(mMonth + 1).append("/").append(mDay).append("/")
			.append(mYear).append(" "));
	}
	    /**
	     * Builds a dialog from the shared fields for Date_Dialog_ID only; any other id gives null.
	     */
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	       
	        case Date_Dialog_ID:
	           return new DatePickerDialog(getActivity(),
	                    mDateSetListener,
	                    mYear, mMonth, mDay);
	        }
	        return null;
	    }
	 
	 int sDay,sMonth,sYear,cDay,cMonth,cYear;
	 Calendar cDate;
	 /**
	  * Whole days between the two dates, truncated toward zero, and 0 if either is null. Example:
	  * a gap of one and a half days is 129600000 ms / 86400000 = 1; reversing the order gives a
	  * negative count.
	  */
	 public static int getDaysDifference(Date fromDate,Date toDate) {
	       if(fromDate==null||toDate==null)
	    	 {
				return 0;
			} 
	       return (int)( (toDate.getTime() - fromDate.getTime()) / (1000 * 60 * 60 * 24));
	    }

	
}
