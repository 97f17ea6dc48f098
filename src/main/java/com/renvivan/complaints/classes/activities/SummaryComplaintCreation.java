/*
 * Shows the details of a newly created complaint in a pager page and wires its cancel button back
 * to the dashboard. onCreateView inflates the summary layout, and onActivityCreated attaches the
 * cancel handler once the activity's views can be searched. Other code then calls sendLayoutTwo to
 * fill six text views. The static instance links these steps: newInstance and onCreateView store
 * the fragment there, and sendLayoutTwo resolves views through that instance's activity, so it
 * only works after the view has been created.
 */
package com.renvivan.complaints.classes.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvivan.customercomplaint.R;

public class SummaryComplaintCreation extends Fragment {
   /**
    * Holds the last fragment built by newInstance, or the last one whose view was created (the
    * system restores pages without newInstance). sendLayoutTwo looks views up through it, so
    * that fragment must be attached before sendLayoutTwo is called.
    */
   static  SummaryComplaintCreation instance;
    String TAG = "summary complaint creation";
    Button cancel_btn;
    TextView comno_txv, bpno_txv,desc_txv,dealer_txv,terno_txv,prd_txv;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup searches the whole activity window rather than this fragment's own view, so
        // it finds whichever view carrying this id is currently attached.
        cancel_btn = (Button) getActivity().findViewById(R.id.cancelbtnid);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built before finish(), and finishing first removes this screen
                // from the back stack, so pressing back on the dashboard does not return here.
                Intent newintent = new Intent(getActivity(), DashBoardActivity.class);
                getActivity().finish();
                startActivity(newintent);
            }
        });

    }


    public static Fragment newInstance(Context context) {
        SummaryComplaintCreation f = new SummaryComplaintCreation();
        instance = f;

        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        instance = this;
        // With a null parent the root's layout params are not applied; the FragmentManager adds
        // the returned view to the pager's container itself.
        return inflater.inflate(
                R.layout.summary_complaint_creation_layout, null);
    }
    public void sendLayoutTwo(String complaintno,String bpno,String desc,String dealname,String terno,String product){

        // Views are found through the stored instance's activity, not through this object, but the
        // results are kept in this object's fields.
        comno_txv = (TextView) instance.getActivity().findViewById(R.id.complaintnoid);
        bpno_txv = (TextView) instance.getActivity().findViewById(R.id.custoerbpid);
        desc_txv = (TextView) instance.getActivity().findViewById(R.id.descid);
        dealer_txv = (TextView) instance.getActivity().findViewById(R.id.dealernameid);
        terno_txv = (TextView) instance.getActivity().findViewById(R.id.terrid);
        prd_txv = (TextView) instance.getActivity().findViewById(R.id.productid);


        Log.e(TAG,"summary:"+complaintno+":"+bpno+":"+desc+":"+dealname+":"+terno+":"+product);

        // A null argument leaves its field blank, because TextView shows null text as empty.
        comno_txv.setText(complaintno);
        bpno_txv.setText(bpno);
        desc_txv.setText(desc);
        dealer_txv.setText(dealname);
        terno_txv.setText(terno);
        prd_txv.setText(product);

    }

}
