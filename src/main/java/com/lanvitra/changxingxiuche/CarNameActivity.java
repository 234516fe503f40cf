/*
 * A two-level picker for car brand and then series. It first fetches the brands from the server
 * and sorts them by pinyin. Tapping a brand requests that brand's series and stores the brand id
 * in preferences; in the business flow it also stores the brand name. The list then switches to
 * the series. Tapping a series opens the specific-model screen with the series name and the
 * isbusiness flag. The field `level` decides which pair of lists the shared search box, the item
 * click and the back handling work on. Going back from series undoes the stored preferences and
 * returns to brands; going back from brands closes the screen.
 */
package com.lanvitra.changxingxiuche;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.parser.CarCheXingParser;
import com.obtara.parser.CarNameParser;
import com.obtara.tools.BusinessPriceSharePreferences;
import com.obtara.tools.CityLocalUtil;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.NetUtil;
import com.obtara.tools.UserPriceSharePreferences;
import com.obtara.vo.CarCheXingListVo;
import com.obtara.vo.CarCheXingVo;
import com.obtara.vo.CarNameVo;
import com.obtara.vo.RequestVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 汽车品牌和车系
 */
public class CarNameActivity extends ShortBaseSelectActivity {

	private static final String TAG = "CarNameActivity";
	private ListView personList;
	private EditText sh;
	private Button imgback;
	private ProgressDialog progress;
	/**
	 * Parsed from the launching intent in initView and passed on unchanged to the model screen; 1
	 * also decides whether the brand name is stored and deleted.
	 */
	private int isbusiness = 0;
	// 0 显示品牌，1 显示车系
	private int level = 0;

	/**
	 * Each level keeps a complete sorted list and a list that is currently shown. The shown field
	 * starts as the same object. The filter swaps in a new list rather than changing the full one,
	 * so clearing the box only has to point the field back.
	 */
	private ArrayList<CarNameVo> allCar_lists = new ArrayList<CarNameVo>();
	private ArrayList<CarNameVo> ShowCar_lists = allCar_lists;
	private ArrayList<CarCheXingListVo> allCheXing_lists = new ArrayList<CarCheXingListVo>();
	private ArrayList<CarCheXingListVo> ShowCheXing_lists = allCheXing_lists;
	/**
	 * Both adapters read the Show* fields on every call, so reassigning a field and calling
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	private CarNameAdapter carNameAdapter;
	private CheXingAdapter cheXingAdapter;

	/**
	 * Used only by goBack, to delete the values that loadCheXing stores through static setters.
	 */
	private UserPriceSharePreferences up = new UserPriceSharePreferences();
	private BusinessPriceSharePreferences bf = new BusinessPriceSharePreferences();

	// 品牌按拼音排序
	Comparator<CarNameVo> carComparator = new Comparator<CarNameVo>() {
		@Override
		public int compare(CarNameVo lhs, CarNameVo rhs) {
			// String.compareTo orders by UTF-16 code unit, so case counts: "Zhonghua" sorts before
			// "aodi". CarNameAdapter's letter headers depend on this order keeping equal initials
			// next to each other.
			return lhs.getCarpinyin().compareTo(rhs.getCarpinyin());
		}
	};

	// 车系按拼音排序
	Comparator<CarCheXingListVo> cheXingComparator = new Comparator<CarCheXingListVo>() {
		@Override
		public int compare(CarCheXingListVo lhs, CarCheXingListVo rhs) {
			return lhs.getModelspinyin().compareTo(rhs.getModelspinyin());
		}
	};

	// 初始化组件
	@Override
	protected void findViewById() {
		personList = (ListView) findViewById(R.id.carname_lv_list_view);
		sh = (EditText) findViewById(R.id.carname_et_carname);
		imgback = (Button) findViewById(R.id.carname_iv_cancel);
		// Both adapters are created once and swapped on the same ListView as the level changes;
		// the brand adapter is shown first.
		carNameAdapter = new CarNameAdapter(this);
		cheXingAdapter = new CheXingAdapter(this);
		personList.setAdapter(carNameAdapter);
	}

	// 注册事件监听
	@Override
	protected void setListener() {
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position refers to the filtered list the user sees.
				if (level == 0) {
					// The trimmed brand name is sent as the request parameter. The level changes
					// only after that request succeeds, so a failed request leaves the brand list
					// on screen.
					loadCheXing(ShowCar_lists.get(position).getCarname().trim());
				} else {
					String modelsname = ShowCheXing_lists.get(position).getModelsname().trim();
					// 跳转到具体车型界面
					Intent intent = new Intent(CarNameActivity.this,
							CarJuTiCheXingActivity.class);
					intent.putExtra("modelsname", modelsname);
					// Sent as a decimal string, the same form this screen itself expects in
					// initView.
					intent.putExtra("isbusiness", isbusiness + "");
					Logger.i(TAG, "车系为" + modelsname);
					startActivity(intent);
				}
			}
		});
		// The on-screen back button and the hardware back key both go through goBack, so both step
		// from series to brands before closing.
		imgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		sh.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A non-empty query keeps the names that contain the typed text. Clearing the box
				// restores the full sorted list.
				String key = s.toString();
				if (level == 0) {
					if (key.length() > 0) {
						ArrayList<CarNameVo> changecar = new ArrayList<CarNameVo>();
						for (int i = 0; i < allCar_lists.size(); i++) {
							// indexOf is a case-sensitive substring test. Typing "宝" keeps every
							// name that contains that character anywhere, not only names that
							// start with it.
							if (allCar_lists.get(i).getCarname().indexOf(key) != -1) {
								changecar.add(allCar_lists.get(i));
							}
						}
						// The filtered list is built by walking the sorted full list, so it stays
						// sorted and the letter headers still group correctly.
						ShowCar_lists = changecar;
					} else {
						ShowCar_lists = allCar_lists;
					}
					carNameAdapter.notifyDataSetChanged();
				} else {
					if (key.length() > 0) {
						ArrayList<CarCheXingListVo> changechexing = new ArrayList<CarCheXingListVo>();
						for (int i = 0; i < allCheXing_lists.size(); i++) {
							if (allCheXing_lists.get(i).getModelsname().indexOf(key) != -1) {
								changechexing.add(allCheXing_lists.get(i));
							}
						}
						ShowCheXing_lists = changechexing;
					} else {
						ShowCheXing_lists = allCheXing_lists;
					}
					cheXingAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
		// The caller must pass isbusiness as a decimal string; "1" is the shop's quote flow.
		isbusiness = Integer.parseInt(getIntent().getStringExtra("isbusiness"));
		Logger.i(TAG, "isbusiness的值为" + isbusiness);
		// Without a network only a toast is shown and the brand list stays empty; this screen does
		// not retry the request.
		if (!NetUtil.hasNetwork(this)) {
			CommonUtil.ToastShow(this, (ViewGroup) findViewById(R.layout.toast),
					"好像没有网络哦亲~");
		} else {
			processLogic();
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.carname_list);
	}

	/**
	 * 请求汽车品牌
	 */
	@Override
	protected void processLogic() {
		// The dialog goes into the same field that loadCheXing uses; each callback dismisses
		// whatever that field holds when it runs.
		progress = CityLocalUtil.showProgress(this, "正在加载数据，请稍候...");
		RequestVo vo = new RequestVo();
		vo.context = this;
		// The brand request sends no parameters, unlike the series request, which sends the brand
		// name.
		vo.requestDataMap = null;
		vo.jsonParser = new CarNameParser();
		vo.requestUrl = "carname";
		getDataFromServer(vo, new DataCallback<List<CarNameVo>>() {

			@Override
			public void processData(List<CarNameVo> result, boolean hasData) {
				progress.dismiss();
				if (result != null && !result.equals("")) {
					// The contents are replaced in place and sorted, and the shown list is pointed
					// back at the full list, so the whole sorted brand list is displayed.
					allCar_lists.clear();
					allCar_lists.addAll(result);
					Collections.sort(allCar_lists, carComparator);
					ShowCar_lists = allCar_lists;
					carNameAdapter.notifyDataSetChanged();
					Logger.i(TAG, "汽车品牌数据转化完毕");
				} else {
					CommonUtil.ToastShow(CarNameActivity.this,
							(ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}

	/**
	 * 请求品牌下的车系
	 */
	private void loadCheXing(final String carname) {
		progress = CityLocalUtil.showProgress(this, "正在加载数据，请稍候...");
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestDataMap = new HashMap<String, String>();
		// The only parameter is the brand name that was tapped.
		vo.requestDataMap.put("carname", carname);
		vo.jsonParser = new CarCheXingParser();
		vo.requestUrl = "carchexing";
		getDataFromServer(vo, new DataCallback<CarCheXingVo>() {

			@Override
			public void processData(CarCheXingVo result, boolean hasData) {
				progress.dismiss();
				if (result != null && !result.equals("")) {
					// 保存品牌编号，具体车型和价格界面会读取
					UserPriceSharePreferences.setCarId(CarNameActivity.this, result.getCarid());
					// Only the business flow keeps the brand name; goBack deletes it under the
					// same condition.
					if (isbusiness == 1) {
						BusinessPriceSharePreferences.setCarName(CarNameActivity.this, carname);
					}
					allCheXing_lists.clear();
					allCheXing_lists.addAll(result.getList());
					Collections.sort(allCheXing_lists, cheXingComparator);
					ShowCheXing_lists = allCheXing_lists;
					// The level must change before the box is cleared. setText("") fires
					// afterTextChanged, which then takes the series branch and resets the series
					// shown list. In the other order it would reset the brand list, and the series
					// list could stay filtered.
					level = 1;
					sh.setText("");
					personList.setAdapter(cheXingAdapter);
					Logger.i(TAG, "车系数据转化完毕");
				} else {
					CommonUtil.ToastShow(CarNameActivity.this,
							(ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
				}
			}
		});
	}

	/**
	 * 车系列表返回品牌列表，品牌列表关闭界面
	 */
	private void goBack() {
		if (level == 1) {
			// 清除已保存的品牌
			up.deleteCarId(this);
			if (isbusiness == 1) {
				bf.deleteCarName(this);
			}
			// The level goes back to 0 before the box is cleared, for the same reason, so the
			// watcher restores the full brand list. The series lists keep their contents until the
			// next brand load replaces them.
			level = 0;
			sh.setText("");
			personList.setAdapter(carNameAdapter);
		} else {
			finish();
		}
	}

	/**
	 * Rows for the brand level, read from ShowCar_lists, with a letter header over the first brand
	 * of each initial.
	 */
	public class CarNameAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CarNameAdapter(Context context) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return ShowCar_lists.size();
		}

		@Override
		public Object getItem(int position) {
			return ShowCar_lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarNameVo al = ShowCar_lists.get(position);
			View view = convertView;
			if (convertView == null) {
				view = inflater.inflate(R.layout.list_item, null);
			}
			// The first row of each pinyin initial shows that letter above the name.
			TextView alpha = (TextView) view.findViewById(R.id.alpha);
			String letter = al.getCarpinyin().substring(0, 1).toUpperCase();
			// Row 0 compares against "", so it always has a header. For pinyin "aodi", "baoma",
			// "benchi" the headers are A, then B, then none, because "benchi" shares B with the
			// row above.
			String previous = position > 0 ? ShowCar_lists.get(position - 1)
					.getCarpinyin().substring(0, 1).toUpperCase() : "";
			if (letter.equals(previous)) {
				alpha.setVisibility(View.GONE);
			} else {
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(letter);
			}
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(al.getCarname());
			return view;
		}
	}

	/**
	 * Rows for the series level: the series name only, with no headers.
	 */
	public class CheXingAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CheXingAdapter(Context context) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return ShowCheXing_lists.size();
		}

		@Override
		public Object getItem(int position) {
			return ShowCheXing_lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarCheXingListVo al = ShowCheXing_lists.get(position);
			View view = convertView;
			if (convertView == null) {
				view = inflater.inflate(R.layout.carchexing_list, null);
			}
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(al.getModelsname());
			return view;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down event acts, so holding back does not skip through both levels.
		// Returning true stops the default finish, leaving goBack to decide between stepping back
		// and closing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
