/*
 * Shows the signed-in user's profile and app details as read-only preference summaries and offers
 * an unregister action. onCreate opens the encrypted "login" store with a key derived from the
 * application object and copies stored values into the summaries. Clicking the unregister entry
 * asks for confirmation first. UnregisterTask then deletes the local database and clears the
 * secure store off the UI thread. On success it resets the "Loginpref" login flag and opens the
 * login screen; on failure it reports the exception message.
 */
package com.renvivan.complaints.classes.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.sqlite.SimpleHelper;

import com.renvivan.customercomplaint.R;

public class UserInfoActivity extends PreferenceActivity implements
        Preference.OnPreferenceClickListener {

    private Preference name;
    private Preference empcode;
    private Preference email;
    private Preference territories;
    private Preference role;
    private Preference appname;
    private Preference appver;
    private Preference unregister;
    private SimpleHelper helper;
    private SecurePreferences pref;
    private SharedPreferences shared_pref;
    private Preference vol;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.userinfo);

        helper = new SimpleHelper(UserInfoActivity.this);
        // The key is the Base64 text, with no line wrapping, of the bytes of the string returned
        // by the application's get().
        String key = String.valueOf(Base64.encodeToString(((Cdir) getApplication()).get().getBytes(), Base64.NO_WRAP));
        pref = new SecurePreferences(getApplicationContext(), "login", key, true);

        // UnregisterTask.onPostExecute later points this field at the "Loginpref" store instead.
        shared_pref = PreferenceManager.getDefaultSharedPreferences(this);

        // get version
        try {
            // One catch-all covers the whole block. An exception at any step, such as
            // findPreference returning null for a key missing from the XML, leaves the later
            // summaries empty and unregister without its click listener.
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            String version = pInfo.versionName;

            name = findPreference("name");
            name.setSummary(pref.getString("Name"));

            empcode = findPreference("empcode");
            empcode.setSummary(pref.getString("username"));

            email = findPreference("email");
            email.setSummary(pref.getString("Email"));


            territories = findPreference("territoriesstring");
            territories.setSummary(pref.getString("Ter"));

            role = findPreference("role");
            role.setSummary(pref.getString("FLAG"));

            appname = findPreference("appname");
            appname.setSummary(getString(R.string.app_name));

            appver = findPreference("appver");
            appver.setSummary(version);

            vol = findPreference("vol");
            vol.setSummary(pref.getString("vol"));

            unregister = findPreference("unregister");
            unregister.setOnPreferenceClickListener(this);


        } catch (Exception e) {
        }
    }

    public boolean onPreferenceClick(Preference preference) {
        // The check is an identity comparison with the stored preference. Returning true marks the
        // click as handled; any other preference gets false and keeps its default handling.
        if (preference == unregister) {
            AlertDialog.Builder d = new AlertDialog.Builder(this);
            d.setTitle("Warning");
            d.setMessage("Do you really want to unregister your device? All your data will be lost.");
            d.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A fresh task is created on each confirmation because an AsyncTask instance
                    // can be executed only once.
                    new UnregisterTask().execute();
                }
            });
            d.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            d.show();
            return true;
        }
        return false;
    }

    /**
     * Runs in three steps: onPreExecute shows a progress dialog, doInBackground does the deletion
     * on a worker thread, and onPostExecute acts on the result on the UI thread. errMsg carries
     * the exception message from the worker to the UI thread.
     */
    private class UnregisterTask extends AsyncTask<String, Integer, Boolean> {

        String errMsg;
        ProgressDialog di;

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog is closed before branching, so it disappears on both success and failure.
            di.cancel();
            if (result) {
                // When committed, clear() is applied before the put, so the store ends up holding
                // only hastabLoggedIn=false. commit() writes synchronously, so the flag is saved
                // before the login screen starts.
                shared_pref = getSharedPreferences("Loginpref", MODE_PRIVATE);

                SharedPreferences.Editor editor =shared_pref.edit();
                editor.clear();
                editor.putBoolean("hastabLoggedIn",false);
                editor.commit();

                finish();
                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                startActivity(intent);
                Toast.makeText(UserInfoActivity.this, "Successfully logged out",
                        Toast.LENGTH_LONG).show();
            } else {
                // errMsg is null when the caught exception has no message, and the toast then ends
                // in "null".
                Toast.makeText(UserInfoActivity.this, "Logout failed: " + errMsg,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            di = ProgressDialog.show(UserInfoActivity.this, "Please Wait..",
                    "Logout is in process..");

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The database is deleted before the preferences are cleared. If the deletion
                // throws, the secure store is left untouched and the task returns false.
                helper.deleteDatabase();
                Log.d("UnRegister", "Deleting DB");
                pref.clear();
                Log.d("UnRegister", "Secure pref clear" + pref.getString("user"));
            } catch (Exception e) {
                errMsg = e.getMessage();
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }


}
