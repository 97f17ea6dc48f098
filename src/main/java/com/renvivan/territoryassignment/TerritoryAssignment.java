/*
 * Shows a complaint number and a territory field, and posts a reassignment of that complaint to
 * the entered territory. ComplaintList4TerrAssign feeds it through sendDataFromComplaintList and
 * sendDataforTerr. Both reach views through the static instance f stored by newInstance, so they
 * work when called on a new object as long as the stored fragment is attached. The button starts
 * Dealer_Territory_Change, which sends the request with Basic auth from the login preferences and
 * turns the reply into a message string that is shown as a toast.
 */
package com.renvivan.territoryassignment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.activities.Cdir;
import com.renvivan.customercomplaint.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TerritoryAssignment extends Fragment implements View.OnClickListener{
	
/**
 * Set by newInstance; the data setters use this instance's activity instead of their own, since
 * they are called on new, unattached objects.
 */
static TerritoryAssignment f;
EditText comp_edtxt;
AutoCompleteTextView terrdetails;
String compno;
Button comp_reassign;
private ArrayAdapter<String> teriAdapter;
static SecurePreferences preferences;
/**
 * Territory list most recently passed in by sendDataforTerr.
 */
ArrayList<String> terr=new ArrayList<String>();


public void sendDataFromComplaintList(String complaintno)
{
	compno=complaintno;
	 
	 // f must have been set by newInstance and must be attached, or the lookup fails.
	 comp_edtxt = (EditText) f.getActivity().findViewById(R.id.comp_edtxt);
	 comp_edtxt.setText(complaintno);
}

public static  Fragment newInstance(Context _context) {
        	
          f=new TerritoryAssignment();
          return f;
}

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
              View view = inflater.inflate(R.layout.territory_assignment, null);
              String value=String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(),Base64.NO_WRAP));
      	      // Opened with the same arguments as in ComplaintList4TerrAssign; the task reads the
      	      // credentials from it.
      	      preferences=new SecurePreferences(getActivity(), "login", value, true);
              comp_edtxt = (EditText) view.findViewById(R.id.comp_edtxt);
              terrdetails = (AutoCompleteTextView) view.findViewById(R.id.terrdetails);
              comp_reassign=(Button)view.findViewById(R.id.comp_reassign);
              comp_reassign.setOnClickListener(this);
              return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.comp_reassign:
			// Only the complaint field is checked; the territory text is sent as typed, even when
			// it is empty.
			if(!comp_edtxt.getText().toString().equals("")){
				new Dealer_Territory_Change().execute(comp_edtxt.getText().toString(),terrdetails.getText().toString());
			}else{
				Toast.makeText(getActivity(), "Please Select Territory", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * Params are the complaint number, then the territory text. The result is the server's MESSAGE
	 * on 200, the status code as text otherwise, or the last value assigned before an exception
	 * ("" if none).
	 */
	private class Dealer_Territory_Change extends AsyncTask<String,Integer,String>{
		private ProgressDialog di;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			di = ProgressDialog.show(getActivity(),"Please Wait..","Reassigning...");
		}

		@Override
		protected String doInBackground(String...params) {
			HttpPost httppost ;
			HttpResponse response;
			HttpClient httpclient ;
			StringEntity entity = null; String result = "";
			try {
				// query values come from user input, so they are URL-encoded
				String reurl="https://mserve.example/ST/reassign?"+"DEALER="+URLEncoder.encode(params[1], "UTF-8")+"&COMPLAINT_NO="+URLEncoder.encode(params[0], "UTF-8");
				httpclient = new DefaultHttpClient();
				httppost= new HttpPost(reurl);
	       	    String credentials=preferences.getString("username")+":"+preferences.getString("password");
        	    String base64EncodedCredentials =Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
			    httppost.addHeader("Authorization", "Basic "+base64EncodedCredentials);
				// The entity is null, so the POST has no body and all the data is in the query
				// string.
				httppost.setEntity(entity);
				
				response = httpclient.execute(httppost);
				int rescode= response.getStatusLine().getStatusCode();
				if(rescode == 200){
				HttpEntity	resEntity = response.getEntity();    
				result = EntityUtils.toString(resEntity);
				JSONObject object = new JSONObject(result);
                 // On 200 the body must be JSON with a MESSAGE field, and that text decides which
                 // toast is shown.
                 result = object.getString("MESSAGE");
				}else{
				result=String.valueOf(rescode);	
				}
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}
			return result;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			di.cancel();
			// Only an exact match on this message counts as success; any other text except "401",
			// including "", ends in the failure toast with that text appended.
			if(results.equals("Complaint Re-assignment")){
				Toast.makeText(getActivity(), "Reassignment Done Successfully", Toast.LENGTH_LONG).show();
			}else  if(results.equals("401")){
				Toast.makeText(getActivity(), "Authentication Failed.. Please Re-login"+results, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(getActivity(), "Reassignment Failed with the Result code "+results, Toast.LENGTH_LONG).show();
			}
		   }
	}
	
	/**
	 * Stores the list and, when it is not null, binds it to the territory field in the stored
	 * fragment's activity; threshold 1 makes suggestions appear after one typed character.
	 */
	public void sendDataforTerr(ArrayList<String> terrlist){
		terr=terrlist;
    if(terrlist!=null){
    	terrdetails = (AutoCompleteTextView) f.getActivity().findViewById(R.id.terrdetails);
		teriAdapter = new ArrayAdapter<String>(f.getActivity(), android.R.layout.simple_list_item_1, terrlist);
		teriAdapter.notifyDataSetChanged();
		terrdetails.setAdapter(teriAdapter);
		terrdetails.setThreshold(1);
    }
}
}
