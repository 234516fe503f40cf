/*
 * Turns each BusinessAllOrderVo in the given list into a ListView row showing order id, service
 * and price. Count and items come straight from the caller's list, and the position doubles as the
 * id.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtara.vo.BusinessAllOrderVo;
import com.lanvitra.changxingxiuche.BusinessYiWanChengActivity;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

public class BusinessYiWanChengAdapter extends BaseAdapter {

	private BusinessYiWanChengActivity activity;
	private LayoutInflater inflater;
	private List<BusinessAllOrderVo> categroy;

	public BusinessYiWanChengAdapter(Context context,List<BusinessAllOrderVo> categroy){
		// Requires the Context to be a BusinessYiWanChengActivity; any other Context makes this
		// cast throw ClassCastException.
		this.activity = (BusinessYiWanChengActivity) context;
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
		BusinessAllOrderVo item = categroy.get(position);
		View view = convertView;
		// New rows are inflated only when no recycled view is offered; every path then rewrites
		// the three text fields.
		if (convertView == null) {
			view = inflater.inflate(R.layout.business_yiwancheng_list, null);
		}
		TextView orderid = (TextView) view.findViewById(R.id.business_yiwancheng_tv_orderid);
		orderid.setText(item.getOrderid());
		TextView service = (TextView) view.findViewById(R.id.business_yiwancheng_tv_service);
		service.setText(item.getService());
		TextView price = (TextView) view.findViewById(R.id.business_yiwancheng_tv_price);
		price.setText(item.getPrice());
		return view;
	}

}
