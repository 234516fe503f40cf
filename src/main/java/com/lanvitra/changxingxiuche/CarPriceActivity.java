/*
 * Shows a price list for one of three item kinds, chosen by radio tabs, fetched from the
 * "carprice" request and filtered by the text typed into sh. initView checks the network, reads
 * isbusiness and shortname from the intent, wires views and listeners, then checks the first tab,
 * whose listener calls processLogic. Each response is sorted and cached per kind, so a later
 * switch back to that tab reuses the cached list. The first successful response starts thread,
 * which posts DISMISSDIALOG to handler2 to create the adapter and the search watcher. When
 * isbusiness is 1, tapping a row returns that row's name and price to the caller.
 */
package com.lanvitra.changxingxiuche;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtara.parser.CarPriceParser;
import com.obtara.share.Constant;
import com.obtara.tools.CityLocalUtil;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.NetUtil;
import com.obtara.tools.UserPriceSharePreferences;
import com.obtara.vo.CarPriceListVo;
import com.obtara.vo.CarPriceVo;
import com.obtara.vo.RequestVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;

public class CarPriceActivity extends ShortBaseSelectActivity {
	
	//对话框
	private ProgressDialog progress;
	private final static String TAG = "CarPriceActivity";
	private RadioButton carprice_rb_baoyang;
	private RadioButton carprice_rb_huanpeijian;
	private RadioButton carprice_rb_xiuli;
	private RadioGroup carprice_rg_context;
	private ListAdapter adapter;
	private ListView personList;
	/**
	 * Points at the cached list of the current tab; the search filter scans this list.
	 */
	private ArrayList<CarPriceListVo> city_lists;	// 城市列表
	/**
	 * The list the adapter reads: either allCity_lists or a filtered subset of city_lists.
	 */
	private ArrayList<CarPriceListVo> ShowCity_lists; // 处理后城市列表
	/**
	 * A copy of city_lists, shown again whenever the search box is emptied.
	 */
	private ArrayList<CarPriceListVo> allCity_lists; // 全部城市列表
	private JSONArray chineseCities;		//需要处理的JSON数组
	//标记是否从业务页面进入
	private int isbusiness = 0;
	private String shortname = null;
	//记录页面的加载阶段
	private final static int SHOWDIALOG = 2;
	private final static int DISMISSDIALOG = 3;
	/**
	 * Stays 1 until the first successful response and then becomes 2. While it is 1 the adapter
	 * does not exist yet, so notify calls are skipped, and it makes thread.start run at most once,
	 * since a Thread cannot be started twice.
	 */
	private int loadStage = 1;
	private Handler handler = new Handler();
	private EditText sh;
	//标记选中的价格项目
	private int mark=1;
	//声明获得价格的对象
	UserPriceSharePreferences up = new UserPriceSharePreferences();
	/**
	 * Per-tab caches replaced by each server reply; an empty cache makes selecting that tab
	 * request again, so a tab whose reply was empty is re-requested on every visit.
	 */
	private ArrayList<CarPriceListVo> baoyang_list = new ArrayList<CarPriceListVo>();
	private ArrayList<CarPriceListVo> xiuli_list = new ArrayList<CarPriceListVo>();
	private ArrayList<CarPriceListVo> huanpeijian_list = new ArrayList<CarPriceListVo>();
	//接受城市名称的变量
	private String lngCityName ="";
	
	/**
	 * Does nothing but post DISMISSDIALOG; handler2 was created on the main thread, so the adapter
	 * and watcher are set up there.
	 */
	private Thread thread =new Thread(){
		@Override
		public void run() {
			handler2.sendEmptyMessage(DISMISSDIALOG);
			super.run();
		}
	};
	
	/**
	 * Orders rows by the first character of the name only, e.g. "B2" vs "A9" gives
	 * "B".compareTo("A") = 1, so A9 comes first; equal first characters give 0, and
	 * Collections.sort, being stable, keeps their server order.
	 */
	Comparator comparator = new Comparator<CarPriceListVo>() {
		public int compare(CarPriceListVo s1, CarPriceListVo s2) {
			String a = s1.getName().substring(0,1);
			String b = s2.getName().substring(0,1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				return a.compareTo(b);
			} else {
				return flag;
			}
		}
	};
	
	
	Handler handler2 = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWDIALOG:
				if (progress != null) {
					progress.dismiss();
				}
				// Any earlier dialog is dismissed first so the field holds the only one showing.
				progress = CityLocalUtil.showProgress(CarPriceActivity.this, "正在加载数据，请稍候...");
				break;
			case DISMISSDIALOG:
				if (progress != null) {
					progress.dismiss();
				}
				// First point where adapter exists; the tab listener and the data callback only
				// notify it once loadStage is past 1.
				adapter = new ListAdapter(CarPriceActivity.this);
				personList.setAdapter(adapter);
				sh.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,int before, int count) {
					}
					public void beforeTextChanged(CharSequence s, int start,int count, int after) {
					}
					public void afterTextChanged(Editable s) {
						// Keeps rows whose name contains the typed text anywhere, e.g. typing "油"
						// keeps every name containing it; an empty box restores the full list.
						if (s.length() > 0) {
							ArrayList<CarPriceListVo> changecity = new ArrayList<CarPriceListVo>();
							for (int i = 0; i < city_lists.size(); i++) {
								if (city_lists.get(i).getName().indexOf(sh.getText().toString()) != -1) {
									changecity.add(city_lists.get(i));
								}
							}
							ShowCity_lists = changecity;
						} else {
							ShowCity_lists = allCity_lists;
						}
						adapter.notifyDataSetChanged();
					}
				});
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 加载控件
	 */
	@Override
	protected void findViewById() {
		carprice_rb_baoyang = (RadioButton) findViewById(R.id.carprice_rb_baoyang);
		carprice_rb_huanpeijian = (RadioButton) findViewById(R.id.carprice_rb_huanpeijian);
		carprice_rb_xiuli = (RadioButton) findViewById(R.id.carprice_rb_xiuli);
		carprice_rg_context = (RadioGroup) findViewById(R.id.carprice_rg_context);
		personList = (ListView) findViewById(R.id.carname_lv_list_view);
		allCity_lists = new ArrayList<CarPriceListVo>();
		sh = (EditText) findViewById(R.id.sh);
	}

	/**
	 * 加载监听
	 */
	@Override
	protected void setListener() {
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent = new Intent();
				// Row taps do nothing unless the screen was opened with isbusiness 1.
				if(isbusiness==1){
					switch (mark) {
					case 1:
						intent.putExtra("leixing", "纯保养");
						break;
					case 2:
						intent.putExtra("leixing", "换配件");
						break;
					case 3:
						intent.putExtra("leixing", "纯修理");
						break;
					default:
						break;
					}
					// arg2 indexes ShowCity_lists, the same list the adapter draws, so a filtered
					// position maps to the row the user saw.
					intent.putExtra("name",ShowCity_lists.get(arg2).getName());
					intent.putExtra("price",ShowCity_lists.get(arg2).getPrice());
					// The caller receives the kind label, name and price with result code 21.
					setResult(21, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void initView() {
		// 加载页面
		loadViewLayout();
		// Without a network only the layout is set; no views are looked up and no request is made.
		if(!NetUtil.hasNetwork(this)){
			//如果没有网络，则提示
			CommonUtil.ToastShow(CarPriceActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
		}else{
		Intent intent = getIntent();
		// The extra is a string parsed to an int; 0 takes shortname from the intent, 1 takes it
		// from the stored preferences.
		isbusiness = Integer.parseInt(intent.getStringExtra("isbusiness"));
		Logger.i(TAG, "isbusiness的值为"+isbusiness);
		if (isbusiness == 0) {
			shortname = intent.getStringExtra("shortname");
		} 
		//加载控件
		findViewById();
		// 加载监听
		setListener();
		//按钮监听
		setButtonListener();
		//设置默认选中的状态
		selectedBottomTab(Constant.price_baoyang);
		}
	}
	
	/**
	 * Checking a button fires the group listener from setButtonListener, which is how the first
	 * request starts; when called inside that listener the button is already checked, so no second
	 * event fires.
	 */
	protected void selectedBottomTab(int tab) {
		switch (tab) {
		case Constant.price_baoyang:
			carprice_rb_baoyang.setChecked(true);
			break;
		case Constant.price_huanpeijian:
			carprice_rb_huanpeijian.setChecked(true);
			break;
		case Constant.price_xiuli:
			carprice_rb_xiuli.setChecked(true);
			break;
		}
	}
	
	private void setButtonListener(){
		carprice_rg_context.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				/**
				 * 显示保养的数据
				 */
				if(arg1 == R.id.carprice_rb_baoyang){
					selectedBottomTab(Constant.price_baoyang);
					// mark 1, 2 and 3 select the cache, the label returned on a tap and the "mark"
					// request parameter.
					mark = 1;
					Logger.i(TAG, "点击了纯保养");
					// Cache hit: show the stored list with no request; otherwise fetch it.
					if(baoyang_list.size()!=0){
						city_lists = baoyang_list;
						allCity_lists = new ArrayList<CarPriceListVo>();
						allCity_lists.addAll(city_lists);
						ShowCity_lists = allCity_lists;
						adapter.notifyDataSetChanged();
				 	}else{
						processLogic();
					}
				}
				if(arg1 == R.id.carprice_rb_huanpeijian){
					selectedBottomTab(Constant.price_huanpeijian);
					mark = 2;
					Logger.i(TAG, "点击了换配件");
					if(huanpeijian_list.size()!=0){
						city_lists = huanpeijian_list;
						allCity_lists = new ArrayList<CarPriceListVo>();
						allCity_lists.addAll(city_lists);
						ShowCity_lists = allCity_lists;
						adapter.notifyDataSetChanged();
					}else{
						processLogic();
					}
				}
				/**
				 * 显示修理的数据
				 */
				if(arg1 == R.id.carprice_rb_xiuli){
					selectedBottomTab(Constant.price_xiuli);
					mark = 3;
					Logger.i(TAG, "点击了纯修理");
					if(xiuli_list.size()!=0){
						city_lists = xiuli_list;
						allCity_lists = new ArrayList<CarPriceListVo>();
						allCity_lists.addAll(city_lists);
						ShowCity_lists = allCity_lists;
						adapter.notifyDataSetChanged();
					}else{
						processLogic();
					}
				}
			}
		});
	}
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (resultCode) {
			// 正常处理
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.carprice_activity);
	}

	@Override
	protected void processLogic() {
		// Dialog goes up before the request; each branch of the callback dismisses it or lets
		// DISMISSDIALOG do so.
		handler2.sendEmptyMessage(SHOWDIALOG);
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestDataMap = new HashMap<String, String>();
		// The ids come from stored preferences and are sent as strings by appending "".
		vo.requestDataMap.put("modelsid", UserPriceSharePreferences.getModelsId(CarPriceActivity.this) + "");
		vo.requestDataMap.put("carid", UserPriceSharePreferences.getCarId(CarPriceActivity.this)+"");
		if(isbusiness==0){
			vo.requestDataMap.put("shortname", shortname);
		}else{	
			vo.requestDataMap.put("shortname", UserPriceSharePreferences.getShortName(CarPriceActivity.this));
		}
		vo.requestDataMap.put("mark", mark+"");
		Logger.i(TAG, "车型id为"+UserPriceSharePreferences.getModelsId(CarPriceActivity.this)+"车名id为"+UserPriceSharePreferences.getCarId(CarPriceActivity.this)+"具体车型名字为"+shortname+"标记为"+mark);
		/**
		 * 请求数据处理
		 */
		Logger.i(TAG, "开始执行数据处理");
		vo.jsonParser = new CarPriceParser();
		Logger.i(TAG, "数据处理完毕");
		vo.requestUrl = "carprice";
		// Captures the tab this request is for; a reply arriving after the user switched tabs is
		// dropped, and that tab's cache stays empty so it is fetched again when chosen.
		final int requested = mark;
		Logger.i(TAG, "开始请求数据");
		// 去请求数据
		getDataFromServer(vo, new DataCallback<CarPriceVo>() {
			@Override
			public void processData(CarPriceVo carPrice, boolean hasData) {
				Logger.i(TAG, "数据请求完毕");
				// 回复到达前已换了标签的不用，换回该标签时重新请求
				if (requested != mark) {
					progress.dismiss();
					return;
				}
				// A null reply is treated as a failed load and shows the no-network toast.
				if (carPrice != null&&!(carPrice.equals("") )  ) { 
					if( mark==1){
						baoyang_list = (ArrayList<CarPriceListVo>) carPrice.getList();
						// Sorted in place, so the cache itself keeps the sorted order for later
						// tab switches.
						Collections.sort(baoyang_list, comparator);
						city_lists = baoyang_list;
						allCity_lists = new ArrayList<CarPriceListVo>();
						allCity_lists.addAll(city_lists);
						ShowCity_lists = city_lists;
						if(loadStage!=1)adapter.notifyDataSetChanged();
						Logger.i(TAG, "执行了请求数据的纯保养");
					}else if(mark==2){
						huanpeijian_list = (ArrayList<CarPriceListVo>) carPrice.getList();
						Collections.sort(huanpeijian_list, comparator);
						city_lists = huanpeijian_list;
						allCity_lists = new ArrayList<CarPriceListVo>();
						allCity_lists.addAll(city_lists);
						ShowCity_lists = city_lists;
						if(loadStage!=1)adapter.notifyDataSetChanged();
						Logger.i(TAG, "执行了请求数据的换配件");
					}else if(mark==3){
						xiuli_list = (ArrayList<CarPriceListVo>) carPrice.getList();
						Collections.sort(xiuli_list, comparator);
						city_lists = xiuli_list;
						allCity_lists = new ArrayList<CarPriceListVo>();
						allCity_lists.addAll(city_lists);
						ShowCity_lists = allCity_lists;
						if(loadStage!=1)adapter.notifyDataSetChanged();
						Logger.i(TAG, "执行了请求数据的纯修理");
					}
					//设置线程
					if(loadStage==1){
						thread.start();
						//将shortid存储状态
						UserPriceSharePreferences.setShortId(CarPriceActivity.this, Integer.parseInt(carPrice.getShortid()));
						Logger.i(TAG, "执行了线程的操作");
						loadStage=2;
					}else{
						progress.dismiss();
					}
					Logger.i(TAG, "汽车具体型号数据转化完毕");
				}else{
					progress.dismiss();
					CommonUtil.ToastShow(CarPriceActivity.this, (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ListAdapter(Context context) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Reads ShowCity_lists on every call, so reassigning that field plus
			// notifyDataSetChanged is enough to change what is shown.
			return ShowCity_lists.size();
		}

		@Override
		public Object getItem(int position) {
			return ShowCity_lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarPriceListVo al = ShowCity_lists.get(position);
			View view = convertView;
			// Reuses a recycled row when given one and inflates a new row only otherwise.
			if (convertView == null) {
				view = inflater.inflate(R.layout.carprice_list, null);
			}
			TextView carprice_name = (TextView) view.findViewById(R.id.carprice_tv_name);
			TextView carprice_price = (TextView) view.findViewById(R.id.carprice_tv_price);
			carprice_name.setText(al.getName());
			carprice_price.setText(al.getPrice());
			return view;
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press clears the stored short id before finishing; the
		// event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			//销毁保存的shortid
			if(UserPriceSharePreferences.getShortId(CarPriceActivity.this)!=0){
				up.deleteShortId(CarPriceActivity.this);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 释放资源
	@Override
	protected void onDestroy() {
		// References are dropped after the superclass runs so the lists, views and dialog are no
		// longer held by this activity.
		super.onDestroy();
		thread = null;
		adapter = null;
		personList = null;
		handler=null;
		allCity_lists = null;
		ShowCity_lists = null;
		city_lists = null;
		lngCityName = null;
		chineseCities = null;
		sh = null;
		progress = null;
	}
}
