/*
 * Turns each BusinessDaiFuKuanVo in the given list into a ListView row showing its order id,
 * service and price. The list is kept by reference, so rows reflect its contents at each redraw,
 * and getItemId is simply the position.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtara.vo.BusinessDaiFuKuanVo;
import com.lanvitra.changxingxiuche.BusinessDaiFuKuanActivity;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

public class BusinessDaiFuKuanAdapter extends BaseAdapter {

	private BusinessDaiFuKuanActivity activity;
	private LayoutInflater inflater;
	private List<BusinessDaiFuKuanVo> categroy;

	public BusinessDaiFuKuanAdapter(Context context,List<BusinessDaiFuKuanVo> categroy){
		// Throws ClassCastException unless the Context is a BusinessDaiFuKuanActivity.
		this.activity = (BusinessDaiFuKuanActivity) context;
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
		BusinessDaiFuKuanVo item = categroy.get(position);
		View view = convertView;
		// Inflates only when no recycled row is offered; the three setText calls below run either
		// way, replacing whatever an earlier row left.
		if (convertView == null) {
			view = inflater.inflate(R.layout.business_daifukuan_list, null);
		}
		TextView orderid = (TextView) view.findViewById(R.id.business_daifukuan_tv_orderid);
		orderid.setText(item.getOrderid());
		TextView service = (TextView) view.findViewById(R.id.business_daifukuan_tv_service);
		service.setText(item.getService());
		TextView money = (TextView) view.findViewById(R.id.business_daifukuan_tv_price);
		money.setText(item.getPrice());
		return view;
	}

}
