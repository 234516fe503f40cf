/*
 * Shows a searchable list of specific car trims for a chosen model and passes the picked trim to
 * the next screen. processLogic requests the trims from the server, sorts them and starts a thread
 * whose only job is to post DISMISSDIALOG to handler2, which then builds the ListAdapter and
 * attaches the search-box filter. ShowCity_lists is the shared list that the adapter, the filter
 * and the click listener all read. The business flow (isbusiness == 1) stores the trim in
 * preferences and returns to the detail screen; the other flow opens the price screen with the
 * trim as an extra.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.parser.CarJuTiCheXingParser;
import com.obtara.share.Constant;
import com.obtara.tools.BusinessPriceSharePreferences;
import com.obtara.tools.CityLocalUtil;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.NetUtil;
import com.obtara.tools.UserPriceSharePreferences;
import com.obtara.vo.CarJuTiCheXingListVo;
import com.obtara.vo.CarJuTiCheXingVo;
import com.obtara.vo.RequestVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 具体车型
 */
public class CarJuTiCheXingActivity extends ShortBaseSelectActivity {

	private static final String TAG = "CarJuTiCheXingActivity";
	private ListView personList;
	/**
	 * Parsed from the "isbusiness" intent extra in processLogic; the value 1 selects the business
	 * flow in the click, cancel and back handlers.
	 */
	private int isbusiness = 0;
	/**
	 * Copy of the sorted server list; ShowCity_lists points here whenever the search box is empty.
	 */
	private ArrayList<CarJuTiCheXingListVo> allCity_lists;
	/**
	 * The list the adapter and the click listener index, so a clicked position always matches the
	 * row shown.
	 */
	private ArrayList<CarJuTiCheXingListVo> ShowCity_lists;
	/**
	 * Sorted list as returned by the parser; the search filter scans this list.
	 */
	private ArrayList<CarJuTiCheXingListVo> city_lists;
	private String lngCityName = "";
	private JSONArray chineseCities;

	private EditText sh;
	private Handler handler = null;
	private Thread thread = null;
	private ProgressDialog progress;
	private ListAdapter adapter;
	private ImageView imgback;

	private static final int SHOWDIALOG = 2;
	private static final int DISMISSDIALOG = 3;

	UserPriceSharePreferences up = new UserPriceSharePreferences();
	private BusinessPriceSharePreferences bf = new BusinessPriceSharePreferences();

	// 自定义排序
	Comparator comparator = new Comparator<CarJuTiCheXingListVo>() {

		@Override
		public int compare(CarJuTiCheXingListVo lhs, CarJuTiCheXingListVo rhs) {
			// Compares only the first character of each shortname with String.compareTo, so trims
			// starting with "A" come before those starting with "B". Because Collections.sort is
			// stable, trims with the same first character keep their server order. An empty
			// shortname would throw StringIndexOutOfBoundsException.
			int flag;
			String a = lhs.getShortname().substring(0, 1);
			String b = rhs.getShortname().substring(0, 1);
			flag = a.compareTo(b);
			if (flag == 0) {
				flag = a.compareTo(b);
			}
			return flag;
		}
	};

	/**
	 * Created during field initialisation, so it handles messages on the activity's main-thread
	 * looper; UI work posted from the worker thread therefore runs on the UI thread.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWDIALOG:
				progress = CityLocalUtil.showProgress(
						CarJuTiCheXingActivity.this, "正在加载数据，请稍候...");
				break;

			case DISMISSDIALOG:
				if (progress != null) {
					progress.dismiss();

				}

				// Reached only after processData has filled ShowCity_lists, so getCount never sees
				// a null list.
				adapter = new ListAdapter(CarJuTiCheXingActivity.this);
				personList.setAdapter(adapter);

				// Attached here rather than in setListener so that filtering can only start once
				// city_lists exists.
				sh.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Case-sensitive substring match: typing "2.0" keeps every trim whose
						// shortname contains "2.0" anywhere, in sorted order.
						if (s.length() > 0) {
							ArrayList<CarJuTiCheXingListVo> changecity = new ArrayList<CarJuTiCheXingListVo>();
							for (int i = 0; i < city_lists.size(); i++) {
								if (city_lists.get(i).getShortname()
										.indexOf(sh.getText().toString()) != -1) { // 根据这些关键字来匹配

									changecity.add(city_lists.get(i));
								}
							}
							ShowCity_lists = changecity;
						} else {
							// Clearing the box restores the full list without another server
							// request.
							ShowCity_lists = allCity_lists;
						}

						adapter.notifyDataSetChanged();

					}
				});

				break;
			}
		}
	};

	// 初始化组件
	@Override
	protected void findViewById() {
		personList = (ListView) findViewById(R.id.carname_lv_list_view);

		allCity_lists = new ArrayList<CarJuTiCheXingListVo>();
		sh = (EditText) findViewById(R.id.sh);

		imgback = (ImageView) findViewById(R.id.carname_iv_cancel);
	}

	// 注册事件监听
	@Override
	protected void setListener() {
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

				// In the business flow the trim is saved in both preference stores before
				// navigating, so the detail screen can read it from storage.
				if (isbusiness == 1) {
					Logger.i(TAG, "开始执行汽车名字回传1");
					// 回传汽车的具体车型名字
					String Shortname = ShowCity_lists.get(position)
							.getShortname().trim();
					UserPriceSharePreferences.setShortName(
							CarJuTiCheXingActivity.this, Shortname);
					Logger.i(TAG, "具体车型名字为"
							+ UserPriceSharePreferences
									.getShortName(CarJuTiCheXingActivity.this));
					BusinessPriceSharePreferences
							.setJuTiCarCheXing(
									CarJuTiCheXingActivity.this,
									ShowCity_lists.get(position).getShortname()
											.trim() + "");
					Logger.i(TAG, "开始执行汽车名字回传2");
					// 跳转到代报价详情界面
					Intent intent = new Intent(CarJuTiCheXingActivity.this,
							BusinessDaiBaoJiaDetailActivity.class);
					Logger.i(TAG, "开始执行汽车名字回传3");
					// CLEAR_TOP with SINGLE_TOP returns to an existing detail screen, if it is on
					// the back stack, instead of stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					Logger.i(TAG, "开始执行汽车名字回传4");
				} else {
					String Shortname = ShowCity_lists.get(position)
							.getShortname().trim();
					// 跳转到报价界面
					Intent intent = new Intent(CarJuTiCheXingActivity.this,
							CarPriceActivity.class);
					intent.putExtra("shortname",
							ShowCity_lists.get(position).getShortname().trim());
					intent.putExtra("isbusiness", "0");
					Logger.i(TAG, "具体车型为" + Shortname);
					// The trim travels as an extra, and "isbusiness" is passed as the string "0".
					startActivityForResult(intent, Constant.carprice_activity);
				}

			}
		});
		imgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-zero models id means processData saved one, so leaving without a choice
				// removes it again.
				int modelsid = UserPriceSharePreferences
						.getModelsId(CarJuTiCheXingActivity.this);
				if (modelsid != 0) {
					// 清除已保存的车型
					up.deleteCarModelsId(CarJuTiCheXingActivity.this);
					if (isbusiness == 1) {
						bf.deleteCarCheXing(CarJuTiCheXingActivity.this);
					}
				}
				finish();
			}
		});
	}

	@Override
	protected void initView() {
		loadViewLayout();
		// Without a network only a toast is shown; views, listeners and the request are never set
		// up.
		if (!NetUtil.hasNetwork(this)) {
			CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast),
					"好像没有网络哦亲~");
		} else {
			// The dialog is shown when the main looper processes this message, not synchronously.
			handler2.sendEmptyMessage(SHOWDIALOG);
			findViewById();
			Logger.i(TAG, "开始加载1");
			setListener();
			Logger.i(TAG, "开始加载2");
			processLogic();
			Logger.i(TAG, "开始加载3");
			handler = new Handler();
			// 为创建新线程
			thread = new Thread() {
				@Override
				public void run() {
					handler2.sendEmptyMessage(DISMISSDIALOG);
					super.run();
				}

			};

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.carjutichexing_activity);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		final String modelsname = intent.getStringExtra("modelsname");
		// Throws NumberFormatException if the extra is missing or not numeric.
		isbusiness = Integer.parseInt(intent.getStringExtra("isbusiness"));
		Logger.i(TAG, "isbusiness的值为" + isbusiness);
		RequestVo vo = new RequestVo();
		vo.context = this;

		// 请求参数map
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("modelsname", modelsname);
		// Appending "" turns the stored car id into the string the request map needs.
		vo.requestDataMap.put("carid",
				UserPriceSharePreferences.getCarId(CarJuTiCheXingActivity.this)
						+ "");

		// 处理服务器响应数据
		Logger.i(TAG, "开始执行数据处理");
		vo.jsonParser = new CarJuTiCheXingParser();
		Logger.i(TAG, "数据处理完毕");

		// 请求的地址
		vo.requestUrl = "carjutichexing";
		Logger.i(TAG, "开始请求数据");
		getDataFromServer(vo, new DataCallback<CarJuTiCheXingVo>() {

			@Override
			public void processData(CarJuTiCheXingVo result, boolean hasData) {
				Logger.i(TAG, "数据请求完毕");
				if (result != null && !result.equals("")) {
					city_lists = (ArrayList<CarJuTiCheXingListVo>) result
							.getList();
					// 按名称首字排序
					Collections.sort(city_lists, comparator);

					// allCity_lists gets its own copy of the elements, so filtering never changes
					// the list restored on an empty query.
					allCity_lists.addAll(city_lists);

					ShowCity_lists = allCity_lists;
					// The models id arrives as a string and is parsed here; a non-numeric value
					// throws.
					UserPriceSharePreferences.setCarModelsId(
							CarJuTiCheXingActivity.this,
							Integer.parseInt(result.getModelsid()));
					if (isbusiness == 1) {
						BusinessPriceSharePreferences.setCarCheXing(
								CarJuTiCheXingActivity.this, modelsname);
					}
					// Posting DISMISSDIALOG from the thread hands the adapter setup back to
					// handler2.
					thread.start();// 调用创建线程对象
					Logger.i(TAG, "汽车具体型号数据转化完毕");
				} else {
					// On an empty result the dialog is closed and a toast is shown, and the list
					// stays without an adapter.
					if (progress != null) {
						progress.dismiss();
					}
					CommonUtil.ToastShow(CarJuTiCheXingActivity.this,
							(ViewGroup) findViewById(R.layout.toast),
							"好像没有网络哦亲~");
				}

			}

		});
	}

	/**
	 * Reads the outer ShowCity_lists on each call, so swapping that reference and calling
	 * notifyDataSetChanged is enough to refilter.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ListAdapter(Context context) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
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
			CarJuTiCheXingListVo al = ShowCity_lists.get(position);
			TextView textView;
			View view;
			// Reuses a recycled row when one is given, and inflates shortlist_item only for new
			// rows.
			if (convertView == null) {
				view = inflater.inflate(R.layout.shortlist_item, null);
			} else {
				view = convertView;
			}
			textView = ((TextView) view.findViewById(R.id.name));
			textView.setText(al.getShortname());
			return view;
		}

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held key are ignored, so the cleanup runs once per press; it
		// mirrors the cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			int modelsid = UserPriceSharePreferences
					.getModelsId(CarJuTiCheXingActivity.this);
			if (modelsid != 0) {
				// 清除已保存的车型
				up.deleteCarModelsId(CarJuTiCheXingActivity.this);
				if (isbusiness == 1) {
					bf.deleteCarCheXing(CarJuTiCheXingActivity.this);
				}
			}
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drops references to views, lists and the dialog after the activity is torn down.
		super.onDestroy();
		thread = null;
		this.adapter = null;
		this.personList = null;
		this.imgback = null;
		this.handler = null;
		this.allCity_lists = null;
		this.ShowCity_lists = null;
		this.city_lists = null;
		this.lngCityName = null;
		this.chineseCities = null;
		this.sh = null;
		this.progress = null;
	}

}
