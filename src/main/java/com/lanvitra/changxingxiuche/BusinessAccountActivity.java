/*
 * Business account screen that lists the shop name, the bound phone and a password entry, reading
 * them from the stored business login. Taps on it lead to editing screens, back navigation or
 * logout. The base activity's onCreate calls initView, which inflates the layout into the shared
 * frame, binds views and list data, and then attaches listeners. Each navigation away starts the
 * next screen and finishes this one.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obtara.adapter.MyAccountListAdapter;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.MyAccountListVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商家账号
 *
 */
public class BusinessAccountActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "BusinessAccountActivity";

	//列表
	private ListView myaccount_lv_listview;
	
	//返回按钮
	private ImageButton myaccount_ib_cancel;
	
	//退出Button
	private Button myaccount_btn_tuichu;
	
	
	//加载map
	private Map map;
	
	/**
	 * Row order here fixes the positions handled in onItemClick: 0 name, 1 phone, 2 password.
	 */
	@Override
	protected void findViewById() {
		
		myaccount_lv_listview = (ListView)findViewById(R.id.myaccount_lv_listview);
		
		myaccount_ib_cancel = (ImageButton)findViewById(R.id.myaccount_ib_cancel);
		
		myaccount_btn_tuichu = (Button)findViewById(R.id.myaccount_btn_tuichu);
		
		//加载数据
		//找到SharedPreferences
		 map = BusinessAutomaticLogin.getSharePreference(BusinessAccountActivity.this);
		//存入到集合中
		List<MyAccountListVo> categroy = new ArrayList<MyAccountListVo>();
		categroy.add(new MyAccountListVo(R.drawable.my_icon,
				(String)map.get("businessname")));
		// String concatenation turns a missing phone entry into the text null after the label.
		categroy.add(new MyAccountListVo(R.drawable.my_icon,
				"绑定手机   "+(String)map.get("phone")));
		categroy.add(new MyAccountListVo(R.drawable.my_icon,
				"登录密码"));
		
		MyAccountListAdapter myAdapter=new MyAccountListAdapter(BusinessAccountActivity.this,categroy);
		myaccount_lv_listview.setAdapter(myAdapter);
			
		
	}

	@Override
	protected void setListener() {
		
		myaccount_lv_listview.setOnItemClickListener(this);
		
		myaccount_ib_cancel.setOnClickListener(this);
		
		myaccount_btn_tuichu.setOnClickListener(this);
		
	}

	@Override
	protected void initView() {
		// 打印
		Logger.i(TAG, "开始执行initView");
		// Order matters: the layout must be in the frame before views are found, and views must be
		// found before listeners are set, or the calls hit null.
		loadViewLayout();
		findViewById();
		setListener();
	}
	
	@Override
	protected void loadViewLayout() {
						
		setContentView(R.layout.my_account_activity);
		
	}
	
	@Override
	protected void processLogic() {
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logout asks for confirmation first; with setCancelable(false) back or an outside touch
		// cannot dismiss the dialog, so only 是 or 否 closes it.
		case R.id.myaccount_btn_tuichu:
			new AlertDialog.Builder(this)
			.setTitle("退出提醒").setMessage("确定退出登录该账号吗？")
			.setCancelable(false)
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Reads userid from the user login preferences, not the business ones, and
					// needs that entry present because toString is called on it directly.
					String userid = UserAutomaticLogin.getSharePreference(BusinessAccountActivity.this).get("userid").toString();
  					// The alias is set to userid, not cleared; the callback logs the result code.
  					JPushInterface.setAlias(BusinessAccountActivity.this,userid, new TagAliasCallback() {
  						
  						@Override
  						public void gotResult(int code, String alias, Set<String> tags) {
  							Logger.i(TAG, code == 0 ? "用户别名设置成功" : "用户别名设置失败 " + code);
  						}
  					});
  					// The alias callback is asynchronous, so the stored business login is removed
  					// and the screen left without waiting for it.
  					BusinessAutomaticLogin.removeSharedPreference(BusinessAccountActivity.this);
  					 startActivity(new Intent(BusinessAccountActivity.this,BusinessLoginActivity.class));
  					 finish();
					
				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					
				}
			})
			.show();
			break;

		// Cancel and the back key both go to BusinessAllActivity and finish this screen.
		case R.id.myaccount_ib_cancel:
			startActivity(new Intent(BusinessAccountActivity.this,BusinessAllActivity.class));
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each handled row opens its editing screen and finishes this one; other positions do
		// nothing.
		switch (position) {
		/**
		 * 商铺名称
		 */
		case 0:
			startActivity(new Intent(BusinessAccountActivity.this,BusinessChangeNameActivity.class));
			finish();
			break;
			/**
			 * 修改手机号
			 */
		case 1:
			startActivity(new Intent(BusinessAccountActivity.this,BusinessChangePhoneActivity.class));
			finish();
			break;
			/**
			 * 商铺登录密码
			 */
		case 2:
			startActivity(new Intent(BusinessAccountActivity.this,BusinessChangePasswordActivity.class));
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first key-down of a back press navigates; the event still goes on to the
		 // default handling afterwards.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 startActivity(new Intent(BusinessAccountActivity.this,BusinessAllActivity.class));
			 finish();
	        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Clearing references after destroy lets the views and preference map be collected even if
		// something still holds this activity.
		super.onDestroy();
		
		myaccount_lv_listview = null;
		
		myaccount_ib_cancel = null;
		
		map = null;
		
		myaccount_btn_tuichu = null;
	}
	
	
}
