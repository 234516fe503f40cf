/*
 * Turns each BusinessDaiBaoJiaVo in the given list into a ListView row showing order id, plate and
 * category, with a button whose clicks go to the owning activity. The list is kept by reference,
 * so later changes to it appear the next time the list asks for rows.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtara.vo.BusinessDaiBaoJiaVo;
import com.lanvitra.changxingxiuche.BusinessDaiBaoJiaActivity;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

public class BusinessDaiBaoJiaAdapter extends BaseAdapter {

	private BusinessDaiBaoJiaActivity activity;
	private LayoutInflater inflater;
	private List<BusinessDaiBaoJiaVo> categroy;

	public BusinessDaiBaoJiaAdapter(Context context, List<BusinessDaiBaoJiaVo> categroy){
		// The Context must be a BusinessDaiBaoJiaActivity or this cast throws ClassCastException;
		// the activity is kept to serve as the click listener for every row's button.
		this.activity = (BusinessDaiBaoJiaActivity) context;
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
		BusinessDaiBaoJiaVo item = categroy.get(position);
		View view = convertView;
		// Only a missing convertView is inflated; a recycled row keeps its views, and the setText
		// calls below overwrite all three fields so no text from an earlier row is left behind.
		if (convertView == null) {
			view = inflater.inflate(R.layout.business_daibaojia_list, null);
		}
		TextView orderid = (TextView) view.findViewById(R.id.business_daibaojia_tv_orderid);
		orderid.setText(item.getOrderid());
		TextView chepai = (TextView) view.findViewById(R.id.business_daibaojia_tv_chepai);
		chepai.setText(item.getChepai());
		TextView orderfenlei = (TextView) view.findViewById(R.id.business_daibaojia_tv_orderfenlei);
		orderfenlei.setText(item.getOrderfenlei());
		Button btn_baojia = (Button) view.findViewById(R.id.business_daibaojia_tv_baojia);
		// All rows share this one listener, which receives the clicked Button itself; no row
		// position is attached to it here.
		btn_baojia.setOnClickListener(activity);
		return view;
	}

}
