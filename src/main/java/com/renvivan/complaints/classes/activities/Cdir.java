/*
 * Application subclass holding app-wide state and helpers: a static instance, the telephony
 * service, the encrypted "login" store, the "Loginpref" preferences and the package version code.
 * get() joins the app label and the device id, and the Base64 form of that string is the key for
 * the "login" store here and in the screens. is401 shows a login prompt over an activity; its
 * Login task saves the typed credentials, posts device details with Basic auth, and on a 200 reply
 * closes the prompt and clears the "401" flag. clear() wipes both stores and the data directory,
 * then starts LoginActivity in a fresh task.
 */
package com.renvivan.complaints.classes.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONStringer;

public class Cdir extends Application {
    /**
     * Set in onCreate; getInstance returns null until the application has been created.
     */
    private static Cdir instance;
    TelephonyManager telephonyManager;
    SharedPreferences settings;
    AlertDialog alertDialog;

    String id;
    SecurePreferences preferences;
    /**
     * Stays null if the package lookup fails; Login sends it as "app_version".
     */
    String versioncode;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Must be assigned before get() is called on the next line, because get() reads the device
        // id from it.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String key = String.valueOf(Base64.encodeToString(get().getBytes(), Base64.NO_WRAP));
        preferences = new SecurePreferences(getApplicationContext(), "login", key, true);
        settings = getSharedPreferences("Loginpref", MODE_PRIVATE);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            versioncode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses yyyyMMdd and returns dd/MM/yyyy. If parsing fails, the Calendar keeps the current
     * time, so today's date is returned instead.
     */
    public String getDateFormate(String joindate) {
        String iFormat, oFormat = "";
        Date nowDate = null;
        String oDate = "";
        iFormat = "yyyyMMdd";
        SimpleDateFormat sdate = new SimpleDateFormat(iFormat);
        Calendar now = Calendar.getInstance();
        try {
            now.setTime(sdate.parse(joindate));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        nowDate = now.getTime();
        oFormat = "dd/MM/yyyy";
        SimpleDateFormat sdate1 = new SimpleDateFormat(oFormat);
        oDate = sdate1.format(nowDate);

        return oDate;
    }


    public static Cdir getInstance() {
        return instance;
    }


    // shown over the given screen: the application's own context has no window for a dialog
    public void is401(Activity context) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.activity_login, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.username);
        final EditText passInput = (EditText) promptsView.findViewById(R.id.password);

        // setCancelable(false) stops the back key from closing the prompt; only a 200 reply in
        // Login dismisses it. The null listener here is replaced after show.
        alertDialogBuilder.setCancelable(false).setPositiveButton("OK", null);
        alertDialog = alertDialogBuilder.create();
        // getButton returns the button only once the dialog has been shown, so the listener below
        // has to be attached after this call.
        alertDialog.show();
        // set on the button itself, so that the dialog stays open after empty fields or a refused login
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; each accepted tap starts a new Login task.
                if ((!(userInput.getText().toString().equals("")) && !(passInput.getText().toString().equals("")))) {
                    new Login().execute(userInput.getText().toString(), passInput.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "UserName or Password cannot be empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Decodes Base64 text into a UTF-8 string; for example, "YWI6Y2Q=" becomes "ab:cd".
     */
    public String getVal(String value) {
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        String text = null;
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }


    private class Login extends AsyncTask<String, Integer, String> {
        private ProgressDialog di;
        String user;
        String pass;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the prompt's context, so is401 must already have created alertDialog.
            di = ProgressDialog.show(alertDialog.getContext(), "Please Wait..", "Authenticating...");
            // Keeps the screen on while authentication is in progress.
            di.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }

        @Override
        protected String doInBackground(String... params) {

            StringEntity entity = null;

            String status_res = "";

            user = params[0];
            pass = params[1];
            // Credentials are stored before the request and whatever its outcome;
            // CNSearchListFragment reads them for its Basic auth header.
            preferences.put("username", user);
            preferences.put("password", pass);


            try {
                // Builds {"d":{"appid":label,"dev_id":device
                // id,"model_no":model,"android_version":release,"empId":user,"app_version":versioncode}}.
                JSONStringer request = new JSONStringer().object().key("d").object().key("appid").value(String
                        .valueOf(getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes)))
                        .key("dev_id").value(String.valueOf(telephonyManager.getDeviceId())).key("model_no").value(String.valueOf(Build.MODEL))
                        .key("android_version").value(String.valueOf(Build.VERSION.RELEASE)).key("empId").value(user).key("app_version").value(versioncode).endObject().endObject();


                System.out.println("entity.tostring:" + request.toString());
                // If building the body throws, entity stays null and the post goes out without a
                // body.
                entity = new StringEntity(request.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {

                HttpClient httpclient = new DefaultHttpClient();
                String url = "https://mserve.example/ST/login";
                HttpPost httppost = new HttpPost(url);

                String credentials = user + ":" + pass;
                String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                httppost.addHeader("Authorization", "Basic " + base64EncodedCredentials);
                httppost.setHeader("Content-Type", "application/json");
                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                int responseCode = response.getStatusLine().getStatusCode();

                // status_res holds the status code as text either way, and stays "" if the request
                // throws.
                if (responseCode == 200) {
                    status_res = String.valueOf(responseCode);
                } else {
                    status_res = String.valueOf(responseCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return status_res;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);

            di.cancel();


            // Results other than "401" and "200", including "", do nothing, so the prompt stays
            // open for another attempt.
            if (results.equals("401")) {
                Toast.makeText(getApplicationContext(), "Please Verify UserId and Password", Toast.LENGTH_SHORT).show();
            } else  if (results.equals("200")) {
                alertDialog.dismiss();
                SharedPreferences.Editor editor = settings.edit();
                // Clears the flag that CNSearchListFragment sets on a 401 reply.
                editor.putBoolean("401", false);
                editor.commit();
            }


        }
    }


    public void set_id(String id) {
        this.id = id;
    }

    /**
     * String.valueOf turns a missing device id into "null", so the key is then built from
     * "<label>:null".
     */
    public String get() {
        String aid = String.valueOf(getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes));
        String did = String.valueOf(telephonyManager.getDeviceId());
        String id = aid + ":" + did;
        return id;

    }


    public void clear() {

        // The key is rebuilt exactly as in onCreate, so this opens and empties the same "login"
        // store.
        SecurePreferences preferences2 = new SecurePreferences(getInstance(), "login", String.valueOf(Base64.encodeToString(getInstance().get().getBytes(), Base64.NO_WRAP)), true);
        preferences2.clear();

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Loginpref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // Written after clear() in the same edit, so the key exists afterwards with the value
        // false.
        editor.putBoolean("hastabLoggedIn", false);
        editor.commit();

        // Runs after the preference commit; the data directory it empties also holds the
        // preference files.
        clearApplicationData();
        Intent i = new Intent(getInstance(), LoginActivity.class);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK removes
        // existing activities, so back does not return to them.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }


    // Deletes everything in the app's data directory except "lib"
    public void clearApplicationData() {
        File cache = getCacheDir();
        // The parent of the cache directory is the app's data directory.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes depth-first, with each directory's children removed before the directory itself. It
     * stops and returns false at the first failure, leaving the rest in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
