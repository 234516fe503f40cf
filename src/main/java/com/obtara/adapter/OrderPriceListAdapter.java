/*
 * Turns each PriceListVo in the given list into a ListView row of type, name, quality and price,
 * with the quality column overridden for two fixed type strings.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtara.vo.PriceListVo;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

public class OrderPriceListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PriceListVo> categroy;

	public OrderPriceListAdapter(Context context, List<PriceListVo> categroy){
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
		PriceListVo item = categroy.get(position);
		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.orderprice_list, null);
		}
		TextView type = (TextView) view.findViewById(R.id.pricedetail_type);
		type.setText(item.getType());
		TextView name = (TextView) view.findViewById(R.id.pricedetail_name);
		name.setText(item.getName());
		//保养和纯修理类型的质量固定显示为“好”
		if(item.getType().equals("纯保养")||item.getType().equals("纯修理")){
			TextView zhiliang = (TextView) view.findViewById(R.id.pricedetail_zhiliang);
			zhiliang.setText("好");
		}else{
			TextView zhiliang = (TextView) view.findViewById(R.id.pricedetail_zhiliang);
			zhiliang.setText(item.getZhiliang());
		}

		TextView price = (TextView) view.findViewById(R.id.pricedetail_price);
		// Appending "" turns the price into a String, so setText takes it as text whatever type
		// getPrice returns; a price of 150 shows "150".
		price.setText(item.getPrice()+"");
		return view;
	}

}
