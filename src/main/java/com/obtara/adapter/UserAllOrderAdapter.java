/*
 * Turns each UserAllOrderVo in the given list into a read-only ListView row showing category,
 * status and order id. Unlike the adapters with buttons, it keeps no activity, so any Context will
 * do.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtara.vo.UserAllOrderVo;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

public class UserAllOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserAllOrderVo> categroy;

	public UserAllOrderAdapter(Context context, List<UserAllOrderVo> categroy){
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
		// The position serves as the id, so ids follow the list order rather than the orders
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserAllOrderVo item = categroy.get(position);
		View view = convertView;
		// Inflates only when the list offers no recycled row; the three setText calls below then
		// replace any earlier row's text.
		if (convertView == null) {
			view = inflater.inflate(R.layout.user_allorder_list, null);
		}
		TextView orderfenlei = (TextView) view.findViewById(R.id.user_allorder_tv_orderfenlei);
		orderfenlei.setText(item.getOrderfenlei());
		TextView orderstatus = (TextView) view.findViewById(R.id.user_allorder_tv_orderstatus);
		orderstatus.setText(item.getOrderstatus());
		TextView orderid = (TextView) view.findViewById(R.id.user_allorder_tv_orderid);
		orderid.setText(item.getOrderid());
		return view;
	}

}
