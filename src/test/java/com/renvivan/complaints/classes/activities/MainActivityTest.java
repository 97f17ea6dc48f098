/*
 * Walks complaint creation in MainActivity, opened from the dashboard's create button after a TSO
 * login. A customer is found by phone or email search and picked from the results table, or
 * entered in a new-customer form; dealer, product and territory are then chosen and the summary
 * page is shown. The pager's current item marks progress: 0 for the customer, 1 for the complaint,
 * 2 for the summary. Steps that call the server are followed by waitFor on a visible change such
 * as table rows, a layout's visibility or the pager page.
 */
package com.renvivan.complaints.classes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renvivan.AppTestSupport;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.customercomplaint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Complaint creation: customer search or create, the complaint, its summary (seeded customers in stubs/backend/data.json). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Logs the TSO in and opens complaint creation from the dashboard's create button. */
	private static MainActivity openCreation() throws Exception {
		return openScreen().get();
	}

	private static ActivityController<MainActivity> openScreen() throws Exception {
		AppTestSupport.logIn(AppTestSupport.TSO_USER, AppTestSupport.TSO_PASSWORD);
		DashBoardActivity dash = AppTestSupport.start(DashBoardActivity.class);
		dash.findViewById(R.id.createButton).performClick();
		// Uses the intent the dashboard started, so MainActivity receives it exactly as the
		// dashboard built it.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(dash).getNextStartedActivity()).setup();
	}

	private static void type(MainActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static boolean red(MainActivity main, int id) {
		// Validation failures are detected by a label's text colour becoming Color.RED.
		return ((TextView) main.findViewById(id)).getCurrentTextColor() == Color.RED;
	}

	/** Picks entry i of the field's suggestions as a tap on that drop-down row does. */
	private static void pick(MainActivity main, int id, int i) {
		AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(id);
		// Builds the row through the adapter and passes it to the field's item-click listener, the
		// path a tap takes; the listener gets null for the AdapterView, so this only works while
		// it reads the choice from the row or position.
		View row = field.getAdapter().getView(i, null, (ViewGroup) field.getParent());
		field.getOnItemClickListener().onItemClick(null, row, i, i);
	}

	private static void clickAndWaitForPage(final MainActivity main, int button, final int page) throws Exception {
		main.findViewById(button).performClick();
		// Creating reaches the server, so the page change is awaited instead of asserted at once.
		AppTestSupport.waitFor(() -> main.pager.getCurrentItem() == page);
	}

	@Test
	public void searchPickCreateShowsTheComplaintInTheSummary() throws Exception {
		final MainActivity main = openCreation();
		type(main, R.id.phone_etxt, "9850011002");
		main.findViewById(R.id.search_id).performClick();
		final TableLayout table = (TableLayout) main.findViewById(R.id.my_table);
		// Child 0 of the table is not a result; more than one child means the first match is at
		// index 1.
		AppTestSupport.waitFor(() -> table.getChildCount() > 1);
		TableRow row = (TableRow) table.getChildAt(1);
		assertEquals("9850011002", ((TextView) row.findViewById(R.id.txt_contact)).getText().toString());
		row.performClick();
		// Tapping a result moves straight to page 1 and fills the customer number, with no wait
		// needed.
		assertEquals(1, main.pager.getCurrentItem());
		assertEquals("3000001002", text(main, R.id.editText1));

		type(main, R.id.editText2, "Shade differs from the card");
		// Entry 1 is taken because entry 0 is the "Dummy Dealer", which also demands a territory.
		pick(main, R.id.myautocomplete, 1);
		pick(main, R.id.autoCompleteTextView3, 0);
		String dealer = text(main, R.id.myautocomplete), product = text(main, R.id.autoCompleteTextView3);
		assertNotEquals("Dummy Dealer", dealer);
		clickAndWaitForPage(main, R.id.create_compl, 2);
		// A new complaint number is at least 5000001000.
		assertTrue(Long.parseLong(text(main, R.id.complaintnoid)) >= 5000001000L);
		assertEquals("3000001002", text(main, R.id.custoerbpid));
		assertEquals("Shade differs from the card", text(main, R.id.descid));
		assertEquals(dealer, text(main, R.id.dealernameid));
		assertEquals(product, text(main, R.id.productid));

		// Cancel finishes the screen and returns to the dashboard.
		main.findViewById(R.id.cancelbtnid).performClick();
		assertTrue(main.isFinishing());
		assertEquals(DashBoardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchChecksThenNoMatchCreatesTheCustomerOnceRequiredFieldsAreFilled() throws Exception {
		final MainActivity main = openCreation();
		main.findViewById(R.id.search_id).performClick();
		// The checks run in order: both fields empty first, then an invalid email on its own.
		assertEquals("Email and Phone Number Field is Empty", ShadowToast.getTextOfLatestToast());
		type(main, R.id.emailt_etxt, "no-mail");
		main.findViewById(R.id.search_id).performClick();
		assertEquals("Email Id not valid", ShadowToast.getTextOfLatestToast());

		// with a phone, the search runs anyway; nobody has this number
		type(main, R.id.phone_etxt, "9000012345");
		main.findViewById(R.id.search_id).performClick();
		// No match swaps layout1 for layout2, the new-customer form, carrying the typed phone and
		// email over.
		AppTestSupport.waitFor(() -> main.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.layout1).getVisibility());
		assertEquals("9000012345", text(main, R.id.mobno_etxt));
		assertEquals("no-mail", text(main, R.id.emailid_etxt));

		main.findViewById(R.id.creat_id).performClick();
		assertEquals("Requierd Fields Should not be Empty", ShadowToast.getTextOfLatestToast());
		// All five empty required labels turn red, while mobile, already filled, stays unmarked.
		assertTrue(red(main, R.id.text_nameid) && red(main, R.id.text_addressid) && red(main, R.id.text_cityid)
				&& red(main, R.id.text_pinid) && red(main, R.id.text_statid));
		assertTrue(!red(main, R.id.text_mobileid));
		assertEquals(0, main.pager.getCurrentItem());

		type(main, R.id.name_etxt, "Vikas More");
		type(main, R.id.addr_etxt, "14 Station Road");
		type(main, R.id.city_etxt, "Kolhapur");
		type(main, R.id.pincd_etxt, "416001");
		// The state must come from the list; index 12 of the unfiltered suggestions is the one
		// asserted next.
		pick(main, R.id.state_etxt, 12);
		assertEquals("Maharashtra", text(main, R.id.state_etxt));
		clickAndWaitForPage(main, R.id.creat_id, 1);
		String bp = text(main, R.id.editText1);
		// The new customer number is ten digits and above the seeded ones.
		assertTrue(bp, bp.matches("\\d{10}") && Long.parseLong(bp) > 3000001003L);
	}

	@Test
	public void complaintNeedsDealerAndProductAndTheDummyDealerATerritory() throws Exception {
		final MainActivity main = openCreation();
		type(main, R.id.emailt_etxt, "rahul.pawar@mail.example");
		main.findViewById(R.id.search_id).performClick();
		final TableLayout table = (TableLayout) main.findViewById(R.id.my_table);
		AppTestSupport.waitFor(() -> table.getChildCount() > 1);
		table.getChildAt(1).performClick();
		// The email search finds this customer the same way the phone search does.
		assertEquals("3000001003", text(main, R.id.editText1));

		main.findViewById(R.id.create_compl).performClick();
		// Missing data is reported one press at a time: the dealer label, then the product label,
		// then the dummy dealer's territory.
		assertTrue(red(main, R.id.textView4));
		pick(main, R.id.myautocomplete, 0);
		assertEquals("Dummy Dealer", text(main, R.id.myautocomplete));
		main.findViewById(R.id.create_compl).performClick();
		assertTrue(red(main, R.id.textView6));
		pick(main, R.id.autoCompleteTextView3, 0);
		main.findViewById(R.id.create_compl).performClick();
		assertEquals("Select territory for Dummy Dealer", ShadowToast.getTextOfLatestToast());
		assertTrue(red(main, R.id.textView5));
		assertEquals(1, main.pager.getCurrentItem());

		// A typed territory is accepted as is and shown on the summary.
		type(main, R.id.autoCompleteTextView2, "PUN02");
		clickAndWaitForPage(main, R.id.create_compl, 2);
		assertEquals("Dummy Dealer", text(main, R.id.dealernameid));
		assertEquals("PUN02", text(main, R.id.terrid));
	}

	@Test
	public void aNewCustomerNeedsAStateFromTheListAndAFailedCreateHandsNoNumberOn() throws Exception {
		final MainActivity main = openCreation();
		type(main, R.id.phone_etxt, "9000012399");
		main.findViewById(R.id.search_id).performClick();
		AppTestSupport.waitFor(() -> main.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
		type(main, R.id.name_etxt, "Vikas More");
		type(main, R.id.addr_etxt, "14 Station Road");
		type(main, R.id.city_etxt, "Kolhapur");
		type(main, R.id.pincd_etxt, "416001");
		// A partial state name typed in is refused even though it matches a suggestion.
		type(main, R.id.state_etxt, "Maharash");
		main.findViewById(R.id.creat_id).performClick();
		assertEquals("Requierd Fields Should not be Empty", ShadowToast.getTextOfLatestToast());
		assertTrue(red(main, R.id.text_statid));
		assertEquals(0, main.pager.getCurrentItem());

		// the service refuses the create (the password expired meanwhile): no customer number to hand on
		pick(main, R.id.state_etxt, 0); // the one suggestion left for the typed text
		assertEquals("Maharashtra", text(main, R.id.state_etxt));
		new SecurePreferences(RuntimeEnvironment.getApplication(), "login", Base64.encodeToString(
				Cdir.getInstance().get().getBytes(), Base64.NO_WRAP), true).put("password", "expired");
		main.findViewById(R.id.creat_id).performClick();
		// The wait also ends on page 1, so a wrongly accepted create fails the assertion below
		// instead of timing out.
		AppTestSupport.waitFor(() -> "BP not Created".equals(ShadowToast.getTextOfLatestToast()) || main.pager.getCurrentItem() == 1);
		assertEquals("BP not Created", ShadowToast.getTextOfLatestToast());
		// With the create refused, the complaint page gets no customer number.
		assertEquals("", text(main, R.id.editText1));
	}

	@Test
	public void aTypedCustomerNumberTakesAComplaintOnceTheDealerIsPicked() throws Exception {
		final MainActivity main = openCreation();
		// Jumps to page 1 without animation and skips the search; the customer number is typed by
		// hand.
		main.setCurrentItem(1, false);
		type(main, R.id.editText1, "3000001002");
		// Typed dealer text alone does not count, so the dealer label turns red until a suggestion
		// is picked.
		type(main, R.id.myautocomplete, "Deccan");
		pick(main, R.id.autoCompleteTextView3, 0);
		main.findViewById(R.id.create_compl).performClick();
		assertTrue(red(main, R.id.textView4));
		assertEquals(1, main.pager.getCurrentItem());

		pick(main, R.id.myautocomplete, 0); // the one suggestion left for the typed text
		clickAndWaitForPage(main, R.id.create_compl, 2);
		// Both values are joined with a space so one assertion covers customer and dealer.
		assertEquals("3000001002 Deccan Colour House", text(main, R.id.custoerbpid) + " " + text(main, R.id.dealernameid));
	}

	@Test
	public void aRotatedScreenStillHandsTheCustomerAndTheComplaintOn() throws Exception {
		ActivityController<MainActivity> screen = openScreen();
		type(screen.get(), R.id.phone_etxt, "9850011002");
		screen.get().findViewById(R.id.search_id).performClick();
		screen.recreate(); // while the search runs
		final MainActivity main = screen.get();
		// The recreated instance is searched again and only its own table is waited on, so the
		// test checks that the new screen still completes the flow.
		main.findViewById(R.id.search_id).performClick();
		final TableLayout table = (TableLayout) main.findViewById(R.id.my_table);
		AppTestSupport.waitFor(() -> table.getChildCount() > 1);
		table.getChildAt(1).performClick();
		assertEquals("3000001002", text(main, R.id.editText1));

		pick(main, R.id.myautocomplete, 1);
		pick(main, R.id.autoCompleteTextView3, 0);
		clickAndWaitForPage(main, R.id.create_compl, 2);
		assertEquals("3000001002", text(main, R.id.custoerbpid));
	}
}
