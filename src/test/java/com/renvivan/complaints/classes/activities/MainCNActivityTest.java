/*
 * Drives the credit-note approval screen end to end under Robolectric, logged in as a TSO or an AM
 * through AppTestSupport. Each test opens the screen from the dashboard's update button, taps a
 * complaint to reach the detail page (pager item 1), moves on to the compensation page (item 2),
 * and there approves, rejects or updates it. The helpers keep that order: tap checks the pager
 * reached item 1, next checks item 2, and send fills the remarks, waits for the success dialog and
 * confirms the screen went back to the dashboard. The results are then checked by reopening the
 * screen, or by reading the backend's cnReq list over HTTP with listed. The fragment tag "dialog"
 * is shared by the FIR dialog, the success dialog and the login dialog, so every lookup checks the
 * fragment's type or its contents.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;

import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CN approval: the seeded complaints 50000002xx of stubs/backend/data.json, each changed by one test only. */
@RunWith(RobolectricTestRunner.class)
public class MainCNActivityTest {

	/** Opens MainCNActivity from the dashboard's update button and waits for its list. */
	private static MainCNActivity openCN() throws Exception {
		// Drops the controller and returns only the activity; tests that recreate the screen call
		// openCNScreen instead, so they keep the controller.
		return openCNScreen().get();
	}

	private static ActivityController<MainCNActivity> openCNScreen() throws Exception {
		// AppTestSupport.start gives a running dashboard, and the click makes it record the intent
		// it would start next.
		DashBoardActivity dash = AppTestSupport.start(DashBoardActivity.class);
		dash.findViewById(R.id.updateButton).performClick();
		Intent next = shadowOf(dash).getNextStartedActivity();
		// The activity is built from the dashboard's own intent, so any extras the dashboard puts
		// on it reach the screen. setup() runs the activity through create, start and resume
		// before the wait for the list.
		ActivityController<MainCNActivity> screen = Robolectric.buildActivity(MainCNActivity.class, next).setup();
		waitForList(screen.get());
		return screen;
	}

	private static void waitForList(MainCNActivity cn) throws Exception {
		final ListView list = (ListView) cn.findViewById(android.R.id.list);
		// Ends on either an adapter or the empty-list toast, so a role with nothing pending also
		// ends the wait.
		AppTestSupport.waitFor(() -> list.getAdapter() != null
				|| "No Pending Complaints for Approval".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Looks up the row by its "tran_id" map entry, not by its shown text. Returns -1 when no row
	 * matches, and also when the list has no adapter, because the loop checks the adapter on every
	 * round; the approval tests rely on -1 to show a complaint has left the list.
	 */
	private static int position(MainCNActivity cn, String complaintNo) {
		ListView list = (ListView) cn.findViewById(android.R.id.list);
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (complaintNo.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("tran_id"))) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the complaint in the list: the detail page. */
	private static void tap(MainCNActivity cn, String complaintNo) {
		// The position is used both as the item position and as the row id in the click.
		int position = position(cn, complaintNo);
		((ListView) cn.findViewById(android.R.id.list)).performItemClick(null, position, position);
		// The item click itself moves the pager. Comparing the complno field proves the detail
		// page shows the tapped complaint and not a previous one.
		assertEquals(1, ((ViewPager) cn.findViewById(R.id.viewPager2)).getCurrentItem());
		assertEquals(complaintNo, texts(cn.getWindow().getDecorView(), R.id.complno));
	}

	/** Next on the detail page: the compensation page. */
	private static View next(MainCNActivity cn) {
		// Returns the compensation page's scroll container, which later lookups use as their root
		// for the remarks field, the buttons and the line table.
		cn.findViewById(R.id.updatecnnextbtn).performClick();
		assertEquals(2, ((ViewPager) cn.findViewById(R.id.viewPager2)).getCurrentItem());
		return cn.findViewById(R.id.scrollcompensation);
	}

	/** The texts of the views, joined by spaces. */
	private static String texts(View root, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			// Puts a separator before every text except the first, so the ids custid and tsonameid
			// give "A B" with no leading or trailing space.
			texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
		}
		return texts.toString();
	}

	/** Types the remarks, taps the button and waits for the success message; Yes returns to the dashboard. */
	private static void send(final MainCNActivity cn, View page, int button) throws Exception {
		((EditText) page.findViewById(R.id.remarksid)).setText("Checked at the site");
		// The remarks must be typed first, because the screen refuses to send an approve or reject
		// with empty remarks and only shows a toast (approveAndRejectNeedRemarks).
		page.findViewById(button).performClick();
		waitForDone(cn);
		done(cn);
	}

	private static void waitForDone(final MainCNActivity cn) throws Exception {
		// Checking the type matters because the same tag can hold the FIR dialog or a LoginDialog.
		// The second condition is needed because the fragment can be added before its Dialog has
		// been created.
		AppTestSupport.waitFor(() -> cn.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CNCompensation.SomeDialog
				&& ((DialogFragment) cn.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
	}

	private static void done(final MainCNActivity cn) throws Exception {
		// Fetches the dialog again from the fragment manager rather than keeping a reference from
		// before, so after a recreate this reads the restored dialog of the new activity.
		AlertDialog done = (AlertDialog) ((DialogFragment) cn.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		assertEquals("CN Updated Successfully. Please check the status in 15 minutes interval time",
				shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Pressing Yes finishes the screen; only after that does the dashboard intent checked next
		// exist.
		AppTestSupport.waitFor(() -> cn.isFinishing());
		assertEquals(DashBoardActivity.class.getName(), shadowOf(cn).getNextStartedActivity().getComponent().getClassName());
	}

	/** The stand-in's answer to cnReq?ROLE=role for the AM, for one complaint (null when not listed). */
	private static JSONObject listed(String role, String complaintNo) throws Exception {
		HttpGet get = new HttpGet("https://mserve.example/ST/cnReq?ROLE=" + role);
		// Always sends the AM's credentials, whatever role is asked for. NO_WRAP keeps the encoded
		// value on one line, as a header value must be.
		get.addHeader("Authorization", "Basic " + Base64.encodeToString(
				(AppTestSupport.AM_USER + ":" + AppTestSupport.AM_PASSWORD).getBytes(), Base64.NO_WRAP));
		// The response is read as an object whose "d" member holds the "results" array of
		// complaints.
		JSONArray all = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(get).getEntity()))
				.getJSONObject("d").getJSONArray("results");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("ComplaintNo").equals(complaintNo)) {
				return all.getJSONObject(i);
			}
		}
		// Returning null lets tests use assertNull to say a complaint is not in that role's list.
		return null;
	}

	@Test
	public void amApprovesACreditNoteAndItLeavesTheList() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		final MainCNActivity cn = openCN();
		tap(cn, "5000000203");
		// The five fields in order are the customer, the TSO name, the CN status, the CN value and
		// the document number.
		assertEquals("Rahul Pawar Ravi Kulkarni CN Pending with AM 4250.00 9100000203", texts(cn.getWindow().getDecorView(),
				R.id.custid, R.id.tsonameid, R.id.cnstsid, R.id.cnvalueid, R.id.documentno));

		cn.findViewById(R.id.vierfirbtn).performClick();
		// The dialog fragment and its view appear before the data does, so the wait lasts until
		// the remarks table has at least one row.
		AppTestSupport.waitFor(() -> {
			DialogFragment fir = (DialogFragment) cn.getSupportFragmentManager().findFragmentByTag("dialog");
			return fir != null && fir.getView() != null && ((TableLayout) fir.getView().findViewById(R.id.roletable)).getChildCount() > 0;
		});
		DialogFragment fir = (DialogFragment) cn.getSupportFragmentManager().findFragmentByTag("dialog");
		// Row 0 of the answer table is the first question, with its answer shown next to it.
		View firstAnswer = ((TableLayout) fir.getView().findViewById(R.id.cnfirdetailstableid)).getChildAt(0);
		assertEquals("Q0 P1001", texts(firstAnswer, R.id.txt_quest, R.id.txt_ans));
		View firstRemark = ((TableLayout) fir.getView().findViewById(R.id.roletable)).getChildAt(0);
		assertEquals("TSO Leak seen at delivery", texts(firstRemark, R.id.txt_role, R.id.txt_remarks));
		fir.dismiss();

		View page = next(cn);
		// the header row, then a line and its separator for each of the two lines
		assertEquals(5, ((TableLayout) page.findViewById(R.id.compensate_table1)).getChildCount());
		send(cn, page, R.id.approvebtn);
		assertEquals(-1, position(openCN(), "5000000203"));
	}

	@Test
	public void tsoUpdatesTheStatusAndAChangedLineAndTheCreditNoteMovesToTheAm() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		MainCNActivity cn = openCN();
		tap(cn, "5000000201");
		View page = next(cn);
		assertEquals("Update", texts(page, R.id.approvebtn));
		assertEquals(View.GONE, page.findViewById(R.id.rejectbtn).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_comp_cnstatus).getVisibility());

		// Child 0 is the header row, so child 1 is the first line.
		final View row = ((TableLayout) page.findViewById(R.id.compensate_table1)).getChildAt(1);
		row.performClick();
		AlertDialog line = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("510010104 2 1850.00 300", texts(line.getWindow().getDecorView(),
				R.id.sku_detailid, R.id.qty_detailid, R.id.amt_detailid, R.id.lab_detailid));
		((EditText) line.findViewById(R.id.amt_detailid)).setText("1500.00");
		((EditText) line.findViewById(R.id.lab_detailid)).setText("250");
		// Saving the edit dialog rewrites the row; the wait below ends once the row shows the new
		// amount and labour.
		line.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(() -> "510010104 2 1500.00 250".equals(texts(row, R.id.txt_sku, R.id.txt_qty, R.id.txt_amt, R.id.txt_lab)));
		((Spinner) page.findViewById(R.id.cncompstatus)).setSelection(2);
		send(cn, page, R.id.approvebtn);

		// A TSO update moves the complaint out of the TSO's list and into the AM's, with the
		// edited amount and labour of the first product.
		assertEquals(-1, position(openCN(), "5000000201"));
		JSONObject moved = listed("AM", "5000000201");
		assertEquals("CN Pending with AM", moved.getString("Status"));
		assertEquals("1500.00 250", moved.getJSONArray("Product").getJSONObject(0).getString("Amount") + " "
				+ moved.getJSONArray("Product").getJSONObject(0).getString("Labour"));
	}

	@Test
	public void amRejectsACreditNote() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		MainCNActivity cn = openCN();
		tap(cn, "5000000204");
		View page = next(cn);
		assertEquals("Approve", texts(page, R.id.approvebtn));
		assertEquals(View.VISIBLE, page.findViewById(R.id.rejectbtn).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.layout_comp_cnstatus).getVisibility());
		send(cn, page, R.id.rejectbtn);
		// Once rejected, the complaint is gone from the AM's list, but the query with an empty
		// role still returns it, now with the rejected status.
		assertNull(listed("AM", "5000000204"));
		assertEquals("CN Rejected", listed("", "5000000204").getString("Status"));
	}

	@Test
	public void approveAndRejectNeedRemarks() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		MainCNActivity cn = openCN();
		tap(cn, "5000000205");
		View page = next(cn);
		// The latest dialog is recorded before any click; if it is still the latest afterwards, no
		// update was started.
		Dialog last = ShadowDialog.getLatestDialog();
		for (int button : new int[] { R.id.approvebtn, R.id.rejectbtn }) {
			// Clearing the toast makes sure the toast checked next comes from this button and not
			// from the previous one.
			ShadowToast.reset();
			page.findViewById(button).performClick();
			assertEquals("Please Add Comments", ShadowToast.getTextOfLatestToast());
			// no update was started: its progress dialog would be the latest
			assertSame(last, ShadowDialog.getLatestDialog());
		}
		// Still listed for the AM, so neither click reached the backend.
		assertNotNull(listed("AM", "5000000205"));
	}

	@Test
	public void anExpiredPasswordOpensTheLoginDialog() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		final MainCNActivity cn = openCN();
		// Uses the compensation page without tapping a complaint; only the remarks and the stored
		// password matter here.
		View page = cn.findViewById(R.id.scrollcompensation);
		// Overwrites the stored password in the same "login" preferences the app reads, just
		// before the approve is sent; the screen is expected to answer with a LoginDialog under
		// the "dialog" tag.
		new SecurePreferences(RuntimeEnvironment.getApplication(), "login", Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP), true).put("password", "expired");
		((EditText) page.findViewById(R.id.remarksid)).setText("Checked at the site");
		page.findViewById(R.id.approvebtn).performClick();
		AppTestSupport.waitFor(() -> cn.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LoginDialog);
	}

	@Test
	public void anUpdateWaitsForAStatusAndNoZeroQuantityAndItsMessageOutlivesARotation() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		ActivityController<MainCNActivity> screen = openCNScreen();
		MainCNActivity cn = screen.get();
		// The first complaint fails on quantity, the second on status, and only then does an
		// update go out.
		tap(cn, "5000000211");
		View page = next(cn);
		((EditText) page.findViewById(R.id.remarksid)).setText("Checked at the site");
		Spinner status = (Spinner) page.findViewById(R.id.cncompstatus);
		status.setSelection(2);
		Dialog last = ShadowDialog.getLatestDialog();
		page.findViewById(R.id.approvebtn).performClick();
		// The status is set and the remarks are typed, so this toast can only come from the
		// zero-quantity line of this complaint.
		assertEquals("CN cannot process with zero quantity", ShadowToast.getTextOfLatestToast());
		// no update was started: its progress dialog would be the latest
		assertSame(last, ShadowDialog.getLatestDialog());

		// Taps another complaint in the list; the views of the compensation page and the typed
		// remarks are reused as they are.
		tap(cn, "5000000202");
		// Selecting item 0 leaves no status chosen, which brings up the status toast; item 2 then
		// lets the update through.
		status.setSelection(0);
		page.findViewById(R.id.approvebtn).performClick();
		assertEquals("Please Select Compensation Staus", ShadowToast.getTextOfLatestToast());
		assertSame(last, ShadowDialog.getLatestDialog());
		status.setSelection(2);
		page.findViewById(R.id.approvebtn).performClick();
		waitForDone(cn);
		// Recreates the activity while the success dialog is showing; the wait on the new instance
		// shows the dialog fragment came back, and done then dismisses it there.
		screen.recreate();
		waitForDone(screen.get());
		done(screen.get());
	}

	@Test
	public void theFirDialogAndTheDetailPagesOutliveARotation() throws Exception {
		AppTestSupport.logIn(AppTestSupport.AM_USER, AppTestSupport.AM_PASSWORD);
		ActivityController<MainCNActivity> screen = openCNScreen();
		tap(screen.get(), "5000000205");
		screen.get().findViewById(R.id.vierfirbtn).performClick();
		// The screen is turned once the FIR dialog fragment exists, whether or not its data has
		// loaded.
		AppTestSupport.waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);
		screen.recreate();
		final MainCNActivity cn = screen.get();
		// Waits on the new activity for the restored dialog to fill its remarks table again.
		AppTestSupport.waitFor(() -> {
			DialogFragment fir = (DialogFragment) cn.getSupportFragmentManager().findFragmentByTag("dialog");
			return fir != null && fir.getView() != null && ((TableLayout) fir.getView().findViewById(R.id.roletable)).getChildCount() > 0;
		});
		DialogFragment fir = (DialogFragment) cn.getSupportFragmentManager().findFragmentByTag("dialog");
		View firstRemark = ((TableLayout) fir.getView().findViewById(R.id.roletable)).getChildAt(0);
		assertEquals("TSO Cracks over the whole facade", texts(firstRemark, R.id.txt_role, R.id.txt_remarks));
		fir.dismiss();

		// The list is loaded again after the recreate, so the wait and the tap are repeated before
		// the compensation table is counted.
		waitForList(cn);
		tap(cn, "5000000205");
		// the header row, then the line and its separator
		assertEquals(3, ((TableLayout) next(cn).findViewById(R.id.compensate_table1)).getChildCount());
	}
}
