/*
 * Builds a questionnaire at run time for the defect picked from a suggestion list. Each question
 * from getQueskey becomes a label followed by a spinner of the answers getAnswer holds for its
 * key. Three index-aligned lists record each question's key, text and spinner. Next reads the
 * spinners in that order, hands the answers, keys and texts with the defect to
 * SummaryFragment.sendDataFromQuestionAns, then moves to index 5.
 */
package com.renvivan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvivan.complaints.classes.SimpleAdapter;
import com.renvivan.complaints.classes.activities.MainCloseActivity;
import com.renvivan.complaints.sqlite.SimpleHelper;
import com.renvivan.customercomplaint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page 4 of the closure: the defect picked from the master data, and its questions, each with a
 * choice of its answers (the empty first entry leaves it unanswered), handed on to the summary by
 * Next.
 */
public class QuestionAnswerFragment extends Fragment {

	AutoCompleteTextView defect_actv;
	LinearLayout container_layout;
	Button next_btn;
	String defectname = "", defectcode = "";
	/**
	 * questionkeys, questions and answer_spins grow together in showQuestions, so index i of each
	 * refers to the same question.
	 */
	List<String> questionkeys = new ArrayList<String>();
	List<String> questions = new ArrayList<String>();
	List<Spinner> answer_spins = new ArrayList<Spinner>();
	SimpleHelper db = null;

	public static Fragment newInstance(Context context) {
		return new QuestionAnswerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.questionanswer_layout, null);
		db = new SimpleHelper(getActivity());

		defect_actv = (AutoCompleteTextView) view.findViewById(R.id.packdetailsid);
		container_layout = (LinearLayout) view.findViewById(R.id.container);
		next_btn = (Button) view.findViewById(R.id.nextid2);

		defect_actv.setAdapter(new SimpleAdapter(getActivity(), db.getdFullDefect(),
				android.R.layout.simple_list_item_2, new String[] { "defect", "sparche" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		defect_actv.setThreshold(1);
		defect_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The defect name and code are read from the clicked row's views, which hold its
				// defect and sparche values; the code is what selects the questions.
				defectname = ((TextView) arg1.findViewById(android.R.id.text1)).getText().toString();
				defectcode = ((TextView) arg1.findViewById(android.R.id.text2)).getText().toString();
				defect_actv.setText(defectname);
				showQuestions();
			}
		});

		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> answers = new ArrayList<String>();
				// There is one answer per spinner, in display order. An unanswered question yields
				// the empty string, and with no defect picked all three lists are empty.
				for (Spinner spin : answer_spins) {
					answers.add(spin.getSelectedItem().toString());
				}
				// The keys and texts go as copies, so a later defect pick, which clears these
				// fields' lists, does not change what was already handed on.
				new SummaryFragment().sendDataFromQuestionAns(defectname, defectcode, answers,
						new ArrayList<String>(questionkeys), new ArrayList<String>(questions));
				((MainCloseActivity) getActivity()).setCurrentItem(5, true);
			}
		});

		return view;
	}

	/* Lays out the picked defect's questions, each followed by its answers */
	void showQuestions() {
		// Everything from the previous defect is removed first, so picking another defect replaces
		// the questions instead of adding to them.
		container_layout.removeAllViews();
		questionkeys.clear();
		questions.clear();
		answer_spins.clear();
		// A helper of its own: getAnswer returns its helper's map, which a later call on that helper refills.
		Map<String, List<String>> answers = new SimpleHelper(getActivity()).getAnswer(defectcode);
		for (HashMap<String, String> question : db.getQueskey(defectcode)) {
			TextView question_txt = new TextView(getActivity());
			question_txt.setText(question.get("actdesc"));
			container_layout.addView(question_txt);

			List<String> options = new ArrayList<String>();
			// The empty first choice is what a new spinner selects, and a question whose key has
			// no entry in the map gets only this choice. For example, keys A and B, where only A
			// has answers x and y, give the spinners (blank, x, y) and (blank).
			options.add("");
			if (answers.get(question.get("qkey")) != null) {
				options.addAll(answers.get(question.get("qkey")));
			}
			Spinner answer_spin = new Spinner(getActivity());
			answer_spin.setAdapter(new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, options));
			container_layout.addView(answer_spin);

			questionkeys.add(question.get("qkey"));
			questions.add(question.get("actdesc"));
			answer_spins.add(answer_spin);
		}
	}
}
