/*
 * Drives the complaint-closure screen, a seven-page ViewPager: search (0), result list (1), the
 * FIR pages (2 to 5, ending with compensation) and a summary with the update button (6).
 * openClosure logs in a TSO and opens the screen from the dashboard, keeping the controller in a
 * static field so tests can recreate the activity. Pages are read through their pager fragment
 * tags. The pick and select helpers idle the main looper so listeners have run before the next
 * step. Failed updates are checked through the "firupdate" JSON read from the login
 * SecurePreferences, and successful ones through the status AlertDialog and the return to the
 * dashboard.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;
import com.renvivan.fragment.ScheduleAppointmentTest;
import com.renvivan.fragment.SummaryFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainCloseActivityTest {

	/**
	 * Set by every openClosure call and read by the rotation tests; each test that opens the
	 * screen replaces it.
	 */
	static ActivityController<MainCloseActivity> controller;

	/** The dashboard's close button, as a logged-in TSO taps it. */
	static MainCloseActivity openClosure() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		DashBoardActivity dashboard = AppTestSupport.start(DashBoardActivity.class);
		dashboard.findViewById(R.id.closeButton).performClick();
		Intent close = shadowOf(dashboard).getNextStartedActivity();
		// setup() runs the activity through create, start and resume, and the controller is kept
		// for later recreate() calls.
		return (controller = Robolectric.buildActivity(MainCloseActivity.class, close).setup()).get();
	}

	static View page(MainCloseActivity activity, int position) {
		// This is the tag format a FragmentPagerAdapter gives its pages, "android:switcher:"
		// followed by the pager id, a colon and the position; it only finds pages the pager has
		// already created.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager1 + ":" + position).getView();
	}

	static int currentPage(MainCloseActivity activity) {
		return ((ViewPager) activity.findViewById(R.id.viewPager1)).getCurrentItem();
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static void idle() {
		// Runs every task waiting on the main looper, so posted work such as selection listeners
		// and dialog callbacks has finished before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitForToast(final String text) throws Exception {
		AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Types the value into the suggestion field and taps the suggestion that shows it. */
	static void pick(View page, int id, String value) throws Exception {
		// Typing alone is not a pick: the reassign test shows a typed dealer name is still
		// refused, so the item click below is required.
		final AutoCompleteTextView field = (AutoCompleteTextView) page.findViewById(id);
		field.setText(value);
		// One-element arrays let the lambda hand back the position and the row it found.
		final int[] at = { -1 };
		final View[] item = { null };
		AppTestSupport.waitFor(() -> {
			ListAdapter adapter = field.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, null);
				TextView code = (TextView) row.findViewById(android.R.id.text2);
				// Matches either line of a suggestion: text1, or text2 when the row has one, so a
				// code such as "P1001" can pick a row that shows a name in text1.
				if (value.equals(text(row, android.R.id.text1))
						|| code != null && value.equals(code.getText().toString())) {
					at[0] = i;
					item[0] = row;
					return true;
				}
			}
			return false;
		});
		// Calls the field's own item listener with the matching row and position, as a tap on that
		// suggestion would.
		field.getOnItemClickListener().onItemClick(null, item[0], at[0], at[0]);
		idle();
	}

	static void select(View page, int id, String entry) {
		Spinner spinner = (Spinner) page.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			// Entries are compared through toString(). An entry that is missing ends the loop and
			// throws an AssertionError naming it.
			if (entry.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError(entry);
	}

	static void type(View page, int id, String value) {
		((EditText) page.findViewById(id)).setText(value);
	}

	/** Page 0: the territory and the date range, then Search; waits for the list. */
	static ListView search(MainCloseActivity activity, String territory) throws Exception {
		// Month 11 is the last month, because DatePicker months count from 0.
		return search(activity, territory, 11);
	}

	/** The same, the range starting on the first of the month (0-11). */
	static ListView search(MainCloseActivity activity, String territory, int month) throws Exception {
		View search = page(activity, 0);
		((AutoCompleteTextView) search.findViewById(R.id.terr_auto)).setText(territory);
		search.findViewById(R.id.btn_from_date).performClick();
		// The date button opens a DatePickerDialog, which is the latest dialog shown; pressing its
		// positive button sets the from date to the first of the given month.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2026, month, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		search.findViewById(R.id.btn_search).performClick();
		final ListView list = (ListView) page(activity, 1).findViewById(android.R.id.list);
		// Waits for a non-empty list, not just any adapter; a search that finds nothing never ends
		// this wait.
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(1, currentPage(activity));
		return list;
	}

	/** Taps the complaint's row; returns the reassign dialog's view. */
	static View tap(MainCloseActivity activity, ListView list, String complaintNo) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built through the adapter, so its complaint number in t1 can be
			// read.
			View row = list.getAdapter().getView(i, null, list);
			if (complaintNo.equals(text(row, R.id.t1))) {
				list.performItemClick(row, i, i);
				idle();
				// The row click opens the reassign dialog under the "dialog" tag; its complaint
				// field shows that the dialog belongs to the tapped row.
				View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
				assertEquals(complaintNo, text(dialog, R.id.dealer_comp_id));
				return dialog;
			}
		}
		throw new AssertionError(complaintNo + " not listed");
	}

	/** Pages 2 to 5 for a complaint in the given category, with the given defect and one line item. */
	static void fillFir(MainCloseActivity activity, String category, String defect, String answer) throws Exception {
		View qa = page(activity, 2);
		// Page 2 takes product, shade and base picks, the batch word and number, and a
		// manufacturing date from a picker.
		pick(qa, R.id.ppname, "P1001");
		pick(qa, R.id.shad, "S0002");
		pick(qa, R.id.base, "S0001");
		type(qa, R.id.batchword, "KX");
		type(qa, R.id.batchno, "4471");
		// The manufacturing date set here (month 2, counted from 0) is later shown as "03/..." on
		// the summary and sent as the Q7 answer.
		qa.findViewById(R.id.mfgdate).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2026, 2, 14);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		qa.findViewById(R.id.nextid).performClick();
		assertEquals(3, currentPage(activity));

		View next = page(activity, 3);
		// Page 3 has the category and problem spinners and the free-text answers, all of which
		// come back in the stored answer list.
		select(next, R.id.comcateg, category);
		select(next, R.id.problemcatg, "Application");
		type(next, R.id.rootcause, "No primer");
		type(next, R.id.sitevisit, "Visited 16/12");
		type(next, R.id.cusname, "Suresh Kamat");
		type(next, R.id.contactdetails, "9822000101");
		type(next, R.id.paintername, "Ramesh");
		type(next, R.id.contcontactdetails, "9822999999");
		type(next, R.id.vendornameid, "CanCo");
		type(next, R.id.mouldid, "M7");
		next.findViewById(R.id.nextid1).performClick();
		assertEquals(4, currentPage(activity));

		View questions = page(activity, 4);
		// Picking the defect fills the container with that defect's questions; child 1 is taken as
		// the first question's answer spinner.
		pick(questions, R.id.packdetailsid, defect);
		ViewGroup container = (ViewGroup) questions.findViewById(R.id.container);
		Spinner first = (Spinner) container.getChildAt(1);
		for (int i = 0; i < first.getCount(); i++) {
			// Compares the item itself with the answer, not its toString(), and keeps looking
			// after a match, so the last equal entry is the one selected.
			if (answer.equals(first.getItemAtPosition(i))) {
				first.setSelection(i);
			}
		}
		questions.findViewById(R.id.nextid2).performClick();
		assertEquals(5, currentPage(activity));

		View compensation = page(activity, 5);
		// One line item, quantity 2, amount 900 and labour 150; the stored update sends it under
		// the SKU 510010104.
		pick(compensation, R.id.productid, "P1001");
		pick(compensation, R.id.baseid, "S0001");
		pick(compensation, R.id.packid, "K04");
		type(compensation, R.id.quantityid, "2");
		type(compensation, R.id.amountid, "900");
		type(compensation, R.id.labourid, "150");
		compensation.findViewById(R.id.addid).performClick();
		// With compensation on, the status and the comments must be set before the next button
		// lets the pager move on.
		select(compensation, R.id.compstatus, "CN Pending with TSO");
		type(compensation, R.id.commentsid, "Repaint with primer");
		compensation.findViewById(R.id.nextcompensate).performClick();
		assertEquals(6, currentPage(activity));
	}

	static AlertDialog waitForStatus(final String message) throws Exception {
		// The message is read through String.valueOf, so a dialog without a message is compared as
		// "null" instead of failing. The wait ends only on a showing AlertDialog whose message
		// matches exactly.
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The gallery: answers an image's file path for any picked content uri. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the test sets the value
		 * before the gallery result is delivered.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			// Every uri is reported as a PNG image; the write methods below do nothing.
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void complaintIsClosedFromSearchToUpdatedFir() throws Exception {
		MainCloseActivity activity = openClosure();
		ListView list = search(activity, "PUN01");
		// Cancel in the reassign dialog keeps the complaint and goes on to the first FIR page.
		tap(activity, list, "5000000101").findViewById(R.id.reassing_btn_cancel).performClick();
		assertEquals(2, currentPage(activity));

		fillFir(activity, "POST PAINTING", "FL01", "Putty");
		View summary = page(activity, 6);
		assertEquals("5000000101", text(summary, R.id.complaintno));
		assertEquals("P1001", text(summary, R.id.prdid));
		assertEquals("03/2026", text(summary, R.id.mfgdate1));
		assertEquals("POST PAINTING", text(summary, R.id.cateid));
		assertEquals("Peeling / Flaking", text(summary, R.id.defno));
		assertEquals("Yes", text(summary, R.id.compens));

		// Writes a real 8x8 PNG, so the screen has an image file to upload.
		File image = File.createTempFile("wall", ".png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(image));
		Gallery.path = image.getPath();
		// Registers the provider under the authority "media", so the content uri handed back below
		// resolves to it.
		Robolectric.setupContentProvider(Gallery.class, "media");
		summary.findViewById(R.id.image1).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Returns the picked uri to the activity as the gallery's result; the screen then asks the
		// provider for the file path and uploads the image.
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		waitForToast("Image Uploaded Successfully");

		summary.findViewById(R.id.updatefir).performClick();
		waitForStatus("FIR and SKU Updated Successfully.. Please check the status in 15 minutes interval time")
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertEquals(DashBoardActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	static SecurePreferences loginPreferences() {
		// Opens the same preferences the screen writes "firupdate" into, named "login" and keyed
		// by the Base64 of the Cdir value.
		return new SecurePreferences(RuntimeEnvironment.getApplication(), "login", Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP), true);
	}

	@Test
	public void reassignNeedsADealerAndForTheDummyDealerAKnownTerritory() throws Exception {
		MainCloseActivity activity = openClosure();
		ListView list = search(activity, "PUN02");
		View dialog = tap(activity, list, "5000000102");
		View reassign = dialog.findViewById(R.id.reassing_btn);
		// The checks run in order: a picked dealer, then a territory for the dealer "000000", then
		// the backend's answer.
		reassign.performClick();
		assertEquals("Select Dealer", ShadowToast.getTextOfLatestToast());
		// typed, not picked from the suggestions
		((AutoCompleteTextView) dialog.findViewById(R.id.dealer_reass_dealer)).setText("Deccan Colour House");
		ShadowToast.reset();
		reassign.performClick();
		assertEquals("Select Dealer", ShadowToast.getTextOfLatestToast());
		pick(dialog, R.id.dealer_reass_dealer, "000000");
		reassign.performClick();
		assertEquals("Select Territory for Reassignment", ShadowToast.getTextOfLatestToast());
		((AutoCompleteTextView) dialog.findViewById(R.id.dealer_terr_id)).setText("XYZ99");
		reassign.performClick();
		waitForToast("Reassignment Failed with the Result code Unknown dealer or territory");
		assertEquals(1, currentPage(activity));
		pick(dialog, R.id.dealer_terr_id, "NSK01");
		reassign.performClick();
		waitForToast("Reassignment Done Successfully");
		assertEquals(2, currentPage(activity));
		assertEquals("5000000102", text(page(activity, 6), R.id.complaintno));

		// another dealer: its code is sent, whatever the territory field holds
		activity.setCurrentItem(1, false);
		dialog = tap(activity, list, "5000000102");
		pick(dialog, R.id.dealer_reass_dealer, "100231");
		((AutoCompleteTextView) dialog.findViewById(R.id.dealer_terr_id)).setText("XYZ99");
		ShadowToast.reset();
		dialog.findViewById(R.id.reassing_btn).performClick();
		waitForToast("Reassignment Done Successfully");
		assertEquals(2, currentPage(activity));
	}

	@Test
	public void compensationNeedsStatusCommentsAndEachSkuOfTheMasterOnce() throws Exception {
		MainCloseActivity activity = openClosure();
		// Uses the compensation page directly, without a search; its checks run in order: status,
		// comments, then line items.
		View page = page(activity, 5);
		View next = page.findViewById(R.id.nextcompensate);
		View add = page.findViewById(R.id.addid);
		TableLayout table = (TableLayout) page.findViewById(R.id.compensate_table);
		next.performClick();
		assertEquals("If Compensation Yes fill Compensation status", ShadowToast.getTextOfLatestToast());
		select(page, R.id.compstatus, "CN Pending with AM");
		next.performClick();
		assertEquals("If Compensation Yes Please Add comments", ShadowToast.getTextOfLatestToast());
		type(page, R.id.commentsid, "Two tins replaced");
		next.performClick();
		assertEquals("If Compensation Yes fill Line Item Values", ShadowToast.getTextOfLatestToast());

		// the base changed after the pack was picked: the master has no such SKU
		pick(page, R.id.productid, "P1001");
		pick(page, R.id.baseid, "S0001");
		// Pack K10 is picked for base S0001; changing the base to S0002 afterwards leaves a
		// combination the master has no SKU for, so both next and add refuse it.
		pick(page, R.id.packid, "K10");
		pick(page, R.id.baseid, "S0002");
		type(page, R.id.quantityid, "1");
		type(page, R.id.amountid, "300");
		next.performClick();
		assertEquals("Not a Valid SKU Selected", ShadowToast.getTextOfLatestToast());
		add.performClick();
		assertEquals("SKU code Not Matched", ShadowToast.getTextOfLatestToast());
		assertEquals(0, table.getChildCount());

		pick(page, R.id.packid, "K04");
		add.performClick();
		// One added line gives the table two children.
		assertEquals(2, table.getChildCount());
		pick(page, R.id.productid, "P1001");
		pick(page, R.id.baseid, "S0002");
		pick(page, R.id.packid, "K04");
		type(page, R.id.quantityid, "3");
		type(page, R.id.amountid, "200");
		add.performClick();
		// Product, base and pack repeat an earlier line, so the line is refused even though its
		// quantity and amount differ.
		assertEquals("Same Product details cannot be repeat Again..", ShadowToast.getTextOfLatestToast());
		assertEquals(2, table.getChildCount());
		next.performClick();
		assertEquals(6, currentPage(activity));
		assertEquals("Yes", text(page(activity, 6), R.id.compens));
	}

	@Test
	public void failedUpdateIsStoredWithTheAnswerKeysOfEachPage() throws Exception {
		MainCloseActivity activity = openClosure();
		// as the list's cancel hands it on, a complaint the server doesn't know
		new SummaryFragment().sendDataFromComplaintList("5000000199", "PK01");
		fillFir(activity, "PACKING", "PK01", "Side seam");
		page(activity, 6).findViewById(R.id.updatefir).performClick();
		waitForStatus("FIR and SKU updated Failed");

		JSONObject sent = new JSONObject(loginPreferences().getString("firupdate"));
		assertEquals("5000000199", sent.getString("ComplaintNo"));
		StringBuilder fir = new StringBuilder();
		JSONArray answers = sent.getJSONArray("fir");
		for (int i = 0; i < answers.length(); i++) {
			JSONObject answer = answers.getJSONObject(i);
			// Each entry is written as the question key joined to the answer key, then the
			// question type and the main answer, ending with "|".
			fir.append(answer.getString("QUESTION_KEY")).append(answer.getString("ANSWER_KEY")).append(' ')
					.append(answer.getString("QUEST_TYPE")).append(' ').append(answer.getString("MAIN_ANS")).append('|');
		}
		assertEquals("Q0 R SilkGuard Interior Emulsion|Q1 F P1001|Q2 F S0002|Q3 F Ivory Cream|Q4 F Brilliant White|"
				+ "Q5 F S0001|Q6A1 R KX|Q6A2 R 4471|Q7 F 032026|Q9A4 R PACKING|Q62A2 R Application|Q13 F Visited 16/12|"
				+ "Q21 F No primer|Q27A2 R Yes|Q33 F Suresh Kamat|Q34 F 9822000101|Q35 F Ramesh|Q36 F 9822999999|"
				+ "Q60 F CanCo|Q61 F M7|Q40 F Where is the container leaking?|Q40 O Side seam|Q59 R PK01|", fir.toString());
		JSONObject line = sent.getJSONArray("compensation").getJSONObject(0);
		// The status code follows the compensation status chosen on page 5; the next test chooses
		// another status and gets a different code.
		assertEquals("E0001 510010104 2 900 150", line.getString("STATUS") + " " + line.getString("PRODUCT_CODE") + " "
				+ line.getString("QUANTITY") + " " + line.getString("NET_VALUE") + " " + line.getString("LABOUR_COMPENSATION"));
	}

	@Test
	public void aSearchWithNoComplaintsLeavesTheShownListToTheScreen() throws Exception {
		MainCloseActivity activity = openClosure();
		ListView list = search(activity, "PUN01", 10);
		// Keeps the old adapter, to check after the empty search that its rows were left
		// untouched.
		ListAdapter shown = list.getAdapter();
		int rows = shown.getCount();
		// a range without complaints
		ScheduleAppointmentTest.pickDate(activity, R.id.btn_from_date, 2026, 1, 1);
		ScheduleAppointmentTest.pickDate(activity, R.id.btn_to_date, 2026, 1, 31);
		page(activity, 0).findViewById(R.id.btn_search).performClick();
		waitForToast("No Complaints Avaialble for Complaint Closure");
		// the rows shown were not changed off the screen's thread, and the list is empty now
		assertEquals(rows, shown.getCount());
		assertNull(list.getAdapter());
	}

	@Test
	public void reassignDialogIsBackAfterTheScreenTurns() throws Exception {
		MainCloseActivity activity = openClosure();
		tap(activity, search(activity, "PUN01", 10), "5000000303");
		// Recreate turns the screen while the reassign dialog is open; the restored dialog must
		// still show the complaint and still offer dealer suggestions.
		controller.recreate();
		View dialog = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog")).getView();
		assertEquals("5000000303", text(dialog, R.id.dealer_comp_id));
		pick(dialog, R.id.dealer_reass_dealer, "100245");
	}

	@Test
	public void rowsRemovedAndChangedBeforeANewNextAreWhatTheUpdateSends() throws Exception {
		MainCloseActivity activity = openClosure();
		new SummaryFragment().sendDataFromComplaintList("5000000199", "PK01");
		fillFir(activity, "PACKING", "PK01", "Side seam");
		activity.setCurrentItem(5, false);
		View page = page(activity, 5);
		View add = page.findViewById(R.id.addid);
		// typed, not picked: the last row's picks are not taken for it
		type(page, R.id.productid, "WeatherCoat Exterior Emulsion");
		type(page, R.id.baseid, "Terracotta Red");
		type(page, R.id.packid, "4 Ltr");
		type(page, R.id.quantityid, "1");
		type(page, R.id.amountid, "100");
		add.performClick();
		assertEquals("SKU code Not Matched", ShadowToast.getTextOfLatestToast());
		String[][] rows = { { "S0002", "K04", "5", "300" }, { "S0001", "K10", "2", "700" }, { "S0002", "K01", "1", "50" } };
		for (String[] row : rows) {
			pick(page, R.id.productid, "P1001");
			pick(page, R.id.baseid, row[0]);
			pick(page, R.id.packid, row[1]);
			type(page, R.id.quantityid, row[2]);
			type(page, R.id.amountid, row[3]);
			// An identity comparison that is true only for the last entry of rows.
			if (row == rows[2]) {
				// the 10 Ltr row (its quantity as the first row's) taken out; the labour cleared
				((TableLayout) page.findViewById(R.id.compensate_table)).getChildAt(4).performClick();
				type(page, R.id.labourid, "");
			}
			add.performClick();
		}
		select(page, R.id.compstatus, "CN Pending with AM");
		page.findViewById(R.id.nextcompensate).performClick();
		page(activity, 6).findViewById(R.id.updatefir).performClick();
		waitForStatus("FIR and SKU updated Failed");

		StringBuilder lines = new StringBuilder();
		JSONArray sent = new JSONObject(loginPreferences().getString("firupdate")).getJSONArray("compensation");
		for (int i = 0; i < sent.length(); i++) {
			JSONObject line = sent.getJSONObject(i);
			lines.append(line.getString("STATUS") + " " + line.getString("PRODUCT_CODE") + " " + line.getString("QUANTITY")
					+ " " + line.getString("NET_VALUE") + " " + line.getString("LABOUR_COMPENSATION") + "|");
		}
		// Three lines are sent: the removed row is gone, every line carries the status chosen
		// last, and every labour value is 0 after the field was cleared.
		assertEquals("E0002 510010104 2 900 0|E0002 510010204 5 300 0|E0002 510010201 1 50 0|", lines.toString());
	}

	@Test
	public void rowsAddedBeforeCompensationTurnedToNoAreNotSent() throws Exception {
		MainCloseActivity activity = openClosure();
		new SummaryFragment().sendDataFromComplaintList("5000000199", "PK01");
		View page = page(activity, 5);
		pick(page, R.id.productid, "P1001");
		pick(page, R.id.baseid, "S0001");
		pick(page, R.id.packid, "K01");
		type(page, R.id.quantityid, "1");
		type(page, R.id.amountid, "250");
		page.findViewById(R.id.addid).performClick();
		// Turning compensation to No after a line was added means no line is sent, as the empty
		// compensation array checked below shows.
		select(page, R.id.compensid, "No");
		page.findViewById(R.id.nextcompensate).performClick();
		assertEquals("No", text(page(activity, 6), R.id.compens));
		page(activity, 6).findViewById(R.id.updatefir).performClick();
		waitForStatus("FIR and SKU updated Failed");
		assertEquals(0, new JSONObject(loginPreferences().getString("firupdate")).getJSONArray("compensation").length());
		// the status is shown again when the screen turns
		controller.recreate();
		waitForStatus("FIR and SKU updated Failed");
	}
}
