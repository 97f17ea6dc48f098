/*
 * Runs a sign-in check against a remote service off the UI thread and loads reference data into a
 * local encrypted SQLite database. The task's callbacks run in AsyncTask order: onPreExecute opens
 * a progress dialog, doInBackground calls Sync_Service to send an HTTP GET with Basic credentials
 * read from encrypted preferences, and onPostExecute turns the returned status code into a toast.
 * With flag "1", a 200 response also deletes the local database. decrypt drives a separate path:
 * it AES-decrypts and gunzips a bundled asset, and loadSQL parses it and bulk-inserts rows into
 * thirteen tables inside a single transaction.
 */
package com.renvivan.complaints.classes.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Toast;

import com.renvivan.complaints.classes.Complaints_Config;
import com.renvivan.complaints.classes.SecurePreferences;
import com.renvivan.complaints.serviceclass.ComplaintArry;
import com.renvivan.complaints.serviceclass.ComplaintController;
import com.renvivan.complaints.sqlite.SimpleHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String parameters passed to execute are ignored, the progress value is one of the stage
 * constants below, and the result is the HTTP status code, or 0 when the request threw.
 */
public class SynClass extends AsyncTask<String, Integer, Integer> {

	JSONArray jsonArray;
	String key, user, pass;
	JSONObject jsonObjLogin;
	JSONArray jsonArrayLogin;
	JSONObject jsonObjMain;
	private ProgressDialog progressDialog;
	Activity mactivity;
	/**
	 * The type string given to the constructor; only the value "1" changes behaviour, by making a
	 * successful sync delete the local database first.
	 */
	String mflag;
	SecurePreferences preferences;
	/**
	 * Stage codes read by onProgressUpdate to choose the dialog message; any other value leaves
	 * the message unchanged.
	 */
	public static final int CONNECTING = 1;
	public static final int LOGGING = 2;
	public static final int SYNCHING = 3;
	SimpleHelper mHelper;

	/**
	 * Reusable insert helpers; loadSQL assigns mInsert2 through mInsert14 one table at a time,
	 * closing each before opening the next.
	 */
	public DatabaseUtils.InsertHelper mInsert;
	public DatabaseUtils.InsertHelper mInsert1;
	public DatabaseUtils.InsertHelper mInsert2;
	public DatabaseUtils.InsertHelper mInsert3;
	public DatabaseUtils.InsertHelper mInsert4;
	public DatabaseUtils.InsertHelper mInsert5;
	public DatabaseUtils.InsertHelper mInsert6;
	public DatabaseUtils.InsertHelper mInsert7;
	public DatabaseUtils.InsertHelper mInsert8;
	public DatabaseUtils.InsertHelper mInsert9;
	public DatabaseUtils.InsertHelper mInsert10;
	public DatabaseUtils.InsertHelper mInsert11;
	public DatabaseUtils.InsertHelper mInsert12;
	public DatabaseUtils.InsertHelper mInsert13;
	public DatabaseUtils.InsertHelper mInsert14;
	public DatabaseUtils.InsertHelper mInsert15;

	public SynClass(Activity context, String type) {
		super();
		this.mactivity = context;
		mflag = type;
		// The helper is created here but only opened later, by deleteDatabase in Sync_Service or
		// by getWritableDatabase in loadSQL.
		mHelper = new SimpleHelper(context);

		// preference creation
		String keys = String.valueOf(Base64.encodeToString(Cdir.getInstance().get().getBytes(),
						Base64.NO_WRAP));
		// Sync_Service reads the username and password from this instance, so those values must
		// have been written to a store opened with the same name and key.
		preferences = new SecurePreferences(mactivity, "login", keys, true);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		System.out.println("Preact");
		// The dialog is created on the UI thread before doInBackground starts, because
		// onProgressUpdate and onPostExecute both use it without a null check.
		progressDialog = ProgressDialog.show(mactivity, "Please Wait..",
				"Logging for Sync...");
		// Keeps the display awake while the dialog is up, so a long sync is not interrupted by the
		// screen turning off.
		progressDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected Integer doInBackground(String... params) {
		return Sync_Service();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only the first value is read; publishing several values at once shows the message for
		// the first.
		switch (values[0]) {
		case CONNECTING:
			progressDialog.setMessage("Connecting to Server");
			break;
		case LOGGING:
			progressDialog.setMessage("Loggin");
			break;
		case SYNCHING:
			progressDialog.setMessage("Synching");
			break;
		}
	}

	@Override
	protected void onPostExecute(Integer results) {
		super.onPostExecute(results);
		progressDialog.cancel();
		// A 0 from a failed request, and any code other than 200 or 401 (for example 500 or 404),
		// falls to the generic server-error toast.
		if (results == 200) {
			Toast.makeText(mactivity, "Sync Finished Successfully",
					Toast.LENGTH_SHORT).show();

		}else if(results==401){
			Toast.makeText(mactivity, "Please Re-Login with UserId and Password",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mactivity,
					"Internal Server Error.. Please Try Again Later",
					Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * calls the sync service with the stored credentials and returns the
	 * HTTP status code (0 on failure)
	 */
	public int Sync_Service() {
		// Stays 0 if anything before the status line throws, such as a network failure, so the
		// caller cannot tell this apart from a server error.
		int syncResponse = 0;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();

			HttpUriRequest httpGet = new HttpGet(
					"https://sync.example/ST/getDetails");
			System.setProperty("http.keepAlive", "false");
			// Credentials are joined as username colon password, the form HTTP Basic
			// authentication expects.
			String credentials = preferences.getString("username") + ":" + preferences.getString("password");

			// NO_WRAP keeps the encoded value on one line so the header is not split; for example
			// "u:p" encodes to "dTpw".
			String base64EncodedCredentials = Base64.encodeToString(
					credentials.getBytes(), Base64.NO_WRAP);
			httpGet.addHeader("Authorization", "Basic "
					+ base64EncodedCredentials);
			HttpResponse response = httpClient.execute(httpGet, localContext);

			int responsecode = response.getStatusLine().getStatusCode();
			// Both branches record the status code; only a 200 response may also clear local data.
			if (responsecode == 200) {

				syncResponse = responsecode;

				try {
					// The database is deleted only after the server accepts the credentials, so a
					// failed sync keeps existing local data; a failure in the deletion is logged
					// and the method still returns 200.
					if (mflag.equals("1")) {
						mHelper.deleteDatabase();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				syncResponse = responsecode;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return syncResponse;

	}

	/**
	 * Returns 0 once the asset has been opened and handed to loadSQL, even if parsing or inserting
	 * fails, because that inner failure is caught and only logged; -1 means the key, the cipher or
	 * opening the asset failed, including a null key.
	 */
	public int decrypt(String key) {

		try {

			// the AES key is cut or zero-padded to 16 characters
			int keylenth = key.length();
			// A key with more than 16 characters keeps only its first 16; for example a
			// 20-character key drops its last 4.
			if (keylenth > 16 && keylenth != 16) {
				key = key.substring(0, 16);
			}
			// A shorter key is padded with the character '0'; for example "abc" (length 3) gets 13
			// zeros and becomes "abc0000000000000", giving 16 ASCII bytes and so a 128-bit AES
			// key.
			if (keylenth < 16 && keylenth != 16) {
				for (int y = 0; y < (16 - keylenth); y++) {
					key = key + "0";
				}
			}
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			String myFile = "gfiles/detailsE";
			InputStream is = mactivity.getAssets().open(myFile);
			// The streams are stacked in order: the asset's raw bytes are decrypted first, then
			// the decrypted bytes are decompressed as gzip.
			CipherInputStream cin = new CipherInputStream(is, cipher);
			GZIPInputStream newinput = null;
			try {

				newinput = new GZIPInputStream(cin);

				loadSQL(newinput);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closing the cipher stream also closes the asset stream it wraps; the gzip stream is
			// not closed separately.
			cin.close();

			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns the elapsed time in milliseconds, measured from entry until the database has been
	 * closed.
	 */
	long loadSQL(GZIPInputStream stream) throws ParseException,
			IOException, JSONException {
		long now = System.currentTimeMillis();

		System.out.println("inside loadsql" + stream);

		// The database is opened with the passphrase from Complaints_Config.KEY; every insert
		// below goes through this one connection.
		final SQLiteDatabase db = mHelper
				.getWritableDatabase(Complaints_Config.KEY);
		// All thirteen tables are filled in one transaction, so a failure at any table rolls back
		// the rows already inserted into earlier ones.
		db.beginTransaction();

		try {
			ComplaintController controller = new ComplaintController();
			// The controller reads the whole decompressed stream here; each find method below then
			// returns one list of ComplaintArry rows, one list per target table.
			controller.init(stream);
			System.out.println("size of arra " + controller.findAllpc_comp_cat().size());


			System.out.println("array not null");

			mInsert2 = new DatabaseUtils.InsertHelper(db, "pcompcat");

			// Column positions are looked up once per table and reused for every row, which avoids
			// a name lookup on each bind.
			int mandt2 = mInsert2.getColumnIndex("mandt");
			int katalogart2 = mInsert2.getColumnIndex("katalogart");
			int codegrupe2 = mInsert2.getColumnIndex("codegroup");
			int code2 = mInsert2.getColumnIndex("code");
			int sprache2 = mInsert2.getColumnIndex("sprache");
			int kurztext2 = mInsert2.getColumnIndex("kurztext");
			int ltextv2 = mInsert2.getColumnIndex("ltxtv");
			int inaktiv2 = mInsert2.getColumnIndex("inaktiv");

			for (ComplaintArry compCat : controller.findAllpc_comp_cat()) {

				// Each row follows the same sequence: prepareForInsert clears the previous
				// bindings, the fields are bound by column position, and execute writes the row.
				mInsert2.prepareForInsert();
				mInsert2.bind(mandt2, compCat.PC_COMP_CAT_MANDT);
				mInsert2.bind(katalogart2, compCat.PC_COMP_CAT_KATALOGART);
				mInsert2.bind(codegrupe2, compCat.PC_COMP_CAT_CODEGRUPPE);
				mInsert2.bind(code2, compCat.PC_COMP_CAT_CODE);
				mInsert2.bind(sprache2, compCat.PC_COMP_CAT_SPRACHE);
				mInsert2.bind(kurztext2, compCat.PC_COMP_CAT_KURZTEXT);
				mInsert2.bind(ltextv2, compCat.PC_COMP_CAT_LTEXTV);
				mInsert2.bind(inaktiv2, compCat.PC_COMP_CAT_INAKTIV);
				mInsert2.execute();

			}

			mInsert2.close();

			// The result-category table has one more column than the complaint-category table
			// above, zcodegroup.
			mInsert3 = new DatabaseUtils.InsertHelper(db, "pcrescat");

			int mandtres3 = mInsert3.getColumnIndex("mandtres");
			int katalogartres3 = mInsert3.getColumnIndex("katalogartres");
			int codegroupres3 = mInsert3.getColumnIndex("codegroupres");
			int coderes3 = mInsert3.getColumnIndex("coderes");
			int spracheres3 = mInsert3.getColumnIndex("spracheres");
			int kurztextres3 = mInsert3.getColumnIndex("kurztextres");
			int ltxtvres3 = mInsert3.getColumnIndex("ltxtvres");
			int inaktivres3 = mInsert3.getColumnIndex("inaktivres");
			int zcodegruppe3 = mInsert3.getColumnIndex("zcodegroup");

			for (ComplaintArry resCat : controller.findAllpc_res_cat()) {

				mInsert3.prepareForInsert();
				mInsert3.bind(mandtres3, resCat.PC_RES_CAT_MANDT);
				mInsert3.bind(katalogartres3, resCat.PC_RES_CAT_KATALOGART);
				mInsert3.bind(codegroupres3, resCat.PC_RES_CAT_CODEGRUPPE);
				mInsert3.bind(coderes3, resCat.PC_RES_CAT_CODE);
				mInsert3.bind(spracheres3, resCat.PC_RES_CAT_SPRACHE);
				mInsert3.bind(kurztextres3, resCat.PC_RES_CAT_KURZTEXT);
				mInsert3.bind(ltxtvres3, resCat.PC_RES_CAT_LTEXTV);
				mInsert3.bind(inaktivres3, resCat.PC_RES_CAT_INAKTIV);
				mInsert3.bind(zcodegruppe3, resCat.PC_RES_CAT_ZCODEGRUPPE);
				mInsert3.execute();

			}

			mInsert3.close();

			mInsert4 = new DatabaseUtils.InsertHelper(db, "pcressubcat");

			int mandtsub4 = mInsert4.getColumnIndex("mandtsub");
			int katalogartsub4 = mInsert4.getColumnIndex("katalogartsub");
			int codegroupsub4 = mInsert4.getColumnIndex("codegroupsub");
			int codesub4 = mInsert4.getColumnIndex("codesub");
			int sprachesub4 = mInsert4.getColumnIndex("sprachesub");
			int kurztextsub4 = mInsert4.getColumnIndex("kurztextsub");
			int ltxtvsub4 = mInsert4.getColumnIndex("ltxtvsub");
			int inaktivsub4 = mInsert4.getColumnIndex("inaktivsub");

			for (ComplaintArry resSubCat : controller.findAllpc_res_sub_cat()) {

				mInsert4.prepareForInsert();
				mInsert4.bind(mandtsub4, resSubCat.PC_RES_SUB_CAT_MANDT);
				mInsert4.bind(katalogartsub4, resSubCat.PC_RES_SUB_CAT_KATALOGART);
				mInsert4.bind(codegroupsub4, resSubCat.PC_RES_SUB_CAT_CODEGRUPPE);
				mInsert4.bind(codesub4, resSubCat.PC_RES_SUB_CAT_CODE);
				mInsert4.bind(sprachesub4, resSubCat.PC_RES_SUB_CAT_SPRACHE);
				mInsert4.bind(kurztextsub4, resSubCat.PC_RES_SUB_CAT_KURZTEXT);
				mInsert4.bind(ltxtvsub4, resSubCat.PC_RES_SUB_CAT_LTEXTV);
				mInsert4.bind(inaktivsub4, resSubCat.PC_RES_SUB_CAT_INAKTIV);
				mInsert4.execute();
			}

			mInsert4.close();

			mInsert5 = new DatabaseUtils.InsertHelper(db, "pcquestion");

			int mandtquest5 = mInsert5.getColumnIndex("mandtquest");
			int questkey5 = mInsert5.getColumnIndex("questkey");
			int questdesc5 = mInsert5.getColumnIndex("questdesc");
			int questid5 = mInsert5.getColumnIndex("questid");
			int mainans5 = mInsert5.getColumnIndex("mainans");
			int questtype5 = mInsert5.getColumnIndex("questtype");

			for (ComplaintArry question : controller.findpc_question()) {

				mInsert5.prepareForInsert();
				mInsert5.bind(mandtquest5, question.PC_QUESTION_MANDT);
				mInsert5.bind(questkey5, question.PC_QUESTION_QUEST_KEY);
				mInsert5.bind(questdesc5, question.PC_QUESTION_DESCRIPTION);
				mInsert5.bind(questid5, question.PC_QUESTION_QUEST_ID);
				mInsert5.bind(mainans5, question.PC_QUESTION_MAIN_ANSWER);
				mInsert5.bind(questtype5, question.PC_QUESTION_QUEST_TYPE);
				mInsert5.execute();
			}

			mInsert5.close();

			mInsert6 = new DatabaseUtils.InsertHelper(db, "pcanswer");

			int mandtquestans6 = mInsert6
					.getColumnIndex("mandtquestans");
			int questkeyans6 = mInsert6.getColumnIndex("questkeyans");
			int anskey6 = mInsert6.getColumnIndex("anskey");
			int questdescans6 = mInsert6.getColumnIndex("questdescans");
			int mainanskey6 = mInsert6.getColumnIndex("mainanskey");
			int ansid6 = mInsert6.getColumnIndex("ansid");

			for (ComplaintArry answer : controller.findpc_answer()) {

				mInsert6.prepareForInsert();
				mInsert6.bind(mandtquestans6, answer.PC_ANSWER_MANDT);
				mInsert6.bind(questkeyans6, answer.PC_ANSWER_QUEST_KEY);
				mInsert6.bind(anskey6, answer.PC_ANSWER_ANSWR_KEY);
				mInsert6.bind(questdescans6, answer.PC_ANSWER_DESCRIPTION);
				mInsert6.bind(mainanskey6, answer.PC_ANSWER_MAIN_ANSWER);
				mInsert6.bind(ansid6, answer.PC_ANSWER_ANSWER_ID);
				mInsert6.execute();
			}

			mInsert6.close();

			// insertion of question and answer
			mInsert7 = new DatabaseUtils.InsertHelper(db, "pcdquestion");

			int manddquest7 = mInsert7.getColumnIndex("manddquest");
			int defcode7 = mInsert7.getColumnIndex("defcode");
			int dquestkey7 = mInsert7.getColumnIndex("dquestkey");
			int danskey7 = mInsert7.getColumnIndex("danskey");
			int ddefdesc7 = mInsert7.getColumnIndex("ddefdesc");
			int ddesc7 = mInsert7.getColumnIndex("ddesc");
			int dactdesc7 = mInsert7.getColumnIndex("dactdesc");
			int dquesttype7 = mInsert7.getColumnIndex("dquesttype");

			for (ComplaintArry dQuestion : controller.findpc_dquestion()) {

				mInsert7.prepareForInsert();
				mInsert7.bind(manddquest7, dQuestion.PC_DQuestion_MANDT);
				mInsert7.bind(defcode7, dQuestion.PC_DQuestion_DEF_CODE);
				mInsert7.bind(dquestkey7, dQuestion.PC_DQuestion_QUEST_KEY);
				mInsert7.bind(danskey7, dQuestion.PC_DQuestion_ANSWR_KEY);
				mInsert7.bind(ddefdesc7, dQuestion.PC_DQuestion_DEF_DESC);
				mInsert7.bind(ddesc7, dQuestion.PC_DQuestion_DESCRIPTION);
				mInsert7.bind(dactdesc7, dQuestion.PC_DQuestion_ACTDESC);
				mInsert7.bind(dquesttype7, dQuestion.PC_DQuestion_QUEST_TYPE);
				mInsert7.execute();
			}

			mInsert7.close();

			mInsert8 = new DatabaseUtils.InsertHelper(db, "pcdanswer");

			int mandans8 = mInsert8.getColumnIndex("mandans");
			int defcodeans8 = mInsert8.getColumnIndex("defcodeans");
			int quskeyans8 = mInsert8.getColumnIndex("quskeyans");
			int anskeyans8 = mInsert8.getColumnIndex("anskeyans");
			int ansdesc8 = mInsert8.getColumnIndex("ansdesc");

			for (ComplaintArry dAnswer : controller.findpc_danswer()) {

				mInsert8.prepareForInsert();
				mInsert8.bind(mandans8, dAnswer.PC_Danswer_MANDT);
				mInsert8.bind(defcodeans8, dAnswer.PC_Danswer_DEF_CODE);
				mInsert8.bind(quskeyans8, dAnswer.PC_Danswer_QUEST_KEY);
				mInsert8.bind(anskeyans8, dAnswer.PC_Danswer_ANSWR_KEY);
				mInsert8.bind(ansdesc8, dAnswer.PC_Danswer_DESCRIPTION);
				mInsert8.execute();
			}
			mInsert8.close();

			mInsert9 = new DatabaseUtils.InsertHelper(db, "pccnstatus");

			int estat9 = mInsert9.getColumnIndex("estat");
			int txtkeyt9 = mInsert9.getColumnIndex("txtkeyt");
			int mandstatus9 = mInsert9.getColumnIndex("mandstatus");
			int stsma9 = mInsert9.getColumnIndex("stsma");
			int spras9 = mInsert9.getColumnIndex("spras");
			int txtkeyf9 = mInsert9.getColumnIndex("txtkeyf");
			int ltext9 = mInsert9.getColumnIndex("ltext");
			int access9 = mInsert9.getColumnIndex("access");

			for (ComplaintArry cnStatus : controller.findpc_cn_status()) {

				mInsert9.prepareForInsert();
				mInsert9.bind(estat9, cnStatus.PC_CN_Status_ESTAT);
				// The TXT30 field goes into txtkeyt and the TXT04 field into txtkeyf; pccompstatus
				// below uses the same mapping.
				mInsert9.bind(txtkeyt9, cnStatus.PC_CN_Status_TXT30);
				mInsert9.bind(mandstatus9, cnStatus.PC_CN_Status_MANDT);
				mInsert9.bind(stsma9, cnStatus.PC_CN_Status_STSMA);
				mInsert9.bind(spras9, cnStatus.PC_CN_Status_SPRAS);
				mInsert9.bind(txtkeyf9, cnStatus.PC_CN_Status_TXT04);
				mInsert9.bind(ltext9, cnStatus.PC_CN_Status_LTEXT);
				mInsert9.bind(access9, cnStatus.PC_CN_Status_ACCSS);

				mInsert9.execute();
			}

			mInsert9.close();

			mInsert10 = new DatabaseUtils.InsertHelper(db,
					"pccompstatus");

			int estatcomp10 = mInsert10.getColumnIndex("estatcomp");
			int txtkeytcomp10 = mInsert10.getColumnIndex("txtkeytcomp");
			int mandstatuscomp10 = mInsert10
					.getColumnIndex("mandstatuscomp");
			int stsmacomp10 = mInsert10.getColumnIndex("stsmacomp");
			int sprascomp10 = mInsert10.getColumnIndex("sprascomp");
			int txtkeyfcomp10 = mInsert10.getColumnIndex("txtkeyfcomp");
			int ltextcomp10 = mInsert10.getColumnIndex("ltextcomp");

			for (ComplaintArry compStatus : controller.findpc_comp_status()) {

				mInsert10.prepareForInsert();
				mInsert10.bind(estatcomp10,
						compStatus.PC_Comp_Status_ESTAT);
				mInsert10.bind(txtkeytcomp10,
						compStatus.PC_Comp_Status_TXT30);
				mInsert10.bind(mandstatuscomp10,
						compStatus.PC_Comp_Status_MANDT);
				mInsert10.bind(stsmacomp10,
						compStatus.PC_Comp_Status_STSMA);
				mInsert10.bind(sprascomp10,
						compStatus.PC_Comp_Status_SPRAS);
				mInsert10.bind(txtkeyfcomp10,
						compStatus.PC_Comp_Status_TXT04);
				mInsert10.bind(ltextcomp10,
						compStatus.PC_Comp_Status_LTEXT);
				mInsert10.execute();
			}

			mInsert10.close();

			// The pack, product and shade tables each hold just an id and a text column.
			mInsert11 = new DatabaseUtils.InsertHelper(db, "schpackdesc");

			int packid11 = mInsert11.getColumnIndex("packid");
			int packdesc11 = mInsert11.getColumnIndex("packdesc");

			for (ComplaintArry pack : controller.findpack_desc()) {

				mInsert11.prepareForInsert();
				mInsert11.bind(packid11,
						pack.SCH_PACK_DESC_PACK_ID);
				mInsert11.bind(packdesc11,
						pack.SCH_PACK_DESC_PACK_DESC);
				mInsert11.execute();
			}

			mInsert11.close();

			mInsert12 = new DatabaseUtils.InsertHelper(db, "schproddesc");

			int prodid12 = mInsert12.getColumnIndex("prodid");
			int proddesc12 = mInsert12.getColumnIndex("prodname");

			for (ComplaintArry product : controller.findprd_desc()) {

				mInsert12.prepareForInsert();
				mInsert12.bind(prodid12,
						product.SCH_PROD_DESC_PRODUCT_ID);
				mInsert12.bind(proddesc12,
						product.SCH_PROD_DESC_PRODUCT_NAME);
				mInsert12.execute();
			}

			mInsert12.close();

			mInsert13 = new DatabaseUtils.InsertHelper(db, "shadedesc");

			int shadeid13 = mInsert13.getColumnIndex("shadeid");
			int shadedesc13 = mInsert13.getColumnIndex("shadedesc");

			for (ComplaintArry shade : controller.findshade_desc()) {

				mInsert13.prepareForInsert();
				mInsert13.bind(shadeid13,
						shade.SCH_SHADE_DESC_SHADE_ID);
				mInsert13.bind(shadedesc13,
						shade.SCH_SHADE_DESC_SHADE_DESC);
				mInsert13.execute();
			}

			mInsert13.close();

			// Each skumaster row holds the product, shade and pack ids, which can be matched
			// against the three tables loaded just before it.
			mInsert14 = new DatabaseUtils.InsertHelper(db, "skumaster");

			int sku14 = mInsert14.getColumnIndex("sku");
			int skudesc14 = mInsert14.getColumnIndex("skudesc");
			int skuprdid14 = mInsert14.getColumnIndex("skuprdid");
			int skushdid14 = mInsert14.getColumnIndex("skushadeid");
			int skupackid14 = mInsert14.getColumnIndex("skupackid");
			int skuprdcat14 = mInsert14.getColumnIndex("skuprdcateg");
			int skuprdsubcat14 = mInsert14.getColumnIndex("skuprdsubcat");
			int skutintyp14 = mInsert14.getColumnIndex("skutintype");
			int skutpckty14 = mInsert14.getColumnIndex("skupacktype");

			for (ComplaintArry sku : controller.findsku_master()) {

				mInsert14.prepareForInsert();
				mInsert14.bind(sku14,
						sku.SCH_SKU_MASTER_SKU);
				mInsert14.bind(skudesc14,
						sku.SCH_SKU_MASTER_SKU_DESC);
				mInsert14.bind(skuprdid14,
						sku.SCH_SKU_MASTER_PRODUCT_ID);
				mInsert14.bind(skushdid14,
						sku.SCH_SKU_MASTER_SHADE_ID);
				mInsert14.bind(skupackid14,
						sku.SCH_SKU_MASTER_PACK_ID);
				mInsert14.bind(skuprdcat14,
						sku.SCH_SKU_MASTER_SKU_PRODUCT_CATEGORY);
				mInsert14.bind(skuprdsubcat14,
						sku.SCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY);
				mInsert14.bind(skutintyp14,
						sku.SCH_SKU_MASTER_SKU_TIN_TYPE);
				mInsert14.bind(skutpckty14,
						sku.SCH_SKU_MASTER_SKU_PACK_TYPE);
				mInsert14.execute();
			}

			// Reached only after every table's loop has finished; if anything above throws, this
			// is skipped and endTransaction in the finally block discards every insert.
			db.setTransactionSuccessful();

			mInsert14.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Runs whether or not an exception was caught, so the transaction is always ended and
			// the connection closed before the elapsed time is returned.
			db.endTransaction();
			db.close();

		}
		return System.currentTimeMillis() - now;
	}

	/**
	 * Joins all lines into one string with their line breaks dropped; for example the input "a\nb"
	 * becomes "ab". The stream is read to its end but not closed here.
	 */
	public String inputStreamToString(InputStream is) throws IOException {
		System.out.println("InputStream to String");
		String line = "";
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		while ((line = rd.readLine()) != null) {
			total.append(line);
		}
		return total.toString();
	}

}
