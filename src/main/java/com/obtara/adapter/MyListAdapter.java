/*
 * Binds a list of MyListVo items to rows of the my_list_item layout, setting an icon and a text on
 * each row. The wildcard list type lets subclasses such as MyAccountListAdapter pass lists of any
 * MyListVo subtype. The item position is also used as the item id.
 */
package com.obtara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtara.vo.MyListVo;
import com.lanvitra.changxingxiuche.R;

import java.util.List;

/**
 * 菜单行：图标和名称，点击由界面按位置处理
 */
public class MyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's list is held by reference, so changes to it appear after notifyDataSetChanged.
	 */
	private List<? extends MyListVo> categroy;

	public MyListAdapter(Context context, List<? extends MyListVo> categroy){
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
		MyListVo item = categroy.get(position);
		View view = convertView;
		if (convertView == null) {
			// A recycled row keeps its old views, but the icon and the text are both set on every
			// call, so nothing stale remains.
			view = inflater.inflate(R.layout.my_list_item, null);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.imgIcon);
		// getIcon must return a drawable resource id.
		icon.setImageResource(item.getIcon());
		TextView name = (TextView) view.findViewById(R.id.textContent);
		name.setText(item.getName());
		return view;
	}

}
