/*
 * An upgrade from 3 to 4 and a downgrade from 4 to 3 must each leave every known table present but
 * empty, and must drop the extra item_details table.
 */
package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
	private static final String[] TABLES = { "users", "works", "measurements", "materials", "measurement_detail", "material_detail" };

	@Test
	public void anUpgradeAndADowngradeRebuildEveryTableEmpty() {
		DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = Seed.db();
		// Round 0 upgrades and round 1 downgrades. Seeding again in round 1 also shows that the
		// rebuilt tables accept rows.
		for (int round = 0; round < 2; round++) {
			Seed.agreement("A1");
			Seed.insert("measurement_detail", "onlineAgreementNumber", "A1");
			Seed.insert("material_detail", "onlineAgreementNumber", "A1");
			// An extra table that the rebuild is expected to remove.
			db.execSQL("CREATE TABLE IF NOT EXISTS item_details (id INTEGER)");
			if (round == 0) {
				helper.onUpgrade(db, 3, 4);
			} else {
				helper.onDowngrade(db, 4, 3);
			}
			for (String table : TABLES) {
				assertEquals(table, 0, Seed.rows(table).getCount());
			}
			assertEquals(0, db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'item_details'", null).getCount());
		}
	}
}
