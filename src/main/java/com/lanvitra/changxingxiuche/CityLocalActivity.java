/*
 * Lets the user choose a city from a list read from a comma-separated string resource, which the
 * search box filters, or choose the city reported by the AMap location client. Either choice is
 * returned to the caller under result code 99 and the screen closes. initView builds the list
 * before it registers the listeners and only then starts locating. The location listener fills the
 * current-city field and stops updates after the first successful fix. onDestroy releases the
 * client.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择城市：显示定位城市和可搜索的城市列表，选中后以结果码99返回城市名
 */
public class CityLocalActivity extends ShortBaseSelectActivity {

	private static final String TAG = "CityLocalActivity";
	private ListView personList;
	private EditText sh;
	private Button imgback;
	private TextView lng_city;
	private String lngCityName = "";
	private ArrayList<String> allCity_lists;
	/**
	 * This is the very list the ArrayAdapter was built on. The filter must therefore change its
	 * contents with clear and add; assigning a new list would not reach the adapter.
	 */
	private ArrayList<String> ShowCity_lists;
	private ArrayAdapter<String> adapter;

	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;

	@Override
	protected void findViewById() {
		personList = (ListView) findViewById(R.id.list_view);
		sh = (EditText) findViewById(R.id.sh);
		imgback = (Button) findViewById(R.id.imgback);
		lng_city = (TextView) findViewById(R.id.lng_city);
	}

	@Override
	protected void setListener() {
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				backCity(ShowCity_lists.get(position));
			}
		});
		lng_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 定位成功后才可选定位城市
				if (!lngCityName.equals("")) {
					backCity(lngCityName);
				}
			}
		});
		imgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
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
				// The cities that contain the typed text (all of them for an empty query).
				ShowCity_lists.clear();
				for (int i = 0; i < allCity_lists.size(); i++) {
					// Each keystroke rescans the full list. For example, typing "州" keeps every
					// city whose name contains that character anywhere.
					if (allCity_lists.get(i).indexOf(s.toString()) != -1) {
						ShowCity_lists.add(allCity_lists.get(i));
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initView() {
		loadViewLayout();
		findViewById();
		processLogic();
		setListener();
		getLocal();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.city_local);
	}

	/**
	 * 读取城市列表
	 */
	@Override
	protected void processLogic() {
		// split does not trim, so the resource must have no spaces around its commas, or the
		// spaces become part of the names.
		allCity_lists = new ArrayList<String>(Arrays.asList(getString(R.string.citys).split(",")));
		// A separate copy is kept, so clearing the shown list in the filter never empties the full
		// list.
		ShowCity_lists = new ArrayList<String>(allCity_lists);
		// Reuses the brand row layout and writes each city into its R.id.name text view.
		adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.name, ShowCity_lists);
		personList.setAdapter(adapter);
	}

	/**
	 * 把选中的城市回传给首页
	 */
	private void backCity(String cityName) {
		Intent intent = new Intent();
		intent.putExtra("lngCityName", cityName);
		// The chosen name travels in the "lngCityName" extra under result code 99.
		setResult(99, intent);
		finish();
	}

	/**
	 * 获取定位数据
	 */
	private void getLocal() {
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(mLocationListener);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// The address is requested because getCity is read from the result.
		mLocationOption.setNeedAddress(true);
		// Locating runs continuously until the listener stops it after the first successful fix.
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				// An error code of 0 means success. Any other result is only logged, and the
				// continuous client keeps trying.
				if (amapLocation.getErrorCode() == 0) {
					// "北京市" shows as "北京", as on the home screen.
					lngCityName = amapLocation.getCity().replace("市", "");
					lng_city.setText(lngCityName);
					mLocationClient.stopLocation();
				} else {
					Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode()
							+ ", errInfo:" + amapLocation.getErrorInfo());
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location client whether or not it already stopped after a fix.
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
		mLocationOption = null;
	}

}
