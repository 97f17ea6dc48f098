/*
 * Fetches the complaints waiting for approval for the signed-in user's role from a server, shows
 * them in a list, and hands a tapped complaint on to the detail and compensation classes before
 * asking MainCNActivity to move to item 1. onCreate opens the encrypted "login" store with a key
 * from Cdir.get(), and onCreateView starts SearchCN only when ConnectionDetector reports a
 * connection. SearchCN parses the reply into arrEntry in the background, then binds it to the list
 * on the UI thread through SimpleAdapter. arrEntry is shared by the parser, the adapter and the
 * click handler. A 401 reply sets the "401" flag in "Loginpref" and opens LoginDialog.
 */
package com.renvivan.complaints.classes.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.renvivan.complaints.classes.ConnectionDetector;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.customercomplaint.R;
import com.renvivan.fragment.Fragmenthandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CNSearchListFragment extends ListFragment {

    ConnectionDetector connectionDetector;
    /**
     * The runtime class name, used as the tag for the log lines in onCreate and onAttach.
     */
    String TAG = getClass().getName();
    /**
     * One map per complaint, keyed "tran_id", "postdate", "cnstatus" and so on. SearchCN fills it,
     * and the adapter and onListItemClick read it by row position, so row indexes must match list
     * positions.
     */
    private ArrayList<HashMap<String, String>> arrEntry = new ArrayList<HashMap<String, String>>();
    ListView listview;
    private Fragmenthandler handler;
    SimpleAdapter pointsListAdapter;
    int currentPos = 0;
    ArrayList<HashMap<String, String>> myList;
    /**
     * Static reference to the instance built most recently by newInstance; each call replaces it.
     */
    static CNSearchListFragment complistfrag;
    SecurePreferences preference;
    Boolean isInternetPresent = false;

    public static Fragment newInstance(Context context) {
        complistfrag = new CNSearchListFragment();

        return complistfrag;
    }

    @Override
    public void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        Log.e(TAG, "oncreate");

        // Cdir.get() yields "<app label>:<device id>", Base64-encoded without line breaks.
        // Cdir.onCreate and Cdir.clear derive the key the same way, so all three open the same
        // "login" store, the one where Cdir's Login task saves the username and password read
        // below.
        String key = String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(), Base64.NO_WRAP));
        preference = new SecurePreferences(getActivity(), "login", key, true);
        connectionDetector = new ConnectionDetector(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, null);

        // Checked each time the view is created, so every recreation of the view starts a fresh
        // search.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (isInternetPresent) {
            SearchCN search = new SearchCN();
            // Runs asynchronously, so the view is returned empty and the rows are attached later
            // in onPostExecute.
            search.execute();
        } else {
            Toast.makeText(getActivity(), "Kindly Activate Internet", Toast.LENGTH_SHORT).show();
        }


        return view;

    }

    /**
     * Returns arrEntry itself rather than a copy, so the adapter built from it sees later changes
     * to the same list.
     */
    public ArrayList<HashMap<String, String>> createHashMap() {
        return arrEntry;

    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        Log.e(TAG, "activity:" + mActivity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity after the view hierarchy exists; onPostExecute needs this
        // reference to set the adapter.
        listview = (ListView) getActivity().findViewById(android.R.id.list);


    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        currentPos = position;
        pointsListAdapter.notifyDataSetChanged();

        // Copies the tapped row's fields for the detail screen, renaming "tran_id" to "compno".
        // The "postdate" and "compdesc" values are not passed on.
        HashMap<String, String> listdetail = new HashMap<String, String>();
        listdetail.put("compno", arrEntry.get(position).get("tran_id"));
        listdetail.put("comp_status", arrEntry.get(position).get("comp_status"));
        listdetail.put("desc", arrEntry.get(position).get("desc"));
        listdetail.put("dealer", arrEntry.get(position).get("dealer"));
        listdetail.put("delname", arrEntry.get(position).get("delname"));
        listdetail.put("custname", arrEntry.get(position).get("custname"));
        listdetail.put("tsoname", arrEntry.get(position).get("tsoname"));
        listdetail.put("territory", arrEntry.get(position).get("territory"));
        listdetail.put("prd", arrEntry.get(position).get("prd"));
        listdetail.put("defgrp", arrEntry.get(position).get("defgrp"));
        listdetail.put("defcat", arrEntry.get(position).get("defcat"));
        listdetail.put("cntype", arrEntry.get(position).get("cntype"));
        listdetail.put("cnstatus", arrEntry.get(position).get("cnstatus"));
        listdetail.put("netvalue", arrEntry.get(position).get("netvalue"));
        listdetail.put("compensation", arrEntry.get(position).get("compensation"));
        listdetail.put("documentno", arrEntry.get(position).get("documentno"));
        listdetail.put("processtype", arrEntry.get(position).get("processtype"));

        CNFIRDetailFragment firfragment = new CNFIRDetailFragment();
        firfragment.sendDataFromCNList(listdetail);

        CNCompensation cncompensation = new CNCompensation();
        // Passes the Product array as JSON text, plus the complaint number, document number and
        // process type.
        cncompensation.setVal(arrEntry.get(position).get("compensation"), arrEntry.get(position).get("tran_id"), arrEntry.get(position).get("documentno"), arrEntry.get(position).get("processtype"));
        ((MainCNActivity) getActivity()).setCurrentItem(1, true);


    }

    public Fragmenthandler getHandler() {
        return handler;
    }

    public void setHandler(Fragmenthandler handler) {
        this.handler = handler;
    }


    /**
     * Returns the HTTP status code, or 0 when any exception occurs, including a network failure or
     * a missing JSON key. onPostExecute chooses its message from that number.
     */
    private class SearchCN extends AsyncTask<String, Integer, Integer> {


        private ProgressDialog di;
        JSONObject jsonObjMain;
        JSONArray jsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate progress dialog, closed in onPostExecute whatever the result.
            di = ProgressDialog.show(getActivity(), "Please Wait..", "Searching...", true);


        }

        @Override
        protected Integer doInBackground(String... params) {

            int retRes = 0;

            // Role flag saved at login, sent as the ROLE query parameter.
            String roleParam = preference.getString("FLAG");
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();


            try {
                String url = "https://mserve.example/ST/cnReq?ROLE=" + roleParam;


                HttpUriRequest httpGet = new HttpGet(url);

                // Basic auth is built from the stored credentials. For example, "ab" and "cd" give
                // "ab:cd", which encodes to "YWI6Y2Q=".
                String base64EncodedCredentials = Base64.encodeToString((preference.getString("username") + ":" + preference.getString("password")).getBytes(), Base64.NO_WRAP);
                httpGet.addHeader("Authorization", "Basic " + base64EncodedCredentials);

                HttpResponse response = httpClient.execute(httpGet, localContext);
                int responsecode = response.getStatusLine().getStatusCode();

                // Any other status leaves arrEntry as it was and is passed straight back as the
                // result.
                if (responsecode == 200) {

                    retRes = responsecode;

                    HttpEntity entity = response.getEntity();
                    jsonObjMain = new JSONObject(EntityUtils.toString(entity));
                    // The reply is expected to have the shape {"d":{"results":[...]}}. If either
                    // key is missing, a JSONException is thrown, caught below, and turned into
                    // result 0.
                    jsonObjMain = jsonObjMain.getJSONObject("d");

                    jsonArray = jsonObjMain.getJSONArray("results");
                    System.out.println("jsonarray length inside setarrent func:" + jsonArray.length());
                    // Cleared only after the results array has been read, so a repeated search
                    // replaces the rows instead of appending to them.
                    arrEntry.clear();
                    for (int iCounter = 0; iCounter < jsonArray.length(); iCounter++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(iCounter);
                        // getString throws when a field is absent. The whole search then ends with
                        // result 0, not just this row.
                        String transid = jsonObject.getString("ComplaintNo");
                        String postdate = jsonObject.getString("PostingDate");
                        String comp_status = jsonObject.getString("ComplStatus");
                        String desc = jsonObject.getString("Description");
                        String dealer = jsonObject.getString("DealerNo");
                        String territory = jsonObject.getString("Territory");
                        String defgrp = jsonObject.getString("ReasonCat");
                        String defcat = jsonObject.getString("ReasonSubcat");
                        String compdesc = jsonObject.getString("Description");
                        String custname = jsonObject.getString("CustomerName");
                        String delname = jsonObject.getString("DealerName");
                        String cntype = jsonObject.getString("CompensationSatus");
                        String cnstatus = jsonObject.getString("Status");
                        String netvalue = jsonObject.getString("NetValue");
                        String tsoname = jsonObject.getString("Filler1");
                        String prd = jsonObject.getString("ComplCat"); //complaint category as prd
                        String documentno = jsonObject.getString("DocumentNo");
                        String processtype = jsonObject.getString("Process_Type");


                        // Product is optional: when it is absent, the stack trace is printed and
                        // the row stores "[]" instead.
                        JSONArray prddetails = null;
                        try {
                            prddetails = jsonObject.getJSONArray("Product");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        HashMap<String, String> row = new HashMap<String, String>();
                        row.put("tran_id", transid);
                        // Converts the server's yyyyMMdd text to dd/MM/yyyy through
                        // Cdir.getDateFormate.
                        row.put("postdate", Cdir.getInstance().getDateFormate(postdate));
                        row.put("comp_status", comp_status);
                        row.put("desc", desc);
                        row.put("dealer", dealer);
                        row.put("territory", territory);
                        row.put("defgrp", defgrp);
                        row.put("defcat", defcat);
                        row.put("compdesc", compdesc);
                        row.put("custname", custname);
                        row.put("delname", delname);
                        row.put("cntype", cntype);
                        row.put("cnstatus", cnstatus);
                        row.put("netvalue", netvalue);
                        row.put("tsoname", tsoname);
                        row.put("prd", prd);
                        // The compensation entry carries the whole Product array as JSON text;
                        // onListItemClick forwards it to CNCompensation.
                        row.put("compensation", prddetails != null ? prddetails.toString() : "[]");
                        row.put("documentno", documentno);
                        row.put("processtype", processtype);

                        arrEntry.add(row);
                    }


                } else {

                    retRes = responsecode;

                }
            } catch (Exception e) {
                e.printStackTrace();
                retRes = 0;
            }

            return retRes;
        }


        @Override
        protected void onPostExecute(Integer results) {
            super.onPostExecute(results);

            // The dialog is closed before the attachment check, so it is dismissed even when the
            // fragment has left its activity.
            di.cancel();
            // A detached fragment has no activity to use as a context for toasts, adapters or
            // preferences, so the result is dropped.
            if (getActivity() == null) return;

            if (results == 200) {

                // myList is the same object as arrEntry.
                myList = createHashMap();
                System.out.println("list size:" + myList.size());
                if (myList.size() > 0) {
                    // Maps tran_id to t1, cnstatus to t2, dealer to t3, postdate to t4, desc to t5
                    // and territory to t6. A new adapter is built on every successful search.
                    pointsListAdapter = new SimpleAdapter(getActivity(), myList, R.layout.list_row_complaints_layout, new String[]{"tran_id", "postdate", "cnstatus", "desc", "dealer", "territory"}, new int[]{R.id.t1, R.id.t4, R.id.t2, R.id.t5, R.id.t3, R.id.t6});
                    listview.setAdapter(pointsListAdapter);
                    pointsListAdapter.notifyDataSetChanged();
                } else {
                    // An empty results array from a 200 reply ends up here.
                    Toast.makeText(getActivity(), "No Pending Complaints for Approval", Toast.LENGTH_SHORT).show();
                }
            } else if (results == 401) {

                // Marks the session as needing a new login; Cdir's Login task writes false back
                // after a 200 reply.
                SharedPreferences settings = getActivity().getSharedPreferences("Loginpref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("401", true);
                editor.commit();

                FragmentManager fm = getActivity().getSupportFragmentManager();
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.show(fm, "dialog");

                Toast.makeText(getActivity(), "Authentication Failed.. Password Expired .. Please Login Again", Toast.LENGTH_SHORT).show();

            } else if (results == 500) {
                Toast.makeText(getActivity(), "Server is unAvailable.. Please Try Later...", Toast.LENGTH_SHORT).show();
            } else {
                // Also reached for result 0, which stands for any exception thrown during the
                // request or the parsing.
                Toast.makeText(getActivity(), "Unkown Error... Please send Screenshot to Support", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
