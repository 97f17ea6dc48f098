/*
 * Shows a previously stored FIR submission and lets the user send it to the server again. onCreate
 * opens the "login" SecurePreferences store, binds the views in findViews, then fillValues parses
 * the JSON saved under "firupdate" into the summary fields and the compensation table. A click on
 * the update button runs UpdateFir, which posts that same stored JSON with Basic authentication
 * built from the stored username and password. The preference object is the state shared by
 * display and upload, and a successful upload empties the stored entry.
 */
package com.renvivan.complaints.classes.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class FailedFIRSummary extends Activity implements View.OnClickListener{
	
	private TextView complaintnop,prdidp,shadidp,basenamep,basenop,mfgdate1p,cateidp,rootcp,sitvisitTxtp,cusnamp,custnop,defnop,
	painnamp,paintnop,compensp,vendornameIdp,mouldIdp;
	private TableLayout compensateTablep;
	private Button updatefir;
	SecurePreferences preference;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.failed_fir_transaction);
		// The preference key is the Base64 (no line wrap) form of the string returned by the
		// application's get(), so it must match whatever key was used when the values were
		// written.
		String val=String.valueOf(Base64.encodeToString(((Cdir)this.getApplication()).get().getBytes(), Base64.NO_WRAP));
    	preference = new SecurePreferences(getApplicationContext(), "login", val, true);
		// findViews must run before fillValues, because fillValues writes into the view fields it
		// assigns.
		findViews();
		
		try {
			// A malformed stored JSON stops filling partway and is only logged, so the screen can
			// show some fields filled and the rest blank.
			fillValues();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Reads the stored JSON object with "ComplaintNo", a "fir" array of QUESTION_KEY/MAIN_ANS
	 * pairs and a "compensation" array; a missing key in any of them throws JSONException to
	 * onCreate.
	 */
	private void fillValues() throws JSONException {

		if (preference.containsKey("firupdate")){
			String fir = preference.getString("firupdate");
			// An entry that is present but empty, as left after a successful upload, shows nothing
			// and no toast.
			if(!fir.equals("")){
				
				JSONObject data = new JSONObject(fir);
				complaintnop.setText(data.getString("ComplaintNo"));
				JSONArray firarray = data.getJSONArray("fir");
				// Map each stored FIR answer to its summary field by question key
				for(int i=0;i<firarray.length();i++){
					JSONObject firobject = firarray.getJSONObject(i);
					String ques = firobject.getString("QUESTION_KEY");
					String ans = firobject.getString("MAIN_ANS");
					// Paired keys build one field: with Q0 "P1" then Q1 "X" the text becomes
					// "P1-X"; if Q1 came first, Q0's setText would overwrite the appended part.
					if(ques.equals("Q0")) {
						prdidp.setText(ans);
					}if(ques.equals("Q1")) {
						prdidp.append("-" + ans);
					}
					if(ques.equals("Q2")) {
						shadidp.setText (ans);
					}
					if(ques.equals("Q3")) {
						shadidp.append("-" + ans);
					}
					if(ques.equals("Q4")) {
						basenamep.setText (ans);
					}
					if(ques.equals("Q5")) {
						basenamep.append("-" + ans);
					}
					if(ques.equals("Q6")) {
						// Q6 answers are only appended, each followed by a space, so two Q6
						// entries "A" and "B" give "A B ".
						basenop.append(ans+" ");
					}
					if(ques.equals("Q7")) {
						mfgdate1p.setText(ans);
					}
					if(ques.equals("Q9")) {
						cateidp.setText(ans);
					}
					if(ques.equals("Q13")) {
						sitvisitTxtp.setText(ans);
					}
					if(ques.equals("Q21")) {
						rootcp.setText(ans);
					}
					if(ques.equals("Q27")) {
						compensp.setText(ans);
					}
					if(ques.equals("Q33")) {
						cusnamp.setText(ans);
					}
					if(ques.equals("Q34")) {
						custnop.setText(ans);
					}
					if(ques.equals("Q35")) {
						painnamp.setText(ans);
					}
					if(ques.equals("Q36")) {
						paintnop.setText(ans);
					}
					if(ques.equals("Q60")) {
						vendornameIdp.setText(ans);
					}
					if(ques.equals("Q61")) {
						mouldIdp.setText(ans);
					}
					if(ques.equals("Q22")) {
						defnop.setText(ans);
					}
					
				}
				JSONArray comparr = data.getJSONArray("compensation");
					for(int comp=0;comp<comparr.length();comp++){
						JSONObject compobj = comparr.getJSONObject(comp);
						// Each compensation entry gets its own inflated row, so the table gains
						// one row per array element on every call.
						TableRow compensaterowp=(TableRow) getLayoutInflater().inflate(R.layout.failed_compensation, null);
						((TextView)(compensaterowp.findViewById(R.id.txt_productp))).setText(compobj.getString("PRODUCT_CODE"));
			            ((TextView)(compensaterowp.findViewById(R.id.txt_quantityp))).setText(compobj.getString("QUANTITY"));
			            ((TextView)(compensaterowp.findViewById(R.id.txt_amountp))).setText(compobj.getString("NET_VALUE"));
			            ((TextView)(compensaterowp.findViewById(R.id.txt_labourp))).setText(compobj.getString("LABOUR_COMPENSATION"));
			            compensateTablep.addView(compensaterowp);
					}
				
		}
		}else{
			// Shown only when the key was never stored.
			Toast.makeText(getApplicationContext(), "No Failed Last Transacton", Toast.LENGTH_SHORT).show();
		}
	}

	private void findViews() {
		complaintnop = (TextView) findViewById(R.id.complaintnop);
		prdidp = (TextView) findViewById(R.id.prdidp);
		shadidp = (TextView) findViewById(R.id.shadidp);
		basenamep = (TextView) findViewById(R.id.basenamep);
		basenop = (TextView) findViewById(R.id.basenop);
		mfgdate1p = (TextView) findViewById(R.id.mfgdate1p);
		cateidp = (TextView) findViewById(R.id.cateidp);
		rootcp = (TextView) findViewById(R.id.rootcp);
		sitvisitTxtp = (TextView) findViewById(R.id.sitvisit_txtp);
		cusnamp = (TextView) findViewById(R.id.cusnamp);
		custnop = (TextView) findViewById(R.id.custnop);
		painnamp = (TextView) findViewById(R.id.painnamp);
		paintnop  = (TextView) findViewById(R.id.paintnop);
		vendornameIdp = (TextView) findViewById(R.id.vendorname_idp);
		mouldIdp = (TextView) findViewById(R.id.mould_idp);
		defnop = (TextView) findViewById(R.id.defnop);
		compensp = (TextView) findViewById(R.id.compensp);
		compensateTablep = (TableLayout) findViewById(R.id.compensate_tablep);
		updatefir = (Button)findViewById(R.id.updatefir);
		
		updatefir.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
			if(v == updatefir ){
				UpdateFir obj=new UpdateFir();
				obj.execute();
			}
		
	}
	/**
	 * Posts the stored FIR JSON in the background behind a modal progress dialog and reports the
	 * HTTP result with a toast.
	 */
	public class UpdateFir extends AsyncTask<String, Integer, Integer>{
		
		private ProgressDialog pd;
		
		@Override
		public void onPreExecute() 
		{
			super.onPreExecute();
			pd = ProgressDialog.show(FailedFIRSummary.this, "Please Wait", "Updating...", true);
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Stays 0 when any exception occurs, for example a network failure or a missing
			// preference, which onPostExecute treats as a general failure.
			int statusCode = 0;
			try {
				// Sends the raw stored string as the request body, exactly as displayed by
				// fillValues.
				String input = preference.getString("firupdate");
				StringEntity se = new StringEntity(input);
				String stringurl = "https://service.example/ST/updateFIR";
				DefaultHttpClient httpclient = new DefaultHttpClient();
			    HttpPost httppost = new HttpPost(stringurl);
			    String username = preference.getString("username");
				String password = preference.getString("password");
				String auth = username+":"+password;
				// NO_WRAP keeps the Base64 credentials on one line, as a header value requires.
				String encoded = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
				httppost.addHeader("Authorization", "Basic " + encoded);
				httppost.setEntity(se);
				HttpResponse response = httpclient.execute(httppost);
				int responseStatus = response.getStatusLine().getStatusCode();
				// The client is shut down after reading only the status line; the response body is
				// not used.
				httpclient.getConnectionManager().shutdown();
				if(responseStatus==HttpURLConnection.HTTP_OK){
					statusCode = responseStatus;
				}else{
					statusCode = responseStatus;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return statusCode;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the result is checked, so it closes on every outcome.
			pd.cancel();
			if(result==HttpURLConnection.HTTP_OK){
				Toast.makeText(FailedFIRSummary.this, "FIR and SKU Updated Successfully.. Please check the status in 15 minutes interval time",Toast.LENGTH_SHORT).show();
				// Clearing the entry after HTTP 200 stops the same FIR from being shown or sent
				// again from this screen.
				preference.put("firupdate", "");
				}else if (result == 401){
					// 401 gets its own message with the code appended; every other code, including
					// 0, falls to the retry message.
					Toast.makeText(FailedFIRSummary.this, "FIR Updated Failed ..Password Expired please Reset" +result,Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(FailedFIRSummary.this, "FIR and SKU Updated Failed.. Please Try Later...",Toast.LENGTH_SHORT).show();
				}
		}
		
    	
    }
}
