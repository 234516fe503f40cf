/*
 * Lists the business user's orders that are waiting for payment, and opens the detail page for a
 * tapped order. initView first loads the saved login map, then shows progress, sets the layout,
 * binds views, attaches listeners and requests the list using the stored businessid. Tapping a row
 * reads the order number from that row's view and passes it to the detail page as the "orderid"
 * extra.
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

import com.obtara.adapter.BusinessDaiFuKuanAdapter;
import com.obtara.parser.BusinessDaiFuKuanParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.BusinessDaiFuKuanVo;
import com.obtara.vo.RequestVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDaiFuKuanActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener{

	private static final String TAG="BusinessDaiFuKuanActivity";//定义日志打印
	
	private CommonUtil cu=new CommonUtil(this, 7);//创建通用类
	
	private ImageButton business_daifukuanorder_ib_cancel;//返回按钮
	private ListView business_daifukuanrder_lv_list;//订单列表
	
	private List<BusinessDaiFuKuanVo> list;//创建vo集合
	private BusinessDaiFuKuanAdapter adapter;//适配器
	
	/**
	 * Holds the saved login values from BusinessAutomaticLogin; processLogic reads "businessid"
	 * from it.
	 */
	private Map map;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 指向控件方法
	 */
	@Override
	protected void findViewById() {
		business_daifukuanorder_ib_cancel=(ImageButton) findViewById(R.id.business_daifukuanorder_ib_cancel);
		business_daifukuanrder_lv_list=(ListView) findViewById(R.id.business_daifukuanrder_lv_list);
	}
	/**
	 * 设置监听方法
	 */
	@Override
	protected void setListener() {
		business_daifukuanorder_ib_cancel.setOnClickListener(this);//设置单击事件
		business_daifukuanrder_lv_list.setOnItemClickListener(this);
	}
	/**
	 * 页面初始化
	 */
	@Override
	protected void initView() {
		
		// Loaded before processLogic is called, because the request needs the businessid stored
		// here.
		map=BusinessAutomaticLogin.getSharePreference(BusinessDaiFuKuanActivity.this);
		
		cu.progressHandler.sendEmptyMessage(1);//打开提示进度条
				
		loadViewLayout();//设置自定义页面布局方法
			
		findViewById();//指向控件方法
		setListener();//设置监听方法
		
		processLogic();//请求服务器资料，实现自身业务逻辑
	}
	/**
	 * 页面自定义布局方法
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.business_daifukuan_order);//页面加载方法
	}
	/**
	 * 服务器请求方法
	 */
	@Override
	protected void processLogic() {
		RequestVo vo=new RequestVo();
		vo.context=this;
		vo.requestDataMap=new HashMap<String, Object>();
		// The stored value is turned into a string and trimmed before it is sent.
		vo.requestDataMap.put("businessid", map.get("businessid").toString().trim());//传递businessid
		vo.jsonParser=new BusinessDaiFuKuanParser();
		vo.requestUrl="businessdaifukuan";

		
		getDataFromServer(vo, new DataCallback<List<BusinessDaiFuKuanVo>>() {
			
			@Override
			public void processData(List<BusinessDaiFuKuanVo> result, boolean flag) {
				// Closed before the result is checked, so the indicator goes away in every
				// outcome.
				cu.progressHandler.sendEmptyMessage(2);//关闭提示进度条
				
				if (result!=null&&!result.equals("")) {
					// An empty list only shows a toast; no adapter is set, so the list view stays
					// blank.
					if (result.size()==0) {
						CommonUtil.ToastShow(BusinessDaiFuKuanActivity.this,(ViewGroup) findViewById(R.layout.toast),"亲~ 您没有任何待付款订单哦");//提示没有待付款订单
					}else{
						// The field is replaced by the response list, which the new adapter then
						// wraps.
						list=result;//传回集合数据
						adapter=new BusinessDaiFuKuanAdapter(BusinessDaiFuKuanActivity.this,list);//创建适配器
						business_daifukuanrder_lv_list.setAdapter(adapter);//设置适配器
					}
				}else{
					CommonUtil.ToastShow(BusinessDaiFuKuanActivity.this,(ViewGroup) findViewById(R.layout.toast),"好像没有网络哦亲~");//提示没有网络情况
				}
			}
		});
	}
	/**
	 *点击事件方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_daifukuanorder_ib_cancel:
			// Goes explicitly to the main business page and finishes, as the back key handler
			// below also does.
			startActivity(new Intent(this, BusinessAllActivity.class));
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 手机返回键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
			startActivity(new Intent(this, BusinessAllActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 列表项点击事件方法
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View convertView, int arg2,
			long arg3) {
		Logger.i(TAG, "点击事件");
		// The order number is taken from the tapped row's view rather than looked up in list by
		// position, so it depends on the adapter filling this text view.
		TextView business_daifukuan_tv_orderid=(TextView) convertView.findViewById(R.id.business_daifukuan_tv_orderid);//获取订单号
		String orderid=business_daifukuan_tv_orderid.getText().toString().trim();
		Intent intent=new Intent();
		intent.setClass(this, BusinessDaiFuKuanDetailActivity.class);//设置传递组件
		intent.putExtra("orderid",orderid);//存放intent数据
		startActivity(intent);
		// This page finishes after starting the detail page, so it is not left on the back stack.
		finish();
	}
}
