/*
 * Turns each BusinessDaiJieDanVo in the given list into a ListView row with order id, category,
 * car status and remark, plus two buttons whose clicks all go to the owning
 * BusinessDaiJieDanOrderActivity. Rows are rebuilt from the live list on each getView, and the
 * item id is just the row position.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtara.vo.BusinessDaiJieDanVo;
import com.lanvitra.changxingxiuche.BusinessDaiJieDanOrderActivity;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

public class BusinessDaiJieDanAdapter extends BaseAdapter {

	private BusinessDaiJieDanOrderActivity activity;
	private LayoutInflater inflater;
	private List<BusinessDaiJieDanVo> categroy;



	public BusinessDaiJieDanAdapter(Context context,List<BusinessDaiJieDanVo> categroy){
		// The Context passed in must be that activity, otherwise this cast throws
		// ClassCastException.
		this.activity = (BusinessDaiJieDanOrderActivity) context;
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
		BusinessDaiJieDanVo item = categroy.get(position);
		View view = convertView;
		// A recycled convertView already has the layout; the four text fields are reset below
		// every time, so reused rows never keep old text.
		if (convertView == null) {
			view = inflater.inflate(R.layout.business_daijiedanorder_list, null);
		}
		TextView orderId = (TextView) view.findViewById(R.id.business_daijiedan_tv_orderid);
		orderId.setText(item.getOrderid());
		TextView orderfenlei = (TextView) view.findViewById(R.id.business_daijiedan_tv_orderfenlei);
		orderfenlei.setText(item.getOrderfenlei());
		TextView carstatus = (TextView) view.findViewById(R.id.business_daijiedan_tv_carstatus);
		carstatus.setText(item.getCarstatus());
		TextView remark = (TextView) view.findViewById(R.id.business_daijiedan_remark);
		remark.setText(item.getRemark());

		//接单按钮
		Button bujiedan = (Button) view.findViewById(R.id.business_daijiedan_btn_bujiedan);
		Button jiedan = (Button) view.findViewById(R.id.business_daijiedan_btn_jiedan);
		// Both buttons on every row share one listener, which gets the clicked Button itself, so
		// it can tell the two actions apart only through that view; no row position is attached to
		// it here.
		jiedan.setOnClickListener(activity);
		bujiedan.setOnClickListener(activity);
		return view;
	}

}
