/*
 * Shows an image carousel: the constructor starts one background download per HomeGalleryVo URL,
 * each finished bitmap lands in its slot of the shared drawables array, and getView draws that
 * slot or a loading placeholder. The reported count is effectively endless and positions wrap onto
 * the real list, so scrolling past the last image comes back to the first. Each arriving image
 * calls notifyDataSetChanged, which makes the gallery ask for its views again.
 */
package com.obtara.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtara.tools.Logger;
import com.obtara.vo.HomeGalleryVo;
import com.lanvitra.changxingxiuche.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class HomeGalleryAdapter extends BaseAdapter {

	private static final String TAG = "HomeGalleryAdapter";
	private Context context;
	private List<HomeGalleryVo> galleryList;
	/**
	 * Static, so building a new adapter replaces the array for every instance. Slots stay null
	 * until their download lands (on the UI thread, which then redraws the gallery).
	 */
	public static Drawable[] drawables;

	public HomeGalleryAdapter(Context context,List<HomeGalleryVo> galleryList) {
		this.context = context;
		this.galleryList = galleryList;
		int len = galleryList.size();
		// One slot per URL, sized before any task starts so that every index a task later writes
		// to exists.
		drawables = new Drawable[len];
		for (int i = 0; i < len; i++) {
			synchronized (this) {
				Logger.i(TAG, galleryList.get(i).getUrl());
				try {
					// AsyncTask.execute must be called on the UI thread, so the adapter has to be
					// built there; a task that fails to start is only logged and leaves its slot
					// null, which shows the placeholder.
					ImageDownloadTask task = new ImageDownloadTask(i);
					task.execute(galleryList.get(i).getUrl());
				} catch (Exception e) {
					Logger.i(TAG, "" + e);
				}
			}
		}
	}

	public int getCount() {
		// Reports Integer.MAX_VALUE items so the gallery never runs out; getView maps each
		// position back onto the list with a modulo.
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return galleryList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		WindowManager wm = ((Activity) context).getWindowManager();
		// Each image is sized to the screen width and to the screen height minus 100 pixels; on a
		// 1080x1920 display that is 1080 by 1820.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		Logger.i(TAG, "height的值为" + height);
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
		// Wraps the endless position onto the list: with 3 images, position 7 reads slot 7 % 3 =
		// 1. An empty list makes this modulo throw ArithmeticException.
		Drawable drawable = drawables[position % galleryList.size()];
		if (drawable == null) {
			imageView.setImageResource(R.drawable.product_loading);
			Gallery.LayoutParams layoutparams = new Gallery.LayoutParams(width,
					height - 100);
			imageView.setLayoutParams(layoutparams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.home_backgroud);
		} else {
			imageView.setImageDrawable(drawable);
			Gallery.LayoutParams layoutparams = new Gallery.LayoutParams(width,
					height - 100);
			imageView.setLayoutParams(layoutparams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置图像重缩放类型
			imageView.setBackgroundResource(R.drawable.home_backgroud);
		}
		return imageView;
	}

	class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
		// 图片对应的位置
		private final int slot;

		ImageDownloadTask(int slot) {
			this.slot = slot;
		}

		@Override
		protected Bitmap doInBackground(String... arg0) {
			Logger.i("MyAsysTask", "开始请求数据");
			String httpurl = arg0[0];
			URL url;
			try {
				Logger.i("MyAsysTask", "数据请求中");
				url = new URL(httpurl);
				URLConnection conn = url.openConnection();
				Logger.i("MyAsysTask", "数据请求完毕");
				InputStream is = conn.getInputStream();
				BufferedInputStream bf = new BufferedInputStream(is);
				// Each finished download goes to the slot of its own URL.
				Bitmap b = BitmapFactory.decodeStream(bf);
				is.close();
				bf.close();
				return b;
			} catch (Exception e) {
				// Any failure in connecting, reading or decoding is logged and yields null, which
				// onPostExecute ignores.
				Logger.i("MyAsysTask", "" + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			// Runs on the UI thread, so the slot write and notifyDataSetChanged happen where the
			// gallery reads them; a null bitmap leaves the placeholder in place.
			if (b != null) {
				drawables[slot] = new BitmapDrawable(b);
				notifyDataSetChanged();
			}
		}
	}
}
