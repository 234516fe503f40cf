/*
 * Shows one order that is waiting for a quote and lets a business user add price items and submit
 * the quote. initView runs a fixed sequence: it shows the progress indicator, sets the layout,
 * binds views, attaches listeners and requests the order detail by the "orderid" extra of the
 * launching Intent. The detail callback fills the text views, keeps four coordinates for the
 * navigation chooser and binds the shared price list to the adapter. Price items come back through
 * onActivityResult and are appended to that same list. The car name chosen on another page is read
 * from BusinessPriceSharePreferences in onRestart and again at submit time. Submission posts the
 * orderid, the joined car name and the list as one JSON string, guarded by the isgo flag.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obtara.adapter.OrderPriceListAdapter;
import com.obtara.myactivity.MyListView;
import com.obtara.myactivity.MyScrollView;
import com.obtara.parser.BusinessDaiBaoJiaDetailParser;
import com.obtara.parser.BusinessWritePriceParser;
import com.obtara.share.Constant;
import com.obtara.tools.BusinessPriceSharePreferences;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.UserPriceSharePreferences;
import com.obtara.vo.BusinessDaiBaoJiaDetailVo;
import com.obtara.vo.PriceListVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDaiBaoJiaDetailActivity extends ShortBaseSelectActivity  implements MyScrollView.OnGetBottomListener {
	
	private static final String TAG="BusinessDaiBaoJiaDetailActivity";//定义日志参数
	
	/**
	 * Built while the fields are initialised, with this activity; its progressHandler and the
	 * dialog and map helpers used below all come from this one instance.
	 */
	private CommonUtil cu=new CommonUtil(this, 15);//获取通用类
	private ProgressBar businessdaibaojia_pb_jindutiao;//进度条
	
	private Button businessdaibaojia_detail_btn_tijiao;//提交按钮	
	private ImageButton businessdaibaojia_detail_ib_cancel;//返回按钮
	private Button businessdaibaojia_detail_tv_tianxiechexing;//点击去填写车型**按钮
	private ImageButton businessdaibaojia_detail_btn_dianhuananniu;//点击打电话按钮
	private ImageButton businessdaibaojia_detail_btn_daohang;//点击打开导航按钮
	private Button businessdaibaojia_detail_btn_jiage;//点击去报价按钮
	
	//orderid详情区
	private TextView businessdaibaojia_detail_tv_orderid;//订单号
	private TextView businessdaibaojia_detail_tv_username;//用户名
	private TextView businessdaibaojia_detail_tv_orderfenlei;//订单分类
	private TextView businessdaibaojia_detail_tv_chepai;//车牌号
	private TextView businessdaibaojia_detail_tv_userlocal;//用户当前位置
	private TextView businessdaibaojia_detail_tv_phone;//用户电话号码
	private TextView businessdaibaojia_detail_tv_carname;//汽车名称
	private EditText businessdaibaojia_detail_tv_cheming;//汽车车明
	private EditText businessdaibaojia_detail_tv_chexing;//汽车车型
	private EditText businessdaibaojia_detail_tv_jutichexing;//汽车具体车型
	private MyListView businessdaibaojia_detail_lv_list;//添加报价列表
	
	private MyScrollView businessdaifukuan_detail_scroll;//滚动条
	
	private TextView businessdaibaojia_detail_tv_carstatus;//车辆状态
	private TextView businessdaibaojia_detail_tv_remark;//备注信息
	
	private OrderPriceListAdapter adapter;//报价页面适配器
	
	/**
	 * Submission gate: cleared when a submit request starts and set back to true in every branch
	 * of its callback, so repeated taps on the submit button send at most one request at a time.
	 */
	private boolean isgo=true;
	
	/**
	 * One instance is shared by the adapter, by onActivityResult (which appends to it) and by
	 * submission (which serialises it). It is never replaced, so notifyDataSetChanged on the
	 * adapter shows each new item.
	 */
	private List<PriceListVo> list=new ArrayList<PriceListVo>();//订单报价详情vo集合
	
	/**
	 * The four coordinates stay 0 until the detail response arrives. If navigation is picked
	 * before then, zeros are passed to selectDiTu.
	 */
	private double userlatitude=0;//创建用户纬度
	private double userlongitude=0;//创建用户经度
	private double businesslongitude=0;//创建商家经度
	private double businesslatitude=0;//创建商家纬度
	
	private UserPriceSharePreferences up=new UserPriceSharePreferences();//获取存储的车型信息
	private BusinessPriceSharePreferences bp=new BusinessPriceSharePreferences();
	
	/**
	 * Used both as the key of the detail request and as the "orderid" field of the submitted JSON.
	 */
	private String orderid=null;//存放orderid
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 指向控件方法
	 */
	@Override
	protected void findViewById() {
		businessdaibaojia_pb_jindutiao=(ProgressBar) findViewById(R.id.businessdaibaojia_pb_jindutiao);//进度条
		businessdaibaojia_detail_tv_carname=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_carname);
		businessdaibaojia_detail_ib_cancel=(ImageButton) findViewById(R.id.businessdaibaojia_detail_ib_cancel);
		businessdaibaojia_detail_tv_orderid=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_orderid);
		businessdaifukuan_detail_scroll=(MyScrollView) findViewById(R.id.businessdaifukuan_detail_scroll);
		// Read here because processLogic runs after findViewById and needs it; if the extra is
		// absent it stays null.
		orderid=getIntent().getStringExtra("orderid");
		businessdaibaojia_detail_tv_username=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_username);
		businessdaibaojia_detail_tv_phone=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_phone);
		businessdaibaojia_detail_btn_dianhuananniu=(ImageButton) findViewById(R.id.businessdaibaojia_detail_btn_dianhuananniu);
		businessdaibaojia_detail_btn_daohang=(ImageButton) findViewById(R.id.businessdaibaojia_detail_btn_daohang);
		businessdaibaojia_detail_tv_userlocal=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_userlocal);
		businessdaibaojia_detail_tv_chepai=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_chepai);
		businessdaibaojia_detail_tv_orderfenlei=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_orderfenlei);
		businessdaibaojia_detail_tv_carstatus=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_carstatus);
		businessdaibaojia_detail_tv_remark=(TextView) findViewById(R.id.businessdaibaojia_detail_tv_remark);
		
		businessdaibaojia_detail_tv_cheming=(EditText) findViewById(R.id.businessdaibaojia_detail_tv_cheming);
		businessdaibaojia_detail_tv_chexing=(EditText) findViewById(R.id.businessdaibaojia_detail_tv_chexing);
		businessdaibaojia_detail_tv_jutichexing=(EditText) findViewById(R.id.businessdaibaojia_detail_tv_jutichexing);
		
		businessdaibaojia_detail_lv_list=(MyListView) findViewById(R.id.businessdaibaojia_detail_lv_list);
		
		businessdaibaojia_detail_tv_tianxiechexing=(Button) findViewById(R.id.businessdaibaojia_detail_tv_tianxiechexing);
		businessdaibaojia_detail_btn_jiage=(Button) findViewById(R.id.businessdaibaojia_detail_btn_jiage);
		businessdaibaojia_detail_btn_tijiao=(Button) findViewById(R.id.businessdaibaojia_detail_btn_tijiao);
	}

	/**
	 * 设置监听方法
	 */
	@Override
	protected void setListener() {
		businessdaifukuan_detail_scroll.setBottomListener(this);//设置滚动监听方法
		businessdaibaojia_detail_ib_cancel.setOnClickListener(this);//设置点击事件
		businessdaibaojia_detail_btn_dianhuananniu.setOnClickListener(this);
		businessdaibaojia_detail_btn_daohang.setOnClickListener(this);
		businessdaibaojia_detail_tv_tianxiechexing.setOnClickListener(this);
		businessdaibaojia_detail_btn_jiage.setOnClickListener(this);
		businessdaibaojia_detail_btn_tijiao.setOnClickListener(this);
	}

	/**
	 * 初始化方法
	 */
	@Override
	protected void initView() {
		
		// Message 1 opens the indicator before the layout is set; the detail callback sends 2 in
		// both its branches to close it.
		cu.progressHandler.sendEmptyMessage(1);//打开提示进度条
				
		loadViewLayout();//设置自定义页面布局方法
			
		findViewById();//指向控件方法
		setListener();//设置监听方法
		
		// Must come after findViewById, because the callback writes into the views bound there.
		processLogic();//请求服务器资料，实现自身业务逻辑
	}

	/**
	 * 设置自定义页面布局
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.businessdaibaojia_detail);
	}

	/**
	 * 请求服务器资料，实现自身业务逻辑
	 */
	@Override
	protected void processLogic() {
		RequestVo vo=new RequestVo();
		vo.context=this;
		vo.requestDataMap=new HashMap<String, Object>();
		vo.requestDataMap.put("orderid", orderid);//存放orderid
		// The parser turns the response into a BusinessDaiBaoJiaDetailVo; only orderid is sent.
		vo.jsonParser=new BusinessDaiBaoJiaDetailParser();
		vo.requestUrl="businessdaibaojiadetail";
		
		
		getDataFromServer(vo, new DataCallback<BusinessDaiBaoJiaDetailVo>() {

			@Override
			public void processData(BusinessDaiBaoJiaDetailVo result,boolean flag) {
				// Closed before the result is checked, so the indicator goes away on success and
				// on failure alike.
				cu.progressHandler.sendEmptyMessage(2);//关闭提示进度条
				
				if (result!=null&&!result.equals("")) {
					// The order number shown comes from the Intent extra, not from the response.
					businessdaibaojia_detail_tv_orderid.setText(orderid);//设置"订单id"
					businessdaibaojia_detail_tv_username.setText(result.getUsername());//设置"用户名"
					businessdaibaojia_detail_tv_orderfenlei.setText(result.getOrderfenlei());//设置"订单分类"
					businessdaibaojia_detail_tv_chepai.setText(result.getChepai());//设置"车牌"
					businessdaibaojia_detail_tv_userlocal.setText(result.getUserlocal());//设置"用户所在位置"
					businessdaibaojia_detail_tv_carstatus.setText(result.getCarstatus());//设置"车辆状态信息"
					businessdaibaojia_detail_tv_remark.setText(result.getRemark());//设置"备注信息"
					businessdaibaojia_detail_tv_phone.setText(result.getPhone());//设置"电话号码"
					
					userlatitude=result.getUserlatitude();//传回用户纬度
					userlongitude=result.getUserlongitude();//传回用户经度
					businesslatitude=result.getBusinesslatitude();//传回商家纬度
					businesslongitude=result.getBusinesslongitude();//传回商家经度
					
					// The adapter exists only after a non-null detail result and wraps the
					// activity's own list.
					adapter=new OrderPriceListAdapter(BusinessDaiBaoJiaDetailActivity.this, list);//创建ListView适配器
					businessdaibaojia_detail_lv_list.setAdapter(adapter);//设置适配器
				}else{
					CommonUtil.ToastShow(BusinessDaiBaoJiaDetailActivity.this,(ViewGroup) findViewById(R.layout.toast),"好像没有网络哦亲~");//提示没有网络情况
				}
			}
		});
	}

	/**
	 * 点击事件方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.businessdaibaojia_detail_ib_cancel:
			// Opens the pending-quote list explicitly and finishes, instead of relying on the back
			// stack.
			startActivity(new Intent(this, BusinessDaiBaoJiaActivity.class));
			finish();
			break;
		case R.id.businessdaibaojia_detail_btn_dianhuananniu:
			Intent intent=new Intent();//新建意图对象
			intent.setAction(Intent.ACTION_CALL);//具体动作
			// The number is the trimmed text of the phone view as set by the detail response;
			// ACTION_CALL dials it directly.
			intent.setData(Uri.parse("tel:"+businessdaibaojia_detail_tv_phone.getText().toString().trim()));//执行动作，拨打电话
			startActivity(intent);
			break;
			case R.id.businessdaibaojia_detail_btn_daohang://点击打开导航
				AlertDialog.Builder builder=cu.showDanXiangXuanZe("请选择已安装的导航软件");//调用单项选择对话框提示信息
				final String []select={"高德地图","百度地图","腾讯地图"};//选择列表内容
				builder.setItems(select, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = null;
						// which is 0-based, so which+1 maps the three choices to 1, 2 and 3;
						// picking the second entry passes 2. Business coordinates are passed
						// before user coordinates.
						intent=cu.selectDiTu(which+1, businesslatitude,businesslongitude,userlatitude,userlongitude);
						Logger.i(TAG, userlatitude+"-"+userlongitude+"-"+businesslatitude+"-"+businesslongitude);
						startActivity(intent);//启动intetn
					}
				});
				builder.show();
				break;
			case R.id.businessdaibaojia_detail_btn_jiage:
				Intent jiageintent=new Intent(this, CarPriceActivity.class);
				jiageintent.putExtra("isbusiness", "1");//给intent内添加标记为商家报价
				// The result is handled in onActivityResult, which checks resultCode 21 and not
				// this request code.
				startActivityForResult(jiageintent, Constant.carprice_activity);//启动价格选择页面
				break;
			case R.id.businessdaibaojia_detail_tv_tianxiechexing:
				Intent intent2=new Intent(this, CarNameActivity.class);
				intent2.putExtra("isbusiness", "1");//添加标签表示这个是商家报价页面
				// The chosen car name is not read from this result. onRestart reloads it from
				// BusinessPriceSharePreferences.
				startActivityForResult(intent2, 2);//添加车型识别码
				break;
			case R.id.businessdaibaojia_detail_btn_tijiao:
				// While a request is in flight isgo is false, so further taps fall through to the
				// break.
				if (isgo) {
					isgo=false;
					
					closeKeyBoard();//隐藏输入法方法
					
					businessdaibaojia_pb_jindutiao.setVisibility(View.VISIBLE);//打开进度条
					
					RequestVo vo1=new RequestVo();
					vo1.context=this;
					vo1.requestDataMap=new HashMap<String, Object>();
					JSONObject obj=new JSONObject();
					obj.put("orderid", orderid.toString());
					// The three stored values are joined with "--"; values X, Y and Z become
					// "X--Y--Z".
					obj.put("carname",BusinessPriceSharePreferences.getCarName(this)+"--"+BusinessPriceSharePreferences.getCarCheXing(this)+"--"+BusinessPriceSharePreferences.getJuTiCarCheXing(this));
					// fastjson serialises the list of PriceListVo items as a JSON array inside the
					// object.
					obj.put("list", list);
					// The whole object goes to the server as one string under the single key
					// "all".
					vo1.requestDataMap.put("all", obj.toString());
					Logger.i(TAG, "json数据内容为"+obj.toString());
					vo1.jsonParser=new BusinessWritePriceParser();
					vo1.requestUrl="businesswritepriceurl";
					
					getDataFromServer(vo1, new DataCallback<UserInfo>() {
						
						@Override
						public void processData(UserInfo result, boolean flag) {
							if (result!=null&&!result.equals("")) {
								// The mark is parsed as an int; 1 is success and any other number
								// takes the failure branch.
								int mark=Integer.parseInt(result.getMark());
								if (mark==1) {//责成功
									// Every branch restores isgo and hides the indicator, so the
									// user can submit again after any outcome.
									isgo=true;//恢复状态
									businessdaibaojia_pb_jindutiao.setVisibility(View.GONE);//关闭进度条
									CommonUtil.ToastShow(BusinessDaiBaoJiaDetailActivity.this,(ViewGroup) findViewById(R.layout.toast),"数据填写成功    等待用户付款");//提示提交成功
									
									// On success the user goes to the main business page and this
									// page finishes; the list goes with it.
									Intent intent=new Intent(BusinessDaiBaoJiaDetailActivity.this, BusinessAllActivity.class);
									startActivity(intent);//返回主页面
									finish();
								}else{
									isgo=true;//恢复状态
									businessdaibaojia_pb_jindutiao.setVisibility(View.GONE);//关闭进度条
									CommonUtil.ToastShow(BusinessDaiBaoJiaDetailActivity.this,(ViewGroup) findViewById(R.layout.toast),"数据提交失败    请重新提交");//提示提交失败
								}
							}else{
								isgo=true;//恢复状态
								businessdaibaojia_pb_jindutiao.setVisibility(View.GONE);//关闭进度条
								CommonUtil.ToastShow(BusinessDaiBaoJiaDetailActivity.this,(ViewGroup) findViewById(R.layout.toast),"好像没有网络哦亲~");//提示没有网络情况
							}
						}
					});
				}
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
		// Acts only on the first back key-down (repeat count 0); super is still called afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
			startActivity(new Intent(this, BusinessDaiBaoJiaActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 页面接收返回值方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 21 is handled and requestCode is ignored, so a result from the car-name
		// page counts only if it also returns 21.
		switch (resultCode) {
		case 21:
			try {
				// The price extra is parsed to a double and the third field is left empty. A
				// missing extra, null data or an unparsable price throws before list.add, so the
				// item is skipped and the trace printed.
				PriceListVo vo=new PriceListVo(data.getStringExtra("leixing"), data.getStringExtra("name"), "",Double.parseDouble(data.getStringExtra("price")));
				Logger.i(TAG, "返回的类型是"+data.getStringExtra("leixing")+"名称是"+data.getStringExtra("name")+"价格是"+data.getStringExtra("price"));
				list.add(vo);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 从低层次回来时调用的方法
	 */
	@Override
	protected void onRestart() {
		// Runs when this page comes back from being stopped, for example after CarNameActivity
		// returns.
		super.onRestart();
		Logger.i(TAG, "执行onRestart");
		Map map= BusinessPriceSharePreferences.getSharePreference(this);
		// Joins the three stored values with "--"; a missing key shows as "null" through string
		// concatenation.
		businessdaibaojia_detail_tv_carname.setText(map.get("carName")+"--"+map.get("carchexing")+"--"+map.get("juticarchexing"));
	}
	
	/**
	 * 重写onResume方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Logger.i(TAG, "执行onResume");
	}
	/**
	 * 重写方法onStart方法
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Logger.i(TAG, "执行onStart");
	}
	/**
	 * 到达底部时启动方法
	 */
	@Override
	public void onBottom() {
		// Called by MyScrollView through the listener registered in setListener, and passes a flag
		// on to the list view.
		businessdaibaojia_detail_lv_list.setBottomFlag(true);
	}
}
