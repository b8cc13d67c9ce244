/*
 * Lists every row of the works table as "agreement number (work name)", newest id first, and on a
 * tap hands the chosen agreement number to HomeActivity. onCreate opens the database through
 * DbHelper, reads the rows once to build the labels, and then closes that cursor. The click
 * listener runs the same query again and seeks to the tapped position, which works because the
 * list and both reads share one query and one order. The database handles stay open until
 * onDestroy closes them.
 */
package amit.kanojia.hpiph;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * This class is used for list of online agreements. Selecting an agreement
 * opens it in the home screen.
 */

public class OnlineAggrementListingActivity extends BaseActivity {

	protected SQLiteDatabase dbWriter, dbReader;
	protected DbHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_aggrement_listing);

		dbHelper = new DbHelper(this.getBaseContext());
		// Gets the data repository in write mode
		dbWriter = dbHelper.getWritableDatabase();
		// Gets the data repository in read mode
		dbReader = dbHelper.getReadableDatabase();

		// This cursor only fills the labels and is closed at the end of onCreate, so taps cannot
		// reuse it and run a fresh query instead.
		Cursor cursor = fetchAllOnLineAggrements();
		ArrayList<String> valuesList = new ArrayList<String>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String aggrementId = cursor.getString(cursor
						.getColumnIndex("onlineAgreementNumber"));
				String workName = cursor.getString(cursor
						.getColumnIndex("work_name"));
				// For example, agreement number "A-7" with work name "Road" becomes the label "A-7
				// (Road)".
				valuesList.add(aggrementId + " (" + workName + ")");
			} while (cursor.moveToNext());
		}
		ListView listView = (ListView) findViewById(R.id.listOLAN);
		final StableArrayAdapter adapter = new StableArrayAdapter(this,
				android.R.layout.simple_list_item_1, valuesList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// On Click
			@Override
			public void onItemClick(AdapterView<?> adapter, final View view,
					int position, long id) {

				// List position n matches cursor row n because both come from the same id DESC
				// query, so position 0 is the row with the highest id.
				Cursor cursor = fetchAllOnLineAggrements();
				if (cursor.moveToPosition(position)) {
					String onlineAgreementEditId = cursor.getString(cursor
							.getColumnIndex("onlineAgreementNumber"));
					Log.d("OnlineAgreementEditId::", onlineAgreementEditId);
					moveToEditItem(onlineAgreementEditId);
				}
				cursor.close();
			}
		});
		cursor.close();

	}

	/**
	 * Finishing here drops the listing from the back stack, so pressing back in HomeActivity does
	 * not return to it.
	 */
	private void moveToEditItem(String onlineAgreementEditId) {
		Intent goToHomeActivity = new Intent(this, HomeActivity.class);
		goToHomeActivity.putExtra("aggrement", onlineAgreementEditId);
		startActivity(goToHomeActivity);
		finish();
	}

	public void newOLAN(View view) {
		Intent newAgreementActivity = new Intent(this,
				AddAgreementActivity.class);
		startActivity(newAgreementActivity);
		finish();
	}

	/*
	 * Query all works, newest first
	 * 
	 * @return cursor over id, agreement number and work name
	 */

	private Cursor fetchAllOnLineAggrements() {
		String[] projection = { "id", "onlineAgreementNumber", "work_name" };
		String sortOrder = "id DESC";
		return dbReader.query("works", projection,
				null, null, null, null, sortOrder);
	}

	@Override
	protected void onDestroy() {
		dbReader.close();
		dbWriter.close();
		dbHelper.close();
		super.onDestroy();
	}

	/**
	 * Each label's id is its index in the list given to the constructor. Two identical labels
	 * share one map key, so both report the later index: two "A-7 (Road)" entries at 0 and 1 both
	 * return id 1.
	 */
	private class StableArrayAdapter extends ArrayAdapter<String> {

		HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();

		public StableArrayAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			for (int i = 0; i < objects.size(); ++i) {
				mIdMap.put(objects.get(i), i);
			}
		}

		@Override
		public long getItemId(int position) {
			String item = getItem(position);
			return mIdMap.get(item);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

	}

}
