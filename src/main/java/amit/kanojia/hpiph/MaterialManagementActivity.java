/*
 * Lists the current agreement's material_detail rows, and its buttons move to the add screen or
 * back home, each on the same agreement.
 */
package amit.kanojia.hpiph;

import android.os.Bundle;
import android.view.View;

/**
 * The agreement's material_detail rows; a tap edits one.
 */
public class MaterialManagementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material_management);
		onLineAggrementId = getIntent().getExtras().getString("aggrement");
		// With mb_no MB4, entry_no 7, ItemId 8042 and quantity 12, a row is shown as "MB MB4/7:
		// item 8042, quantity 12".
		listEntries(R.id.listViewMaterial, "material_detail", EditMaterialActivity.class,
				"MB %s/%s: item %s, quantity %s", "mb_no", "entry_no", "ItemId", "quantity");
	}

	public void addButton(View button) {
		moveTo(AddMaterialActivity.class);
	}

	public void backHome(View button) {
		moveTo(HomeActivity.class);
	}
}
