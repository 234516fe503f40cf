/*
 * Gathers UI and helper routines for the order screens. The constructor binds one Activity chosen
 * by a type code, and that Activity is then used by the progress Handler and the single-choice
 * dialog builder. Static helpers show toasts, info dialogs and progress bars. selectDiTu builds a
 * navigation Intent for one of three map apps from start and end coordinates, converting them with
 * bd_encrypt for the second app. getOrderId makes a time-stamped id under a static lock.
 */
package com.obtara.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitra.changxingxiuche.BusinessDaiBaoJiaActivity;
import com.lanvitra.changxingxiuche.BusinessDaiBaoJiaDetailActivity;
import com.lanvitra.changxingxiuche.BusinessDaiFuKuanActivity;
import com.lanvitra.changxingxiuche.BusinessDaiFuKuanDetailActivity;
import com.lanvitra.changxingxiuche.BusinessDaiJieDanDetailActivity;
import com.lanvitra.changxingxiuche.BusinessDaiJieDanOrderActivity;
import com.lanvitra.changxingxiuche.BusinessDaiQuXiaoActivity;
import com.lanvitra.changxingxiuche.BusinessDaiQuXiaoDetailActivity;
import com.lanvitra.changxingxiuche.BusinessYiWanChengActivity;
import com.lanvitra.changxingxiuche.BusinessYiWanChengDetailActivity;
import com.lanvitra.changxingxiuche.HomeActivity;
import com.lanvitra.changxingxiuche.R;
import com.lanvitra.changxingxiuche.UserAllOrderActivity;
import com.lanvitra.changxingxiuche.UserAllOrderDetailActivity;
import com.lanvitra.changxingxiuche.UserDaiBaoJiaActivity;
import com.lanvitra.changxingxiuche.UserDaiBaoJiaDetailActivity;
import com.lanvitra.changxingxiuche.UserDaiFuKuanActivity;
import com.lanvitra.changxingxiuche.UserDaiFuKuanDetailActivity;
import com.lanvitra.changxingxiuche.UserDaiPingJiaActivity;
import com.lanvitra.changxingxiuche.UserDaiQuXiaoActivity;
import com.lanvitra.changxingxiuche.UserPingJIaOrderActivity;
import com.lanvitra.changxingxiuche.UserXiuCheDangAnActivity;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CommonUtil {
	private Activity activity;
	private ProgressDialog progress;
	/**
	 * A static String used only as the monitor in getOrderId, so every caller in the process
	 * shares this one lock.
	 */
	private static String lock="look";
	/**
	 * The three intent fields persist between calls; selectDiTu's catch branches return whatever
	 * the matching field last held, which is null on an object's first call.
	 */
	private Intent intentgaode=null;
	private Intent intentbaidu=null;
	private Intent intenttengxun=null;
	/**
	 * Evaluates to pi * 3000 / 180, the factor bd_encrypt multiplies coordinates by inside its sin
	 * and cos terms.
	 */
	private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	/**
	 * Each type code expects context to be exactly that Activity class, and a mismatch throws
	 * ClassCastException; an unknown code leaves activity null, which progressHandler and
	 * showDanXiangXuanZe then receive.
	 */
	public CommonUtil(Context context,int type){
		switch (type) {
		case 1:
			activity=(UserDaiBaoJiaActivity)context;
			break;
		case 2:
			activity=(UserDaiFuKuanActivity)context;
			break;
		case 3:
			activity=(UserDaiPingJiaActivity)context;
			break;
		case 4:
			activity=(BusinessDaiJieDanOrderActivity)context;
			break;
		case 5:
			activity=(BusinessDaiQuXiaoActivity)context;
			break;
		case 6:
			activity=(BusinessDaiBaoJiaActivity)context;
			break;
		case 7:
			activity=(BusinessDaiFuKuanActivity)context;
			break;
		case 8:
			activity=(BusinessYiWanChengActivity)context;
			break;
		case 9:
			activity=(HomeActivity)context;
			break;
		case 10:
			activity=(UserAllOrderActivity)context;
			break;
		case 11:
			activity=(UserDaiQuXiaoActivity)context;
			break;
		case 12:
			activity=(BusinessDaiJieDanDetailActivity)context;
			break;
		case 13:
			activity=(BusinessDaiQuXiaoDetailActivity)context;
			break;
		case 14:
			activity=(UserDaiBaoJiaDetailActivity)context;
			break;
		case 15:
			activity=(BusinessDaiBaoJiaDetailActivity)context;
			break;
		case 16:
			activity=(UserDaiFuKuanDetailActivity)context;
			break;
		case 17:
			activity=(BusinessDaiFuKuanDetailActivity)context;
			break;
		case 18:
			activity=(UserAllOrderDetailActivity)context;
			break;
		case 19:
			activity=(BusinessYiWanChengDetailActivity)context;
			break;
		case 20:
			activity=(UserPingJIaOrderActivity)context;
			break;
		case 21:
			activity=(UserXiuCheDangAnActivity)context;
			break;
		default:
			break;
		}
	}
	/**
	 * Type 1 uses only the end point, so its start arguments go unused. Type 2 converts both
	 * points through bd_encrypt before parsing an intent: URI. Type 3 passes the raw coordinates.
	 * Any other type returns null. The Intent is only built here; the caller must start it.
	 */
	public  Intent selectDiTu(int type,double latitudeqidian,double longitudeqidian,double latitudezhongdian,double longitudezhongdian){
		Intent intent=null;
		switch (type) {
		case 1: {
			intentgaode = new Intent(Intent.ACTION_VIEW,
					Uri.parse("androidamap://navi?sourceApplication=终点&lat="+
							latitudezhongdian+"&lon="+longitudezhongdian+"&dev=1&style=0"));     
			intentgaode.setPackage("com.autonavi.minimap");
			intent=intentgaode;
			break;
		}
		case 2:
			try {
				double[] qidian=bd_encrypt(latitudeqidian, longitudeqidian);
				double[] zhongdian=bd_encrypt(latitudezhongdian, longitudezhongdian);
				intentbaidu = Intent.getIntent("intent://map/direction?" +
           			"origin=latlng:"+qidian[0]+","+qidian[1]+"|name:起点"+  
           			"&destination="+zhongdian[0]+","+zhongdian[1]+
           			"&mode=driving" +          
           			"&src=thirdapp.navi.yourCompanyName.yourAppName#Intent;" +  
           			"scheme=bdapp;package=com.baidu.BaiduMap;end");  
				intent=intentbaidu;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				intent=intentbaidu;
			}  
			break;
		case 3:
			try {
				intenttengxun = Intent.getIntent("qqmap://map/routeplan?type=drive" + 
           			"&from="+"起点"+"&fromcoord="+latitudeqidian+","+longitudeqidian+
           			"&to="+"终点"+"&tocoord="+latitudezhongdian+","+longitudezhongdian);
				intent=intenttengxun;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				intent=intenttengxun;
			}
			break;
		default:
			intent=null;
		}
	      return intent;
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object. Send
	 * what=1 to create and store a progress dialog for activity, then what=2 to dismiss it; the
	 * order matters because what=2 dismisses the dialog stored by what=1.
	 */
	public Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg){
			if(msg.what==1){
				progress = CityLocalUtil.showProgress(activity,"正在加载数据，请稍候...");
			}else if(msg.what==2){
				progress.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * With a non-null root, inflate attaches the toast layout to root and returns root, so
	 * findViewById searches root; with a null root it returns the layout itself. The toast shows
	 * for the short duration, offset 500 pixels vertically.
	 */
	public static void ToastShow(Context context,ViewGroup root,String tvString){
		View layout =LayoutInflater.from(context).inflate(R.layout.toast, root);
		TextView text=(TextView) layout.findViewById(R.id.toast_tv_word);
		text.setText(tvString);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CLIP_HORIZONTAL, 0, 500);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	/**
	 * Shorthand that supplies a fixed title and button label and no listener.
	 */
	public static void showInfoDialog(Context context, String message) {
		showInfoDialog(context, message, "提示", "确定", null);
	}

	public static void showInfoDialog(Context context, String message, String titleStr, String positiveStr, DialogInterface.OnClickListener onClickListener) {
		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
		        builder.setTitle(titleStr);
		  builder.setMessage(message);
		  // A null listener is replaced by an empty one, so the button only closes the dialog,
		  // which AlertDialog does after any positive-button click.
		  builder.setPositiveButton(positiveStr, onClickListener != null ? onClickListener : new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	// 仅关闭对话框
		    }
		  });
		        builder.show();
	}
	
	/**
	 * Returns a visible large spinner that is not attached to any layout; the caller must add it
	 * to a view group before it can be seen.
	 */
	public static ProgressBar showProgressBar(Context context) {
		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		progressBar.setVisibility(View.VISIBLE);
		return  progressBar;
	}
	
	/**
	 * Only sets the title and returns the builder without showing it, so the caller adds items and
	 * calls show; it is built on activity, which the constructor must have set.
	 */
	public AlertDialog.Builder showDanXiangXuanZe(String title){
        AlertDialog.Builder builder= new AlertDialog.Builder(activity); 
        builder.setTitle(title);
		return builder;
    }
	/**
	 * 高德坐标转百度，返回{纬度, 经度}
	 * @param gg_lat 纬度
	 * @param gg_lon 经度
	 */
	public static double[] bd_encrypt(double gg_lat, double gg_lon)
	{
	    // Works in polar form: z is the radius and theta the angle of (lon, lat), each nudged by a
	    // small sin or cos term, and the point is then rebuilt and shifted by 0.0065 in longitude
	    // and 0.006 in latitude. Example: (0, 0) gives z = 0 and theta = 0.000003, so the result
	    // is {0.006, 0.0065}.
	    double x = gg_lon, y = gg_lat;
	    double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
	    double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
	 
	    double bd_lon = z * Math.cos(theta) + 0.0065;
	    double bd_lat = z * Math.sin(theta) + 0.006;
	    double[] location = new double[2];
		    
		    location[0] = bd_lat;
		    location[1] = bd_lon;
		    return location;
	}
	/**
	 * Returns 14 digits of local time in yyyyMMddHHmmss form followed by three random digits 0-9,
	 * 17 characters in all. Ids made within the same second differ only in those three digits,
	 * which allow 1000 combinations.
	 */
	public static String getOrderId() {
	 synchronized (lock) {
	  SimpleDateFormat sDateFormat    =   new   SimpleDateFormat("yyyyMMddHHmmss"); 
	  String date = sDateFormat.format(new Date());
	  String re = date;
	  for (int i = 0; i <= 2; i++) {
	   int result;
	   Random rand = new Random();// 生成随机数  
	   result = rand.nextInt(10);// 产生一位0-9的随机数  
	   re = re + result;
	  }
	  return re;
	 }
	}
}
