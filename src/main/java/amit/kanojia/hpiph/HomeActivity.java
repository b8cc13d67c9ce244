package amit.kanojia.hpiph;

import android.os.Bundle;
import android.view.View;

/**
 * Home of one online agreement: its measurements, its materials, or back to the agreements.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		onLineAggrementId = getIntent().getExtras().getString("aggrement");
	}

	public void measurementManagement(View button) {
		moveTo(MeasurementManagementActivity.class);
	}

	public void materialManagement(View button) {
		moveTo(MaterialManagementActivity.class);
	}

	public void btnAggrements(View button) {
		moveTo(OnlineAggrementListingActivity.class);
	}
}
