/*
 * Home screen that shows the signed-in user's menu buttons and starts the matching screen for
 * each. On create it opens the secure "login" preferences and uses the trimmed FLAG value to pick
 * visible buttons: the tso role sees create, close, appointment and sync; sso or am see only
 * territory reassignment; any other value sees none of these. With no FLAG stored it finishes and
 * starts LoginActivity in a new task. onClick routes each button, and the create, close, update
 * and territory buttons first require a non-empty Ter preference.
 */
package com.renvivan.complaints.classes.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;
import com.renvivan.territoryassignment.MainTerrAssignActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * dashboard activity 
 * 
 *
 */

public class DashBoardActivity extends Activity implements View.OnClickListener {
	
	
	Button create_btn,close_btn,user_button,appointbutton,syncButton,update_button,territory_reassing_button;
	
	final Context context=this;
	
	JSONArray jsonArray;
	JSONObject jsonObjMain;
	TextView appid_txtv;
	SecurePreferences preference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dash_board);
		
		
		// Same encoding and SecurePreferences arguments as ComplaintCreation, here with the
		// application context.
		String value = String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(), Base64.NO_WRAP));
		
		preference = new SecurePreferences(getApplicationContext(),"login",value, true);
		create_btn=(Button)findViewById(R.id.createButton);
		close_btn=(Button) findViewById(R.id.closeButton);
		user_button=(Button) findViewById(R.id.user_info);
		appointbutton=(Button) findViewById(R.id.appointbutton);
		syncButton=(Button) findViewById(R.id.syncButton);
		update_button=(Button) findViewById(R.id.updateButton);
		appid_txtv=(TextView) findViewById(R.id.app_name_versionid);
		territory_reassing_button=(Button) findViewById(R.id.territory_reassing_button);
		

		
		user_button.setOnClickListener(this);
		create_btn.setOnClickListener(this);
		close_btn.setOnClickListener(this);
		update_button.setOnClickListener(this);
		appointbutton.setOnClickListener(this);
		syncButton.setOnClickListener(this);
		territory_reassing_button.setOnClickListener(this);
		
		
	// Roles are compared with string resources after trimming, so spaces around the stored FLAG do
	// not matter; the user info and update buttons are never hidden here.
	if (preference.containsKey("FLAG")) {
		
		 String flag=preference.getString("FLAG");
		 flag=flag.trim();
		    
			if (flag.equals(getResources().getString(R.string.tso))) {
				create_btn.setVisibility(View.VISIBLE);
				close_btn.setVisibility(View.VISIBLE);
				appointbutton.setVisibility(View.VISIBLE);
				syncButton.setVisibility(View.VISIBLE);
				territory_reassing_button.setVisibility(View.GONE);
				
				
				 
			}	
			
			else if (flag.equals(getResources().getString(R.string.sso)) || flag.equals(getResources().getString(R.string.am))) {
				create_btn.setVisibility(View.GONE);
				close_btn.setVisibility(View.GONE);
				appointbutton.setVisibility(View.GONE);
				syncButton.setVisibility(View.GONE);
				territory_reassing_button.setVisibility(View.VISIBLE);
			}
			
			else{
				create_btn.setVisibility(View.GONE);
				close_btn.setVisibility(View.GONE);
				appointbutton.setVisibility(View.GONE);
				syncButton.setVisibility(View.GONE);
				territory_reassing_button.setVisibility(View.GONE);
				
			}
			 
		                     
			} else {

				// CLEAR_TASK with NEW_TASK clears the existing task stack before LoginActivity
				// starts.
				finish();
				Intent send = new Intent(Cdir.getInstance(), LoginActivity.class);
				send.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(send);

			}
		// The label shows versionName from the package manager; if the lookup fails, the label
		// keeps its layout text.
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String appVer=String.valueOf(info.versionName);
			appid_txtv.setText("CustomerComplaint App Version: "+appVer);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.syncButton:
			// Sync and user info start their screens without finishing, so back returns to the
			// dashboard.
			Intent failedtrans=new Intent(DashBoardActivity.this,FailedFIRSummary.class);
			startActivity(failedtrans);
			break;
		case R.id.user_info:

			Intent user_inforintent=new Intent(DashBoardActivity.this,UserInfoActivity.class);
			startActivity(user_inforintent);
			break;

		case R.id.createButton:
			// An empty Ter value blocks navigation with a toast. Here and in the close, update and
			// territory cases the dashboard finishes before starting the next screen, so back does
			// not return to it.
			if (preference.getString("Ter").equals("")) {
				Toast.makeText(this, "No Territory Mapping with Registered User. Please Raise Elixir Ticket to Map Territory", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Please wait.Processing...", Toast.LENGTH_SHORT).show();
				Intent mainAct=new Intent(DashBoardActivity.this,MainActivity.class);
				finish();
				startActivity(mainAct);
			}

			break;
			
		case R.id.appointbutton:
			Intent appschedule=new Intent(DashBoardActivity.this,MainAppointmentActivity.class);
			finish();
			startActivity(appschedule);

			break;

		case R.id.closeButton:
			if (preference.getString("Ter").equals("")) {
				Toast.makeText(this, "No Territory Mapping with Registered User. Please Raise Elixir Ticket to Map Territory", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Please wait.Processing...", Toast.LENGTH_SHORT).show();
				Intent closeact = new Intent(DashBoardActivity.this,MainCloseActivity.class);
				finish();
				startActivity(closeact);
			}

			break;
			
		case R.id.updateButton:
			if (preference.getString("Ter").equals("")) {
				Toast.makeText(this, "No Territory Mapping with Registered User. Please Raise Elixir Ticket to Map Territory", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Please wait.Processing...", Toast.LENGTH_SHORT).show();
				Intent updatecn=new Intent(DashBoardActivity.this,MainCNActivity.class);
				finish();
				startActivity(updatecn);
			}

			break;
		
			// Reached only from the button shown to the sso and am roles.
			case R.id.territory_reassing_button:
				if (preference.getString("Ter").equals("")) {
					Toast.makeText(this, "No Territory Mapping with Registered User. Please Raise Elixir Ticket to Map Territory", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "Please wait.Processing...", Toast.LENGTH_SHORT).show();
					Intent terrassign=new Intent(DashBoardActivity.this,MainTerrAssignActivity.class);
					finish();
					startActivity(terrassign);
				}
				
				break;	
		
		}

	}
	
}
