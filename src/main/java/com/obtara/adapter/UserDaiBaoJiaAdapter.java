/*
 * Turns each UserDaiBaoJiaOrderVo in the given list into a ListView row with category, order time
 * and order id, plus a cancel button whose clicks go to the owning UserDaiBaoJiaActivity.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtara.vo.UserDaiBaoJiaOrderVo;
import com.lanvitra.changxingxiuche.R;
import com.lanvitra.changxingxiuche.UserDaiBaoJiaActivity;

import java.util.List;

public class UserDaiBaoJiaAdapter extends BaseAdapter {

	private UserDaiBaoJiaActivity activity;
	private LayoutInflater inflater;
	private List<UserDaiBaoJiaOrderVo> categroy;

	public UserDaiBaoJiaAdapter(Context context,List<UserDaiBaoJiaOrderVo> categroy){
		// Any Context other than a UserDaiBaoJiaActivity makes this cast throw ClassCastException;
		// the activity is needed as the button listener.
		this.activity = (UserDaiBaoJiaActivity) context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserDaiBaoJiaOrderVo item = categroy.get(position);
		View view = convertView;
		// New rows are inflated only when none is recycled; the text fields below are refilled on
		// every call.
		if (convertView == null) {
			view = inflater.inflate(R.layout.user_daibaojia_list, null);
		}
		TextView orderfenlei = (TextView) view.findViewById(R.id.user_baojia_tv_orderfenlei);
		orderfenlei.setText(item.getOrderfenlei());
		TextView ordertime = (TextView) view.findViewById(R.id.user_baojia_tv_ordertime);
		ordertime.setText(item.getOrdertime());
		TextView orderid = (TextView) view.findViewById(R.id.user_baojia_tv_orderid);
		orderid.setText(item.getOrderid());
		Button btn_cancel = (Button) view.findViewById(R.id.user_baojia_btn_cancelorder);
		// Every row's cancel button shares this listener, which receives the clicked Button; no
		// row position is attached to it here.
		btn_cancel.setOnClickListener(activity);
		return view;
	}

}
