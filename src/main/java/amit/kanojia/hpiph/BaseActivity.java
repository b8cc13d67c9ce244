package amit.kanojia.hpiph;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * Base of every screen. Holds the online agreement number that the screens hand on to each other
 * under the "aggrement" extra, and the options menu that leads to the settings.
 */
public class BaseActivity extends Activity {
	protected String onLineAggrementId;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.base, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			Intent goToSettingActivity = new Intent(this, SettingActivity.class);
			goToSettingActivity.putExtra("aggrement", onLineAggrementId);
			startActivity(goToSettingActivity);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the given screen on the current agreement and closes this one.
	 */
	protected void moveTo(Class<?> screen) {
		Intent goToActivity = new Intent(this, screen);
		goToActivity.putExtra("aggrement", onLineAggrementId);
		startActivity(goToActivity);
		finish();
	}

	/**
	 * Fills the list with the agreement's rows of an entry table, newest first, each labelled by
	 * the format over the given columns. A tap opens the edit screen with "edit" = the row id.
	 */
	protected void listEntries(int listId, String table, final Class<?> editScreen, String format, String... columns) {
		DbHelper dbHelper = new DbHelper(getBaseContext());
		SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
		Cursor c = dbReader.query(table, null, "onlineAgreementNumber = ?",
				new String[] { onLineAggrementId }, null, null, "id DESC");
		final List<String> rowIds = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		while (c.moveToNext()) {
			rowIds.add(c.getString(c.getColumnIndex("id")));
			labels.add(label(c, format, columns));
		}
		c.close();
		dbHelper.close();
		ListView listView = (ListView) findViewById(listId);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> list, View view, int position, long id) {
				Intent goToEditActivity = new Intent(BaseActivity.this, editScreen);
				goToEditActivity.putExtra("edit", rowIds.get(position));
				goToEditActivity.putExtra("aggrement", onLineAggrementId);
				startActivity(goToEditActivity);
				finish();
			}
		});
	}

	/**
	 * The cursor's current row as the format over the given columns.
	 */
	protected static String label(Cursor c, String format, String... columns) {
		Object[] values = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			values[i] = c.getString(c.getColumnIndex(columns[i]));
		}
		return String.format(format, values);
	}

	/**
	 * One row as the server sent it, each field under its own name as text; a JSON null becomes
	 * the text "null", as the entry screens expect of a missing unit.
	 */
	protected static ContentValues toValues(JSONObject row) throws JSONException {
		ContentValues values = new ContentValues();
		Iterator<?> names = row.keys();
		while (names.hasNext()) {
			String name = (String) names.next();
			values.put(name, row.getString(name));
		}
		return values;
	}

	/**
	 * A call to the department server at BuildConfig.SERVER_URL, made off the main thread:
	 * execute(path) asks with GET, execute(path, form) posts the url-encoded form. A 200 answer is
	 * handed to onAnswer on the main thread; any other answer shows the refusal message.
	 */
	protected abstract class ServerTask extends AsyncTask<String, Void, String> {
		private final String refusal;
		private boolean unreachable;

		protected ServerTask(String refusal) {
			this.refusal = refusal;
		}

		@Override
		protected String doInBackground(String... request) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(BuildConfig.SERVER_URL + request[0]).openConnection();
				try {
					if (request.length > 1) {
						connection.setDoOutput(true);
						OutputStream out = connection.getOutputStream();
						out.write(request[1].getBytes("UTF-8"));
						out.close();
					}
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
					return body.hasNext() ? body.next() : "";
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				unreachable = true;
				return null;
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			if (answer == null) {
				Toast.makeText(getApplicationContext(), unreachable ? " Unable to reach the server" : refusal, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				onAnswer(new JSONObject(answer));
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), " Error in reading the server answer", Toast.LENGTH_SHORT).show();
			}
		}

		protected abstract void onAnswer(JSONObject answer) throws JSONException;
	}
}
