/*
 * Looks up a business partner by mobile number and email and, when the lookup finds none, lets the
 * user create one. The search button checks the inputs and starts BP_Search_Class, which sends a
 * GET with Basic credentials taken from the encrypted "login" store and fills myList. Its
 * onPostExecute either draws one clickable table row per partner or, on a 200 with no results,
 * swaps in a creation form whose button starts BP_Create_Class to POST the form as JSON. A tapped
 * row or a newly created BP number is passed to ComplaintCreation.sendDataToFrag2, and the host
 * MainActivity pager then moves to page 1. The static statecode, conndetect and preference fields
 * are shared by every instance.
 */
package com.renvivan.complaints.classes.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivan.complaints.classes.Complaints_Config;
import com.renvivan.complaints.classes.ConnectionDetector;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.customercomplaint.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Results and the creation form share this fragment's views. The two AsyncTasks read the EditTexts
 * and write myList from their background threads.
 */
public class BPActivity extends Fragment {
    private EditText contact_edittext, email_edittext, name_edittext,
            address_edittext, city_edittext, pincode_edittext,
            mobileno_edittext, emailid_edittext;
    private AutoCompleteTextView stat_edittext;
    /**
     * myList is rebuilt on every search. stateList is built once by getState and is searched again
     * by the create button to turn a typed state name into its code.
     */
    private ArrayList<HashMap<String, String>> myList,stateList;
    private TableRow tr;
    private TableLayout table;
    private Button btn, btn_create;
    Boolean internetisPresent;
    /**
     * Static, so it is shared by all instances. It is set when a dropdown entry is picked and is
     * recomputed from the typed text when create is pressed.
     */
    static String statecode;
    LinearLayout layout1, layout2;
    private TextView name_txt, address_txt, city_txt, pincode_txt, state_txt,
            mobileno_txt;
    ScrollView scroll_layout;
    private int densityIndPixels;
    /**
     * Assigned in newInstance and again in onActivityCreated. The second assignment replaces the
     * store with one bound to the host activity.
     */
    static ConnectionDetector conndetect;
    // encrypted store holding the login credentials
    static SecurePreferences preference;
    private EasyTracker easyTracker = null;


    /**
     * Only fills the static helpers. The fragment itself gets no arguments.
     */
    public static Fragment newInstance(Context context) {
        BPActivity f = new BPActivity();

        conndetect = new ConnectionDetector(context);

        // The store key is the Base64 of Cdir's value without line breaks. This is the same
        // derivation used in onActivityCreated and Complaints_Config, so all three open the same
        // "login" store.
        preference = new SecurePreferences(context,
                "login", String.valueOf(Base64.encodeToString(
                Cdir.getInstance().get().getBytes(), Base64.NO_WRAP)), true);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 2 dp to whole pixels, rounded to the nearest. For example, density 1.5 gives 3
        // + 0.5 = 3.5, which truncates to 3. The value is the height of the divider drawn under
        // each result row.
        densityIndPixels = (int) ((metrics.density * 2) + 0.5f);

        easyTracker = EasyTracker.getInstance(getActivity());
        conndetect = new ConnectionDetector(getActivity());
        preference = new SecurePreferences(getActivity(), "login", String.valueOf(Base64.encodeToString(
                Cdir.getInstance().get().getBytes(), Base64.NO_WRAP)), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_one,
                null);

        layout1 = (LinearLayout) root.findViewById(R.id.layout1);
        layout2 = (LinearLayout) root.findViewById(R.id.layout2);
        scroll_layout = (ScrollView) root.findViewById(R.id.scrolltable);
        // At first only the search inputs in layout1 show. The creation form and the results table
        // stay hidden until a search returns.
        layout2.setVisibility(View.GONE);
        scroll_layout.setVisibility(View.GONE);



        email_edittext = (EditText) root.findViewById(R.id.emailt_etxt);
        contact_edittext = (EditText) root.findViewById(R.id.phone_etxt);
        table = (TableLayout) root.findViewById(R.id.my_table);

        name_edittext = (EditText) root.findViewById(R.id.name_etxt);
        address_edittext = (EditText) root.findViewById(R.id.addr_etxt);
        city_edittext = (EditText) root.findViewById(R.id.city_etxt);
        pincode_edittext = (EditText) root.findViewById(R.id.pincd_etxt);
        stat_edittext = (AutoCompleteTextView) root.findViewById(R.id.state_etxt);
        mobileno_edittext = (EditText) root.findViewById(R.id.mobno_etxt);
        emailid_edittext = (EditText) root.findViewById(R.id.emailid_etxt);
        btn_create = (Button) root.findViewById(R.id.creat_id);

        name_txt = (TextView) root.findViewById(R.id.text_nameid);
        address_txt = (TextView) root.findViewById(R.id.text_addressid);
        city_txt = (TextView) root.findViewById(R.id.text_cityid);
        pincode_txt = (TextView) root.findViewById(R.id.text_pinid);
        state_txt = (TextView) root.findViewById(R.id.text_statid);
        mobileno_txt = (TextView) root.findViewById(R.id.text_mobileid);

        btn = (Button) root.findViewById(R.id.search_id);
        btn.setOnClickListener(new ButtonEvent());

        // Each suggestion shows the state name in text1 and its code in text2, both taken from
        // getState.
        stat_edittext.setAdapter(new SimpleAdapter(getActivity(),getState(),
                android.R.layout.simple_list_item_2,
                new String[] { "sname", "scode" }, new int[] {
                android.R.id.text1, android.R.id.text2 }));

        // Suggestions start after one typed character.
        stat_edittext.setThreshold(1);
        stat_edittext
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        stat_edittext.setText(((TextView) view.findViewById(android.R.id.text1))
                                .getText().toString());
                        // The code is read from the picked row's second line. The field shows only
                        // the name.
                        statecode =((TextView) view.findViewById(android.R.id.text2))
                                .getText().toString();

                    }
                });


        return root;
    }

    // / Button Event
    private class ButtonEvent implements View.OnClickListener {

        /**
         * Both fields empty shows a toast. A valid email starts a search. Otherwise, an empty
         * phone means the email was invalid, and a filled phone starts a search anyway. In that
         * last case an invalid email, e.g. "abc" beside "9876543210", is still sent in the query.
         */
        @Override
        public void onClick(View v) {

            if (email_edittext.getText().toString().equals("")
                    && contact_edittext.getText().toString().equals("")) {
                Toast.makeText(getActivity(),
                        "Email and Phone Number Field is Empty",
                        Toast.LENGTH_SHORT).show();
            } else if (!email_edittext.getText().toString().equals("") && validateEmail(email_edittext.getText().toString())) {

                // Connectivity is checked before each search. When it is off, no task starts.
                internetisPresent = conndetect.isConnectingToInternet();
                if (internetisPresent) {

                    BP_Search_Class search_bp = new BP_Search_Class();
                    search_bp.execute();
                } else {
                    Toast.makeText(getActivity(),
                            "Please Enable Internet Connection ",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if (contact_edittext.getText().toString().equals("")) {
                    Toast.makeText(getActivity(),
                            "Email Id not valid",
                            Toast.LENGTH_SHORT).show();
                } else {

                    internetisPresent = conndetect.isConnectingToInternet();
                    if (internetisPresent) {

                        BP_Search_Class search_bp = new BP_Search_Class();
                        search_bp.execute();
                    } else {
                        Toast.makeText(getActivity(),
                                "Please Enable Internet Connection ",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    public boolean validateEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        // The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Pairs the two resource arrays by index into maps keyed "sname" and "scode". itemCodes must
     * be at least as long as itemNames, or the loop throws ArrayIndexOutOfBoundsException. Each
     * call replaces stateList.
     */
    public ArrayList<HashMap<String, String>> getState() {



        String[] itemNames = getResources().getStringArray(R.array.statename);
        String[] itemCodes = getResources().getStringArray(R.array.statecode);





        stateList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> state_hash;

        for (int i = 0; i < itemNames.length; i++) {
            state_hash = new HashMap<String, String>();
            state_hash.put("sname", itemNames[i]);
            state_hash.put("scode", itemCodes[i]);

            stateList.add(state_hash);
        }

        return stateList;
    }


    // BP_Creation class
    public class BP_Create_Class extends AsyncTask<String, Integer, String> {
        /**
         * Opened in onPreExecute and cancelled in onPostExecute on the UI thread.
         */
        private ProgressDialog processdialog;
        /**
         * Stays null unless a 200 response carries a "BP" field. onPostExecute treats null as
         * failure.
         */
        String bpresult = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            processdialog = ProgressDialog.show(getActivity(), "Please Wait..",
                    "BP Creating...", true);
        }

        @Override
        protected String doInBackground(String... params) {

            // If building the JSON or the entity throws, entity stays null and the POST below is
            // still sent with it.
            StringEntity entity = null;
            JSONStringer bpcreateinput;
            try {

                // statecode here is non-null, because the create button starts this task only
                // after resolving it. The email may be empty, since the form does not require it.
                bpcreateinput = new JSONStringer().object()
                        .key("EMAIL_ID").value(emailid_edittext.getText().toString())
                        .key("STATE").value(statecode)
                        .key("PINCODE").value(pincode_edittext.getText().toString())
                        .key("NAME").value(name_edittext.getText().toString())
                        .key("MOBILE_NO").value(mobileno_edittext.getText().toString())
                        .key("CITY").value(city_edittext.getText().toString())
                        .key("ADDRESS").value(address_edittext.getText().toString())
                        .endObject();

                entity = new StringEntity(bpcreateinput.toString(), "UTF-8");

            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Complaints_Config.BP_CREATE);

                // Basic credentials are "username:password" from the store, Base64-encoded without
                // wrapping. For example, "u:p" becomes "dTpw", sent as "Basic dTpw".
                String credentials = preference.getString("username")
                        + ":" + preference.getString("password");
                final String base64EncodedCredentials = Base64.encodeToString(
                        credentials.getBytes(), Base64.NO_WRAP);

                httppost.addHeader("Authorization", "Basic "
                        + base64EncodedCredentials);

                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                System.out
                        .println("status code:" + response.getStatusLine().getStatusCode());

                int responseCode = response.getStatusLine().getStatusCode();
                // Only a 200 body is parsed, and only its "BP" string is kept. Any other status
                // leaves the result null.
                if (responseCode == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject object = new JSONObject(result);
                    bpresult = object.getString("BP");

                } else {
                    bpresult = null; // no BP was created
                }



            } catch (Exception e) {
                // Any failure, including a missing "BP" key, is logged and reported to analytics
                // as non-fatal. The result stays null in that case.
                e.printStackTrace();
                easyTracker.send(MapBuilder
                        .createException(
                                new StandardExceptionParser(getActivity(),
                                        null) // Context
                                .getDescription(Thread.currentThread().getName(),
                                        e), // Thread name and information from the exception.
                                false) // false indicates a non-fatal exception
                        .build());
            }

            return bpresult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            processdialog.cancel();

            // The analytics event goes out before the detach check, labelled with the BP number or
            // null.
            easyTracker.send(MapBuilder.createEvent(preference.getString("username"),     // Event category (required)
                    "BPCreation Result",  // Event action (required)
                    result,   // Event label
                    null)            // Event value
                    .build());
            // The fragment may have left its activity while the request ran. In that case no UI is
            // touched.
            if (getActivity() == null) return;

            if (result == null || result.equals("")) {

                Toast.makeText(getActivity(), "BP not Created",
                        Toast.LENGTH_SHORT).show();

            } else {

                // A fresh ComplaintCreation is created just to call sendDataToFrag2. The cast
                // requires the host activity to be a MainActivity.
                ComplaintCreation layout = new ComplaintCreation();
                layout.sendDataToFrag2(result);

                MainActivity tabs = (MainActivity) getActivity();
                tabs.setCurrentItem(1, true);
            }

        }
    }

    // BP_Search class
    public class BP_Search_Class extends AsyncTask<String, Integer, String> {
        private ProgressDialog processdialog;
        /**
         * Holds the HTTP status as text, or "" after an exception. onPostExecute branches on this
         * string, so it is never null.
         */
        String returnResponse = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            processdialog = ProgressDialog
                    .show(getActivity(), "Please Wait..", "Checking...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            // Replaced at the start of each search, so rows from an earlier search never carry
            // over.
            myList = new ArrayList<HashMap<String, String>>();

            String mobileno_str = contact_edittext.getText().toString();
            String emailid_str = email_edittext.getText().toString();
            String stringurl;

            try {
                // Both values are URL-encoded and always appended, even when empty. For example,
                // mobile "98 76" and an empty email give "...MOBILE=98+76&EMAIL=".
                stringurl = Complaints_Config.BP_SEARCH + URLEncoder.encode(mobileno_str, "UTF-8")
                        + "&EMAIL=" + URLEncoder.encode(emailid_str, "UTF-8");

                System.out.println("BPSearch " + stringurl);
                HttpGet httpGet = new HttpGet(stringurl);

                String credentials = preference.getString("username") + ":"
                        + preference.getString("password");

                final String base64EncodedCredentials = Base64.encodeToString(
                        credentials.getBytes(), Base64.NO_WRAP);

                httpGet.addHeader("Authorization", "Basic "
                        + base64EncodedCredentials);

                HttpResponse response = httpClient.execute(httpGet, localContext);


                int response_code = response.getStatusLine().getStatusCode();
                System.out.println("BpSearch Response " + response_code);
                // Only a 200 response is parsed. Any other code is returned as text for
                // onPostExecute to branch on.
                if (response_code == 200) {
                    returnResponse = String.valueOf(response_code);
                    HttpEntity entity = response.getEntity();
                    String responseStr = EntityUtils.toString(entity);

                    System.out.println("Response BP Search "+responseStr);
                    // The body must have the shape {"d":{"results":[...]}}, and each result needs
                    // EmailId, MobileNo and Bp. A missing key throws into the catch below, which
                    // turns the result into "".
                    JSONObject jsonObjMain = new JSONObject(responseStr).getJSONObject("d");

                    JSONArray jsonArray = jsonObjMain.getJSONArray("results");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject e = jsonArray.getJSONObject(i);

                        String emailid = e.getString("EmailId");
                        String mobileno = e.getString("MobileNo");
                        String bpno = e.getString("Bp");

                        HashMap<String, String> bpItem = new HashMap<String, String>();
                        bpItem.put("emailid", emailid);
                        bpItem.put("mobileno", mobileno);
                        bpItem.put("bpno", bpno);
                        myList.add(bpItem);
                    }
                } else {
                    returnResponse = String.valueOf(response_code);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // "" matches none of the known codes, so the user sees the unknown-error toast.
                returnResponse = "";
                easyTracker.send(MapBuilder
                        .createException(
                                new StandardExceptionParser(getActivity(),
                                        null) // Context
                                .getDescription(Thread.currentThread().getName(),
                                        e), // Thread name and information from the exception.
                                false) // false indicates a non-fatal exception
                        .build());
            }

            return returnResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            processdialog.cancel();

            // Sent before the detach check, labelled with the status text.
            easyTracker.send(MapBuilder.createEvent(preference.getString("username"),     // Event category (required)
                    "BPSearch Result",  // Event action (required)
                    result,   // Event label
                    null)            // Event value
                    .build());
            if (getActivity() == null) return;
            // Four outcomes are handled. A 200 with rows fills the table. A 200 with none opens
            // the creation form. 401 asks for login again. 500 reports a server error. Anything
            // else, including "", shows the unknown-error toast.
            if (myList != null && myList.size() > 0 && result.equals("200")) {
                scroll_layout.setVisibility(View.VISIBLE);
                int count = table.getChildCount();
                // Row 0 is kept as the header. At i == count, getChildAt returns null, which fails
                // instanceof and is skipped.
                for (int i = 1; i <= count; i++) {
                    View child = table.getChildAt(i);
                    if (child instanceof TableRow){
                        // clear the rows below the header row
                        ((ViewGroup) child).removeAllViews();
                    }
                }
                // Drops every child after the header, meaning the rows and dividers from the
                // previous search.
                table.removeViews(1, count - 1);

                for (int i = 0; i < myList.size(); i++) {

                    tr = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.listitem, null);
                    ((TextView) tr.findViewById(R.id.txt_bp)).setText(myList.get(i).get("bpno"));
                    ((TextView) tr.findViewById(R.id.txt_email)).setText(myList.get(i).get("emailid"));
                    ((TextView) tr.findViewById(R.id.txt_contact)).setText(myList.get(i).get("mobileno"));

                    // Rows alternate between two background colours by even or odd index.
                    if (i % 2 == 0) {
                        tr.setBackgroundColor(Color.parseColor("#F7F3DE"));
                    } else {
                        tr.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    }
                    tr.setClickable(true);
                    // The tapped row's first child is read as the BP number, so the listitem
                    // layout must place txt_bp first.
                    tr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TableRow tableRow = (TableRow) v;
                            TextView firstTextView = (TextView) tableRow.getChildAt(0);
                            String firstText = firstTextView.getText().toString();

                            ComplaintCreation layout = new ComplaintCreation();
                            layout.sendDataToFrag2(firstText);

                            MainActivity tabs = (MainActivity) getActivity();
                            tabs.setCurrentItem(1, true);
                        }
                    });

                    table.addView(tr);
                    // Each result adds two children to the table, the row and this divider of
                    // densityIndPixels height. The clearing step above removes both kinds.
                    TextView tv = new TextView(getActivity());
                    tv.setBackgroundColor(Color.parseColor("#80808080"));
                    tv.setHeight(densityIndPixels);
                    table.addView(tv);
                    // Each row is registered so a long press can open the fragment's context menu.
                    registerForContextMenu(tr);

                }
            } else if (result.equals("200") && myList.size() <= 0) {

                // The search inputs are copied into the creation form's email and mobile fields,
                // and the search area is hidden.
                String emaiString = email_edittext.getText().toString();
                String contString = contact_edittext.getText().toString();
                layout1.setVisibility(View.GONE);
                scroll_layout.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);

                emailid_edittext.setText(emaiString);
                mobileno_edittext.setText(contString);

                // The listener is set again each time this branch runs, replacing the previous
                // one.
                btn_create.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        statecode = null; // the code of the state in the field, picked or typed
                        // The match is exact and case-sensitive. Text that differs from every list
                        // name, even only in case, leaves statecode null, which blocks creation
                        // and turns the state label red.
                        for (HashMap<String, String> state : stateList) {
                            if (state.get("sname").equals(stat_edittext.getText().toString())) statecode = state.get("scode");
                        }

                        // Name, address, city, pincode, state and mobile are required. Email is
                        // not checked.
                        if (!name_edittext.getText().toString().equals("") && !address_edittext.getText().toString().equals("")
                                && !city_edittext.getText().toString().equals("") && !pincode_edittext.getText().toString().equals("")
                                && statecode != null && !mobileno_edittext.getText().toString().equals("")) {

                            BP_Create_Class bp_create = new BP_Create_Class();
                            bp_create.execute();
                        } else {

                            // Each empty field's label turns red. Nothing in this class sets the
                            // colour back once it is corrected.
                            if(name_edittext.getText().toString().equals("")){
                                name_txt.setTextColor(Color.RED);
                            }
                            if(address_edittext.getText().toString().equals("")){
                                address_txt.setTextColor(Color.RED);
                            }
                            if(city_edittext.getText().toString().equals("")){
                                city_txt.setTextColor(Color.RED);
                            }
                            if(pincode_edittext.getText().toString().equals("")){
                                pincode_txt.setTextColor(Color.RED);
                            }
                            if(statecode == null){
                                state_txt.setTextColor(Color.RED);
                            }
                            if(mobileno_edittext.getText().toString().equals("")){
                                mobileno_txt.setTextColor(Color.RED);
                            }


                            Toast.makeText(getActivity(), "Requierd Fields Should not be Empty", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else if (result.equals("401")) {
                Toast.makeText(getActivity(), "Authentication Faile..Please Try Again..", Toast.LENGTH_SHORT).show();

                // Both flags are written to "Loginpref" and committed synchronously before the
                // login dialog is shown.
                SharedPreferences settings = getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("hastabLoggedIn", true);
                editor.putBoolean("401", true);
                editor.commit();

                FragmentManager fm = getActivity().getSupportFragmentManager();
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.show(fm, "dialog");

            } else if (result.equals("500")) {
                Toast.makeText(getActivity(), "Internal Server Error.. Please Try Again Later..", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(getActivity(),
                        "UnKnow Error .. Please Try Again",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics activity tracking starts and stops with the fragment's own onStart and onStop,
        // using the host activity.
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}
