/*
 * Fills a ListView with one row per order in the supplied list, copying each
 * UserDaiFuKuanOrderVo's category, price and order id into the row's text views. The list is held
 * by reference, so getCount and getView read whatever it contains when the view next asks. Every
 * row's user_daipingjia_btn_pingjia button gets the hosting UserDaiPingJiaActivity as its click
 * listener, which is why the constructor requires that activity as its context.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtara.vo.UserDaiFuKuanOrderVo;
import com.lanvitra.changxingxiuche.R;
import com.lanvitra.changxingxiuche.UserDaiPingJiaActivity;

import java.util.List;

public class UserDaiPingJiaAdapter extends BaseAdapter{
	private List<UserDaiFuKuanOrderVo> categroy;
	private LayoutInflater inflater;
	private UserDaiPingJiaActivity activity;

	public UserDaiPingJiaAdapter(Context context, List<UserDaiFuKuanOrderVo> categroy) {
		// The cast throws ClassCastException unless the adapter is built from a
		// UserDaiPingJiaActivity.
		this.activity = (UserDaiPingJiaActivity) context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.categroy = categroy;

	}
	
	@Override
	public int getCount() {
		return categroy.size();
	}

	@Override
	public Object getItem(int position) {
		return categroy.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an id changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserDaiFuKuanOrderVo item = this.categroy.get(position);
		// A recycled row keeps its old contents, but every field is rewritten below, so no text
		// from the previous order survives.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_daipingjia_list,
					null);
		}
		TextView user_daipingjia_tv_orderfenlei = (TextView) convertView
				.findViewById(R.id.user_daipingjia_tv_orderfenlei);
		user_daipingjia_tv_orderfenlei.setText(item.getOrderfenlei());

		TextView user_daipingjia_tv_price = (TextView) convertView
				.findViewById(R.id.user_daipingjia_tv_price);
		user_daipingjia_tv_price.setText(item.getPrice());

		TextView user_daipingjia_tv_orderid = (TextView) convertView
				.findViewById(R.id.user_daipingjia_tv_orderid);
		user_daipingjia_tv_orderid.setText(item.getOrderid());
		
		Button user_daipingjia_btn_pingjia = (Button) convertView.findViewById(R.id.user_daipingjia_btn_pingjia);
		// One listener serves all rows, and nothing here attaches the position or order to the
		// button.
		user_daipingjia_btn_pingjia.setOnClickListener(activity);

		return convertView;
	}

}
