/*
 * Fills a ListView with one row per UserDaiQuXiaoOrderVo, setting the row's category and order id
 * text from the item at that position. The list is read live by reference. Each row's
 * user_daiquxiao_btn_huifu button is wired to the hosting UserDaiQuXiaoActivity as its click
 * listener, so the adapter works only inside that activity.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtara.vo.UserDaiQuXiaoOrderVo;
import com.lanvitra.changxingxiuche.R;
import com.lanvitra.changxingxiuche.UserDaiQuXiaoActivity;

import java.util.List;

public class UserDaiQuXiaoOrderAdapter extends BaseAdapter{
	private List<UserDaiQuXiaoOrderVo> categroy;
	private LayoutInflater inflater;
	private UserDaiQuXiaoActivity activity;

	public UserDaiQuXiaoOrderAdapter(Context context, List<UserDaiQuXiaoOrderVo> categroy) {
		// The cast fails with ClassCastException when the context is any other kind of Context.
		this.activity = (UserDaiQuXiaoActivity) context;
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
		// Ids equal positions and carry no meaning beyond the current list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UserDaiQuXiaoOrderVo item = this.categroy.get(position);
		// A reused row has each field overwritten below, so no data from an earlier item leaks
		// through.
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.user_daiquxiao_list, null);
		}
		TextView user_daiquxiao_tv_orderfenlei = (TextView) convertView.findViewById(R.id.user_daiquxiao_tv_orderfenlei);
		user_daiquxiao_tv_orderfenlei.setText(item.getOrderfelei());
		
		TextView user_daiquxiao_tv_orderid = (TextView) convertView.findViewById(R.id.user_daiquxiao_tv_orderid);
		user_daiquxiao_tv_orderid.setText(item.getOrderid());
		
		Button user_daiquxiao_btn_huifu = (Button) convertView.findViewById(R.id.user_daiquxiao_btn_huifu);
		// The same listener is set on every row's button, with no position attached.
		user_daiquxiao_btn_huifu.setOnClickListener(activity);
		return convertView;
	}

}
