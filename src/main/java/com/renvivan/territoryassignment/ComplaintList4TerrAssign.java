/*
 * Fetches the complaints for a date range from a web service, lists them, and passes the territory
 * names and the chosen complaint number on to the territory assignment screen. newInstance stores
 * the created fragment and a connection checker in static fields, and setData forwards to that
 * stored instance, so newInstance must run before any setData call. onCreateView must also have
 * run before the task reads the login preferences. Complaints_Details does the request in the
 * background and fills new row and territory lists there. The fragment's lists are replaced only
 * in onPostExecute, on the UI thread. A row click copies its complaint number into
 * TerritoryAssignment and asks the activity to show item 2.
 */
package com.renvivan.territoryassignment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.ConnectionDetector;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.complaints.classes.activities.Cdir;
import com.renvivan.complaints.classes.activities.LoginDialog;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;
import com.renvivan.fragment.Fragmenthandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ComplaintList4TerrAssign extends ListFragment {
	
    static String TAG="ComplaintListFragment";
	private Fragmenthandler handler;
    /**
     * Set by newInstance; setData acts on this shared instance no matter which object it is called
     * on.
     */
    static ComplaintList4TerrAssign complistfrag;
    /**
     * Complaint rows keyed COMPLAINTNO, DEFECT, CUSTOMERNAME, CONTACTNO and ADDRESS; the list is
     * replaced as a whole after a fully parsed fetch, and row clicks read it by position.
     */
    private ArrayList<HashMap<String, String>> arrEntry = new ArrayList<HashMap<String, String>>();
    /**
     * Territory names from the last fully parsed fetch; starts empty.
     */
    private ArrayList<String> terrlist=new ArrayList<String>();
    ArrayList<HashMap<String, String>> myList;
	SimpleAdapter pointsListAdapter;
	int currentPos = 0;
	Context context;
	String defect_category;
	ListView listview;
	SimpleHelper db = null;
    static SecurePreferences preferences;
	Boolean isInternetPresent = false;
    /**
     * Created with the context given to newInstance; setvalues reads it, so it is null until
     * newInstance has run.
     */
    static ConnectionDetector cd;
    public static Fragment newInstance(Context context) {
    	 
    	 complistfrag = new ComplaintList4TerrAssign();
         cd = new ConnectionDetector(context);
    	 return complistfrag;
 	}
    
    
    /**
     * SelectDateRange calls this on a new instance, but the work is always routed to the stored
     * complistfrag, whose activity and list view are attached.
     */
    public void setData(String fromdate, String todate) {
    	complistfrag.setvalues(fromdate,todate);
	}
    void setvalues(String from,String todate){
		// Checked before each fetch; with no connection only a toast is shown and the current list
		// is left as it is.
		isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent){
		new Complaints_Details().execute(from,todate);
		}else{
			Toast.makeText(getActivity(), "No Internet Connection,Kindly Check", Toast.LENGTH_SHORT).show();
		}
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {
              
            View view = inflater.inflate(R.layout.terr_assign_listview, null);
            db = new SimpleHelper (getActivity());	
    		// The same Base64 (NO_WRAP) encoding of the Cdir value is used in TerritoryAssignment,
    		// so both open the "login" store with identical arguments.
    		String value=String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(),Base64.NO_WRAP));
    	    // Opened here because it needs the attached activity; the background task reads the
    	    // username and password from it.
    	    preferences=new SecurePreferences(getActivity(), "login", value, true);
            return view;
    }

    /**
     * Returns the live list, not a copy, and onPostExecute hands it straight to the adapter.
     */
    public ArrayList<HashMap<String, String>> createHashMap()
    {		
		return arrEntry;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
    {	
		super.onActivityCreated(savedInstanceState);
			// Finds the first view with the standard list id anywhere in the activity;
			// onPostExecute sets adapters on this reference.
			listview=(ListView)getActivity().findViewById(android.R.id.list);
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
		// Rows can only be clicked after onPostExecute has built pointsListAdapter from a
		// non-empty list.
		currentPos = position;
		pointsListAdapter.notifyDataSetChanged();
		defect_category=arrEntry.get(position).get("defcat");//get defect category of selected item
		 // The complaint number is read from the clicked row's view rather than from arrEntry.
		 TextView compno_txt=(TextView) v.findViewById(R.id.compno);
        // A new object is enough here, because sendDataFromComplaintList writes through the static
        // instance stored by TerritoryAssignment.newInstance, so the text lands in the displayed
        // fragment's field.
        TerritoryAssignment assignment=new TerritoryAssignment();
        assignment.sendDataFromComplaintList(compno_txt.getText().toString());
        ((MainTerrAssignActivity) getActivity()).setCurrentItem(2,true);
    }

    public Fragmenthandler getHandler() {
        return handler;
    }

    public void setHandler(Fragmenthandler handler) {
        this.handler = handler;
    }
    
    /**
     * Runs one fetch; params are the from and to timestamps, already formatted by the caller. The
     * result is the recorded HTTP status, which stays 0 if an exception comes before any status is
     * read.
     */
    public class Complaints_Details extends AsyncTask<String,Integer,Integer>{
		  private ProgressDialog di;
		  JSONObject jsonnewObj,jsonObjMain;
		  JSONArray jsonArray,jsonterrarray;
		  int status;
		  // filled off the UI thread, handed to the adapters in onPostExecute
		  ArrayList<HashMap<String, String>> rows;
		  ArrayList<String> terrs;
		  @Override
		protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is indeterminate and is closed in onPostExecute.
				di = ProgressDialog.show(getActivity(),"Please Wait..","Searching...",true);
		}
		  @Override
		protected Integer doInBackground(String... params) {
			 String fromdate= params[0];
			 String todate=params[1];
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			try {
			    // The timestamps are put into the query as they are; SelectDateRange supplies
			    // digit-only ddMMyyyyHHmmss strings.
			    HttpGet httpGet = new HttpGet("https://mserve.example/ST/get_reassign_complaints?FROMTIMESTAMP="+fromdate+"&TOTIMESTAMP="+todate);         
	    	    // Sent as HTTP Basic auth: "username:password" encoded in Base64 with no line
	    	    // breaks.
	    	    String credentials=preferences.getString("username")+":"+preferences.getString("password");
	    	    String base64EncodedCredentials =Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
			    httpGet.addHeader("Authorization", "Basic "+base64EncodedCredentials);
			    HttpResponse response = httpClient.execute(httpGet,
			        localContext);
			    int responsecode= response.getStatusLine().getStatusCode();
			    // Only a 200 response is parsed; for any other code the code is just recorded, and
			    // rows and terrs stay null.
			    if(responsecode == 200){
			    	status= responsecode;
			    HttpEntity entity = response.getEntity();
			    jsonObjMain = new JSONObject(EntityUtils.toString(entity));
		        	 jsonArray = jsonObjMain.getJSONArray("COMPLAINTS");
			        System.out.println(jsonArray);
			        // Each complaint maps the server's field names to the adapter keys. A missing
			        // field makes getString throw, which ends the parse while terrs is still null,
			        // so nothing is swapped in.
			        rows = new ArrayList<HashMap<String, String>>();
			        for (int i=0;i<jsonArray.length();i++){
			        	JSONObject e = jsonArray.getJSONObject(i);
			        	HashMap<String,String> row=new HashMap<String, String>();
			        	row.put("COMPLAINTNO",e.getString("ComplaintNo"));
			        	row.put("DEFECT",e.getString("Defect"));
			        	row.put("CUSTOMERNAME",e.getString("CustomerName"));
			        	row.put("CONTACTNO", e.getString("ContactNo"));
			        	row.put("ADDRESS", e.getString("Address"));
			        	rows.add(row);
			        }
			        terrs = new ArrayList<String>();
			         jsonterrarray=jsonObjMain.getJSONArray("TERRITORIES");
				        for (int j=0;j<jsonterrarray.length();j++){
				        	// Each TERRITORIES entry is stored through toString, so a non-string
				        	// entry becomes its JSON text.
				        	terrs.add(jsonterrarray.get(j).toString());
				        }
			    }else{
			    	status = responsecode;
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}
			// Runs after both success and failure; the client is created for each task, so its
			// connections are released here.
			httpClient.getConnectionManager().shutdown();
			return status;
			
		}
		  @SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				di.cancel();
				// Both lists must have been fully parsed; after a failed or non-200 fetch the
				// earlier complaints and territories are kept and shown again below.
				if(rows != null && terrs != null){
					arrEntry = rows;
					terrlist = terrs;
				}
				myList = createHashMap();
				// A non-empty list is displayed whatever the result. For example, a 401 after an
				// earlier successful fetch shows the old rows again and opens no login dialog.
				if(myList.size()>0){
				pointsListAdapter = new SimpleAdapter(getActivity(),myList,R.layout.terr_assign_list_item,
				new String[] {"COMPLAINTNO","DEFECT","CUSTOMERNAME","CONTACTNO","ADDRESS"},new int[] {R.id.compno,R.id.defect,R.id.customer_name,R.id.contact_no,R.id.address});
				listview.setAdapter(pointsListAdapter);
				pointsListAdapter.notifyDataSetChanged();	
				}else if(result == 200){
					listview.setAdapter(null);
					Toast.makeText(getActivity(), "No Complaints Avaialble for Complaint Closure", Toast.LENGTH_SHORT).show();
				}else if(result == 401){
					Toast.makeText(getActivity(), "Password expired .. Please re-login", Toast.LENGTH_SHORT).show();
					// The "401" flag in Loginpref is committed before the login dialog is shown.
					SharedPreferences settings = getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
	        		SharedPreferences.Editor editor = settings.edit(); 
					editor.putBoolean("401", true);editor.commit();
					FragmentManager fm = getActivity().getSupportFragmentManager();
	                LoginDialog loginDialog = new LoginDialog();
	                loginDialog.show(fm, "dialog");
				}else if(result == 500){
					Toast.makeText(getActivity(), "Internal Server Error...Please Try Later", Toast.LENGTH_SHORT).show();
				}
				// Runs for every outcome and passes the current territory list (from this fetch,
				// an earlier one, or the initial empty list) to the assignment screen's
				// autocomplete.
				TerritoryAssignment assignment= new TerritoryAssignment();
		        assignment.sendDataforTerr(terrlist);		    	  
		}
		  
	  }

    
   
}
