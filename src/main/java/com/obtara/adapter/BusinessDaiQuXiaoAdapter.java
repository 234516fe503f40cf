/*
 * Turns each BusinessDaiQuXiaoVo into a ListView row with order id, plate and cancel text and two
 * buttons, both reporting clicks to the owning BusinessDaiQuXiaoActivity. The adapter keeps the
 * caller's list by reference and reads it afresh on every getCount and getView.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtara.vo.BusinessDaiQuXiaoVo;
import com.lanvitra.changxingxiuche.BusinessDaiQuXiaoActivity;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

public class BusinessDaiQuXiaoAdapter extends BaseAdapter {

	private BusinessDaiQuXiaoActivity activity;
	private LayoutInflater inflater;
	private List<BusinessDaiQuXiaoVo> categroy;

	public BusinessDaiQuXiaoAdapter(Context context,List<BusinessDaiQuXiaoVo> categroy){
		// The cast fixes the owner: any Context other than a BusinessDaiQuXiaoActivity throws
		// ClassCastException here.
		this.activity = (BusinessDaiQuXiaoActivity) context;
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
		BusinessDaiQuXiaoVo item = categroy.get(position);
		View view = convertView;
		// Inflation happens only for a fresh row; reused rows are refilled by the three setText
		// calls below.
		if (convertView == null) {
			view = inflater.inflate(R.layout.business_daiquxiao_list, null);
		}
		TextView orderId = (TextView) view.findViewById(R.id.business_daiquxiao_tv_orderid);
		orderId.setText(item.getOrderid());
		TextView chepai = (TextView) view.findViewById(R.id.business_daiquxiao_tv_chepai);
		chepai.setText(item.getChepai());
		TextView cancel = (TextView) view.findViewById(R.id.business_daiquxiao_tv_cancel);
		cancel.setText(item.getCancel());
		Button btn_buquxiao = (Button) view.findViewById(R.id.business_daiquxiao_tv_buquxiao);
		Button btn_kequxiao = (Button) view.findViewById(R.id.business_daiquxiao_tv_kequxiao);
		// The activity is the one listener for both buttons of every row and receives the clicked
		// Button, so any per-row decision must come from that view.
		btn_buquxiao.setOnClickListener(activity);
		btn_kequxiao.setOnClickListener(activity);
		return view;
	}

}
