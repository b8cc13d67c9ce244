/*
 * Lists the current agreement's measurement_detail rows, and its buttons move to the add screen or
 * back home, each on the same agreement.
 */
package amit.kanojia.hpiph;

import android.os.Bundle;
import android.view.View;

/**
 * The agreement's measurement_detail rows; a tap edits one.
 */
public class MeasurementManagementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measurement_management);
		onLineAggrementId = getIntent().getExtras().getString("aggrement");
		// With mb_no MB2, entry_no 2, description Roof, result 9 and unit cum, a row is shown as
		// "MB MB2/2: Roof = 9 cum".
		listEntries(R.id.listViewMeasurement, "measurement_detail", EditMeasurementActivity.class,
				"MB %s/%s: %s = %s %s", "mb_no", "entry_no", "measurement_description",
				"measurement_formula_result", "measurement_unit");
	}

	public void addButton(View button) {
		moveTo(AddMeasurementActivity.class);
	}

	public void backHome(View button) {
		moveTo(HomeActivity.class);
	}
}
