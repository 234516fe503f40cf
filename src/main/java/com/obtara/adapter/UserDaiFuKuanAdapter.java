/*
 * Turns each UserDaiFuKuanOrderVo in the given list into a ListView row with category, amount and
 * order id, plus cancel and pay buttons that both report to the owning UserDaiFuKuanActivity.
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
import com.lanvitra.changxingxiuche.UserDaiFuKuanActivity;

import java.util.List;

public class UserDaiFuKuanAdapter extends BaseAdapter {

	private UserDaiFuKuanActivity activity;
	private LayoutInflater inflater;
	private List<UserDaiFuKuanOrderVo> categroy;

	public UserDaiFuKuanAdapter(Context context,List<UserDaiFuKuanOrderVo> categroy){
		// Requires that the Context be a UserDaiFuKuanActivity; otherwise this cast throws
		// ClassCastException.
		this.activity = (UserDaiFuKuanActivity) context;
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
		UserDaiFuKuanOrderVo item = categroy.get(position);
		View view = convertView;
		// Inflation happens only for a fresh row; the three setText calls below refill reused rows
		// too.
		if (convertView == null) {
			view = inflater.inflate(R.layout.user_daifukuan_list, null);
		}
		TextView orderfenlei = (TextView) view.findViewById(R.id.user_daifukuan_tv_orderfenlei);
		orderfenlei.setText(item.getOrderfenlei());
		TextView ordermoney = (TextView) view.findViewById(R.id.user_daifukuan_tv_ordermoney);
		ordermoney.setText(item.getPrice());
		TextView orderid = (TextView) view.findViewById(R.id.user_daifukuan_tv_orderid);
		orderid.setText(item.getOrderid());
		Button btn_cancel = (Button) view.findViewById(R.id.user_daifukuan_btn_cancelorder);
		Button btn_pay = (Button) view.findViewById(R.id.user_daifukuan_btn_paymoney);
		// Cancel and pay on every row go to one listener, which gets the clicked Button and must
		// tell the two apart from that view; no row position is set on it here.
		btn_cancel.setOnClickListener(activity);
		btn_pay.setOnClickListener(activity);
		return view;
	}

}
