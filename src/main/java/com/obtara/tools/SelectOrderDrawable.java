/*
 * Maps an order count from 0 to 10 to one of eleven number drawables, reading them through the
 * Resources of the activity given at construction. The constructor must run first, since
 * selectDrawable uses that activity.
 */
package com.obtara.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.lanvitra.changxingxiuche.BusinessAllActivity;
import com.lanvitra.changxingxiuche.MyActivity;
import com.lanvitra.changxingxiuche.R;

public class SelectOrderDrawable {
	private Activity activity;
	public SelectOrderDrawable(Context context,int type){
		// type 1 requires a MyActivity and any other type a BusinessAllActivity; a context of the
		// other class throws ClassCastException here.
		if(type==1){
			activity=(MyActivity)context;
		}else{
			activity=(BusinessAllActivity)context;
		}
	}
	public Drawable selectDrawable(int number){
		Resources res = activity.getResources();
        Drawable drawable = null;
		switch (number) {
		case 0:
			drawable = res.getDrawable(R.drawable.ordernumberzero);
			break;
		case 1:
			drawable = res.getDrawable(R.drawable.ordernumberone);
			break;
		case 2:
			drawable = res.getDrawable(R.drawable.ordernumbertwo);
			break;
		case 3:
			drawable = res.getDrawable(R.drawable.ordernumberthree);
			break;
		case 4:
			drawable = res.getDrawable(R.drawable.ordernumberfour);
			break;
		case 5:
			drawable = res.getDrawable(R.drawable.ordernumberfive);
			break;
		case 6:
			drawable = res.getDrawable(R.drawable.ordernumbersix);
			break;
		case 7:
			drawable = res.getDrawable(R.drawable.ordernumberseven);
			break;
		case 8:
			drawable = res.getDrawable(R.drawable.ordernumbereight);
			break;
		case 9:
			drawable = res.getDrawable(R.drawable.ordernumbernine);
			break;
		case 10:
			drawable = res.getDrawable(R.drawable.ordernumberten);
			break;
		// Any number outside 0 to 10, such as 11 or -1, falls through and the method returns null,
		// so callers must check before using the drawable.
		default:
			break;
		}
		return drawable;
	}
}
