/*
 * Shows a fixed layout with no views bound, no listeners and no data loading; initView sets the
 * content itself, and the other template hooks do nothing. The back key returns to
 * BusinessAllActivity and finishes this screen.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

public class BusinessAnalysisActivity extends ShortBaseSelectActivity {

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}
	@Override
	protected void findViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initView() {
		
		setContentView(R.layout.peijianbuy_activity);

	}


	@Override
	protected void loadViewLayout() {


	}
	@Override
	protected void processLogic() {

	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press navigates; held-key repeats just go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(BusinessAnalysisActivity.this,
					BusinessAllActivity.class));

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	
	
	
	

}
