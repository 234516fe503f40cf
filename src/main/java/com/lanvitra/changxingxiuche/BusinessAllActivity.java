/*
 * Shows a business's home screen with the shop name from stored login data, a two-entry menu, five
 * order-status tabs, and an order count and balance fetched from the server. initView runs the
 * setup in a fixed order: it reads the stored login map, inflates the layout, binds views,
 * attaches listeners and finally requests the order numbers. The server reply fills the count and
 * balance texts and gives each status tab an icon chosen from its own count. Every navigation,
 * whether from a tab, a menu entry, a button or the back key, starts another activity and then
 * finishes this one, so the screens replace each other rather than stack.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtara.adapter.MyListAdapter;
import com.obtara.parser.BusinessOrderNumberParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.SelectOrderDrawable;
import com.obtara.vo.BusinessOrderNumberVo;
import com.obtara.vo.MyListVo;
import com.obtara.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessAllActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener{

	private TextView business_tv_name;//店名 
	private ImageButton business_ib_cancel;  //返回
	private RadioButton business_rb_bar1;//待接单
	private RadioButton business_rb_bar2;//待取消
	private RadioButton business_rb_bar3;//待报价
	private RadioButton business_rb_bar4;//待付款
	private RadioButton business_rb_bar5;//已完成
	private TextView business_tv_money;//余额
	private TextView business_tv_order;//订单
	private RadioGroup my_rg_bar;//切换
	private Button business_btn_account;//账户
	private ListView business_activity_list;//list
	
	/**
	 * Login data read from shared preferences in initView; it must be set before findViewById
	 * runs, because that method reads "businessname" from it.
	 */
	private Map map = null;
	private static final String TAG = "BusinessAllActivity";
 
	@Override
	protected void onDestroy() {

		// Only the two button references are cleared, after the superclass cleanup.
		super.onDestroy();
		business_ib_cancel = null;
		business_btn_account = null;
	}
	
	@Override
	protected void findViewById() {
		business_tv_name = (TextView)findViewById(R.id.business_tv_name);
		// Appending "" turns the stored value into text, so a null value shows as the word null
		// instead of throwing.
		business_tv_name.setText(map.get("businessname")+"");
		business_activity_list = (ListView)findViewById(R.id.business_activity_list);
		business_tv_money = (TextView)findViewById(R.id.business_tv_money);
		business_tv_order = (TextView)findViewById(R.id.business_tv_order);
		// Both entries share one icon, and their order fixes positions 0 and 1, which onItemClick
		// maps to screens.
		List<MyListVo> categroy = new ArrayList<MyListVo>();
		categroy.add(new MyListVo(R.drawable.my_icon, "配件购买"));
		categroy.add(new MyListVo(R.drawable.my_icon, "生意分析"));
		business_activity_list.setAdapter(new MyListAdapter(this, categroy));
		
		business_rb_bar1 = (RadioButton)findViewById(R.id.business_rb_bar1);
		business_rb_bar2 = (RadioButton)findViewById(R.id.business_rb_bar2);
		business_rb_bar3 = (RadioButton)findViewById(R.id.business_rb_bar3);
		business_rb_bar4 = (RadioButton)findViewById(R.id.business_rb_bar4);
		business_rb_bar5 = (RadioButton)findViewById(R.id.business_rb_bar5);
		business_ib_cancel = (ImageButton)findViewById(R.id.business_ib_cancel);
		business_btn_account = (Button)findViewById(R.id.business_btn_account);
		my_rg_bar = (RadioGroup)findViewById(R.id.my_rg_bar);
		// Checking a tab opens that status's order list and finishes this screen; an id outside
		// the five tabs does nothing.
		my_rg_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {

				if (arg1==R.id.business_rb_bar1) {
					startActivity(new Intent(BusinessAllActivity.this,
							BusinessDaiJieDanOrderActivity.class));
					finish();
				} else if (arg1==R.id.business_rb_bar2) {
					startActivity(new Intent(BusinessAllActivity.this,
							BusinessDaiQuXiaoActivity.class));
					finish();
				} else if (arg1==R.id.business_rb_bar3) {
					startActivity(new Intent(BusinessAllActivity.this,
							BusinessDaiBaoJiaActivity.class));
					finish();
				} else if (arg1==R.id.business_rb_bar4) {
					startActivity(new Intent(BusinessAllActivity.this,
							BusinessDaiFuKuanActivity.class));
					finish();
				} else if (arg1==R.id.business_rb_bar5) {
					startActivity(new Intent(BusinessAllActivity.this,
							BusinessYiWanChengActivity.class));
					finish();
				}
			}
		});
	}

	@Override
	protected void setListener() {
		// Button clicks are routed to onClick and list taps to onItemClick, both on this activity.
		business_ib_cancel.setOnClickListener(this);
		business_btn_account.setOnClickListener(this);
		business_activity_list.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		//读取登录信息
		map = BusinessAutomaticLogin.getSharePreference(this);
		// The layout must exist before findViewById binds views, and listeners attach only after
		// binding; processLogic runs last because its callback writes into the bound views.
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.business_activity);

	}

	@Override
	protected void processLogic() {
		
		// The id is read from preferences again rather than from map; a null value throws on
		// toString, and a non-numeric one makes parseInt throw NumberFormatException.
		int businessid = Integer.parseInt(BusinessAutomaticLogin.getSharePreference(this).get("businessid").toString());
		// 封装请求信息
		RequestVo vo = new RequestVo();
		vo.requestUrl = "businessordernumber";
		vo.jsonParser = new BusinessOrderNumberParser();
		vo.context = this;
		// 封装请求内容
		HashMap<String, String> dataMap = new HashMap<String, String>();
		// The id is sent as its decimal string, e.g. 27 becomes "27".
		dataMap.put("businessid", businessid+""); 
		vo.requestDataMap = dataMap;
		// The callback gets the parsed BusinessOrderNumberVo; a null result falls to the
		// no-network toast.
		super.getDataFromServer(vo, new DataCallback<BusinessOrderNumberVo> (){

			@Override
			public void processData(BusinessOrderNumberVo orderNumber,
					boolean hasData) {
				if (orderNumber != null && !orderNumber.equals("")) {
					 business_tv_order.setText(orderNumber.getOrdernumber());
					 business_tv_money.setText(orderNumber.getMoney());
					 Logger.i(TAG, "processLogic执行中1");
					 //按订单数量设置各按钮图标
					 SelectOrderDrawable sd = new SelectOrderDrawable(BusinessAllActivity.this, 2);
					 Logger.i(TAG, "processLogic执行中2");
					 int daijiedannumber = orderNumber.getDaijiedannumber();
					 int daiquxiaonumber = orderNumber.getDaiquxiaonumber();
					 int daibaojianumber = orderNumber.getDaibaojianumber();
					 int daifukuannumber = orderNumber.getDaifukuannumber();
					 int yiwanchengnumber = orderNumber.getYiwanchengnumber();
					 // Logs the five counts joined by "--", e.g. "3--0--1--0--12".
					 Logger.i(TAG, daijiedannumber+"--"+daiquxiaonumber+"--"+daibaojianumber+"--"+daifukuannumber+"--"+yiwanchengnumber);
					 Drawable d1 = null;
					 // The same rule applies to all five tabs: 0 selects icon 0, any count of 10
					 // or more shares icon 10, and 1 to 9 pass through unchanged. For example, 3
					 // selects 3 and 15 selects 10. A negative count reaches the last branch as it
					 // is. The icon goes in the bottom drawable slot of the radio button.
					 if (daijiedannumber==0) {
						 d1 = sd.selectDrawable(0);
					     business_rb_bar1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d1);
					
				  }else if (daijiedannumber>=10) {
					  d1 = sd.selectDrawable(10);
					  business_rb_bar1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d1);
				
					} else {
						d1 = sd.selectDrawable(daijiedannumber);
						business_rb_bar1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d1);
					}
					 Drawable d2 = null;
				     if (daiquxiaonumber==0) {
				    	 d2 = sd.selectDrawable(0);
					     business_rb_bar2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d2);
				  }else if (daiquxiaonumber>=10) {
					  d2 = sd.selectDrawable(10);
					  business_rb_bar2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d2);
				} else {
					d2 = sd.selectDrawable(daiquxiaonumber);
					business_rb_bar2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d2);
				}
				     Drawable d3 = null;
				if (daibaojianumber==0) {
					d3 = sd.selectDrawable(0);
					business_rb_bar3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d3);
				}else if (daibaojianumber>=10) {
					 d3 = sd.selectDrawable(10);
				     business_rb_bar3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d3);
				} else {
					d3 = sd.selectDrawable(daibaojianumber);
					business_rb_bar3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d3);
				}
				Drawable d4 = null;
				if (daifukuannumber==0) {
					d4 = sd.selectDrawable(0);
					business_rb_bar4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d4);
				}else if (daifukuannumber>=10) {
					d4 = sd.selectDrawable(10);
					business_rb_bar4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d4);
				} else {
					d4 = sd.selectDrawable(daifukuannumber);
					business_rb_bar4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d4);
				}
				Drawable d5 = null;
				if (yiwanchengnumber==0) {
					d5 = sd.selectDrawable(0);
					business_rb_bar5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d5);
				}else if (yiwanchengnumber>=10) {
					d5 = sd.selectDrawable(10);
					business_rb_bar5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d5);
				} else {
					d5 = sd.selectDrawable(yiwanchengnumber);
					business_rb_bar5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d5);
				}
					
				} else {
					CommonUtil.ToastShow(BusinessAllActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
				 
				
				
				
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_ib_cancel:
			
			// The top back button and the hardware back key both lead to MyActivity.
			startActivity(new Intent(BusinessAllActivity.this, MyActivity.class));
			finish();
			
			break;
		case R.id.business_btn_account:
			
		    startActivity(new Intent(BusinessAllActivity.this, BusinessAccountActivity.class));
			finish();
			
			break;

		default:
			break;
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press navigates, and held-key repeats are ignored; the event is still
		// passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(BusinessAllActivity.this, MyActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		// Positions follow the entry order built in findViewById: 0 opens PeiJianBuyActivity and 1
		// opens BusinessAnalysisActivity, while any other position does nothing.
		switch (arg2) {
		case 0:
			
			startActivity(new Intent(BusinessAllActivity.this, PeiJianBuyActivity.class));
			
			finish();
			
			break;
case 1:
			
			startActivity(new Intent(BusinessAllActivity.this, BusinessAnalysisActivity.class));
			
			finish();
			
			break;

		default:
			break;
		}
		
	
		
	}
	
}
