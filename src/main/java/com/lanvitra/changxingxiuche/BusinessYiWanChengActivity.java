/*
 * Lists a business's completed orders. initView reads businessid from BusinessAutomaticLogin's
 * shared preferences, sends message 1 to cu.progressHandler and builds the screen. processLogic
 * then posts businessid to "businessyiwancheng" with BusinessYiWanChengParser. The callback sends
 * message 2, then shows a no-network toast for null, an empty-list toast for zero orders, or binds
 * the orders to a BusinessYiWanChengAdapter. Tapping a row opens BusinessYiWanChengDetailActivity
 * with that row's order id; cancel and back return to BusinessAllActivity and finish this screen.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.adapter.BusinessYiWanChengAdapter;
import com.obtara.parser.BusinessYiWanChengParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.BusinessAllOrderVo;
import com.obtara.vo.RequestVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessYiWanChengActivity extends ShortBaseSelectActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "BusinessYiWanChengActivity";
	private ImageButton business_yiwanchengorder_ib_cancel = null;
	private ListView business_yiwanchengorder_lv_list = null;
	private List<BusinessAllOrderVo> list = null;
	private Map map =null;
	private BusinessYiWanChengAdapter adapter = null;
	/**
	 * Built at field initialisation with this activity and 8; its progressHandler receives the two
	 * messages sent around the request.
	 */
	private CommonUtil cu = new CommonUtil(this, 8);
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    };
	@Override
	protected void findViewById() {
		business_yiwanchengorder_ib_cancel = (ImageButton) this.findViewById(R.id.business_yiwanchengorder_ib_cancel);
		business_yiwanchengorder_lv_list =(ListView) this.findViewById(R.id.business_yiwanchengorder_lv_list);

	}

	@Override
	protected void setListener() {
		business_yiwanchengorder_ib_cancel.setOnClickListener(this);
		business_yiwanchengorder_lv_list.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		// Must be read before processLogic, which takes "businessid" from it.
		map = BusinessAutomaticLogin.getSharePreference(this);
		cu.progressHandler.sendEmptyMessage(1);	
		loadViewLayout();
		findViewById();
		setListener();
		// Runs last because the callback sets the adapter on the list view found above.
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.business_yiwancheng_order);
	}

	@Override
	protected void processLogic() {
		RequestVo rv = new RequestVo();
		rv.context = this;
		rv.requestDataMap =new HashMap<String,String>();
		// businessid is the only request field and is trimmed before sending.
		rv.requestDataMap.put("businessid",map.get("businessid").toString().trim());
		rv.jsonParser =new BusinessYiWanChengParser();
		rv.requestUrl ="businessyiwancheng";
	   	 super.getDataFromServer(rv, new DataCallback<List<BusinessAllOrderVo>>() {
	   		 
			@Override
			public void processData(List<BusinessAllOrderVo> orders,
					boolean hasData) {
	     		 // Message 2 is sent before any branch, so every outcome gets it.
	     		 cu.progressHandler.sendEmptyMessage(2);
	   			 if (orders == null||orders.equals("")) {
	  	
						final ViewGroup myLayout = (ViewGroup) BusinessYiWanChengActivity.this.findViewById(R.layout.toast);
						
						CommonUtil.ToastShow(BusinessYiWanChengActivity.this, myLayout, "好像没有网络哦亲~" );
					} else if(orders.size() == 0){
						final ViewGroup myLayout = (ViewGroup) BusinessYiWanChengActivity.this.findViewById(R.layout.toast);
						
						CommonUtil.ToastShow(BusinessYiWanChengActivity.this, myLayout, "亲~ 您没有任何已完成订单哦" );
					}else {
						// Each non-empty response replaces the list and gets a fresh adapter.
						list =orders;
						adapter= new BusinessYiWanChengAdapter(BusinessYiWanChengActivity.this, list);
						business_yiwanchengorder_lv_list.setAdapter(adapter);
						
					}
	   		 
			}
	   		 
	   	 });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_yiwanchengorder_ib_cancel:
			Intent intent =new Intent(this,BusinessAllActivity.class);
			startActivity(intent);
			finish();
		break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not auto-repeats, goes to BusinessAllActivity;
		// super.onKeyDown still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				Intent intent =new Intent(this,BusinessAllActivity.class);
				startActivity(intent);
				finish();
	    }
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.i(TAG, "点击事件");
		// The order id is read from the row's TextView rather than looked up in list by position,
		// so it depends on the adapter filling business_yiwancheng_tv_orderid.
		TextView tv = (TextView)view.findViewById(R.id.business_yiwancheng_tv_orderid);
		String orderid = tv.getText().toString().trim();
		Intent intent =new Intent();
		intent.setClass(this, BusinessYiWanChengDetailActivity.class);
		intent.putExtra("orderid",orderid);
		
		startActivity(intent);
		// This list screen is finished once the detail screen is started.
		finish();
		
	}
}
