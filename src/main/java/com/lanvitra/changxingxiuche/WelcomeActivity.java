/*
 * Shows a cover image for about three seconds, then opens HomeActivity or UserLoginActivity
 * depending on whether a phone number is stored in the saved login preferences. A handler ticks
 * once per second and decrements Count. When Count reaches 0, isInLoginActivity sets the push
 * alias and starts the next screen.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;

import java.util.Map;
import java.util.Set;

/**
 * 应用启动欢迎界面
 * 
 */
public class WelcomeActivity extends ShortBaseSelectActivity
{

	private static final String TAG = "WelcomeActivity";
	private ImageView welcome_iv_fengmian;
	private Intent intent;
	/**
	 * Seconds to wait: ticks at 1, 2 and 3 s take it to 2, 1 and 0, and only the tick that reaches
	 * 0 navigates.
	 */
	private int Count = 3;
	private Map map;

	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				int i = getCount();
				if (i != 0)
				{
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}

	};

	private int getCount()
	{
		Count--;
		if (Count == 0)
		{
			Logger.i(TAG, "界面开始跳转");
			isInLoginActivity();
			Logger.i(TAG, "界面跳转成功");
		}
		return Count;

	}

	public void isInLoginActivity()
	{
		// A non-empty stored phone is treated as an existing login and leads to HomeActivity after
		// the alias is set.
		final String phone = (String) map.get("phone");
		if (phone != null && !phone.equals(""))
		{
			String businessid = BusinessAutomaticLogin.getSharePreference(
							WelcomeActivity.this).get("businessid").toString();
			// A stored business id other than "0" becomes the push alias; otherwise the stored
			// userid is used.
			if(businessid != null && !businessid.equals("0")){
				JPushInterface.setAlias(WelcomeActivity.this, businessid,
						new TagAliasCallback()
						{
							@Override
							public void gotResult(int arg0, String arg1, Set<String> arg2)
							{
								Logger.i(TAG, "别名" + businessid + "设置成功");
							}
						});
			}else{
				final String userid = map.get("userid").toString();
				JPushInterface.setAlias(WelcomeActivity.this, userid,
						new TagAliasCallback()
						{
							@Override
							public void gotResult(int arg0, String arg1, Set<String> arg2)
							{
								Logger.i(TAG, "别名" + userid+ "设置成功");
							}
						});
			}

			intent = new Intent(WelcomeActivity.this, HomeActivity.class);
			startActivity(intent);
			// Finishing removes the welcome screen from the back stack, so pressing back from the
			// next screen does not return here.
			finish();
		} else
		{
			intent = new Intent(WelcomeActivity.this, UserLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}


	@Override
	protected void findViewById()
	{
		welcome_iv_fengmian = (ImageView) findViewById(R.id.welcome_iv_fengmian);
	}

	@Override
	protected void setListener()
	{
	}

	@Override
	protected void initView()
	{
		map = UserAutomaticLogin.getSharePreference(WelcomeActivity.this);
		loadViewLayout();
		processLogic();
		findViewById();
		welcome_iv_fengmian.setImageResource(R.drawable.fengmian);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.welcome_activity);
	}

	@Override
	protected void processLogic()
	{
	}


	protected void onDestroy()
	{
		super.onDestroy();
		intent = null;
		welcome_iv_fengmian = null;
		// 停止倒计时，避免销毁后继续跳转
		handler.removeMessages(0);
		// The reference is cleared only after removeMessages, which still needs it to drop the
		// pending tick.
		handler = null;
		map = null;
	}

}
