/*
 * Lets a merchant set a new password for the phone number passed in by the launching screen.
 * initView loads the layout, binds the views and attaches listeners; processLogic does nothing. On
 * confirm, onClick checks the two password fields in order: both non-empty, then the allowed
 * characters, then the allowed length, then equality. It stops at the first failing check with a
 * toast. When all checks pass, phone and password are DES-encrypted into a "businessfind" request,
 * and the callback decrypts the returned mark and goes back to BusinessLoginActivity only on
 * success.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obtara.parser.FindPassWordParser;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.DES;
import com.obtara.tools.Logger;
import com.obtara.tools.Validate_Input;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;

public class BusinessFindPasswordActivity  extends ShortBaseSelectActivity{

	
	private static final String TAG = "BusinessFindPasswordActivity";

	private EditText findpassword_et_phone;

	private EditText findpassword_et_password;
	private EditText findpassword_et_passwordtwo;
	private Button findpassword_btn_sure;
	private ImageButton findpassword_ib_cancel;
	private Intent intent;
	/**
	 * Decrypted status from the last reply: -1, 0 and any other value select the three outcomes in
	 * the callback.
	 */
	private String mark;
	private LinearLayout findpassword_lyt_find;
	/**
	 * Spinner created anew on each submit and added to the find layout; it is kept as a field so
	 * the next submit can remove the previous one first.
	 */
	private ProgressBar progressBar;

	/**
	 * Submit guard, cleared on entering the confirm branch. Every exit except the success path,
	 * which finishes the screen, sets it back to true.
	 */
	private boolean isgo=true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops references to the views and intent after the base teardown.
		findpassword_et_phone=null;
		findpassword_et_password=null;
		findpassword_btn_sure=null;
		intent=null;
		findpassword_lyt_find=null;
		findpassword_ib_cancel=null;
		progressBar=null;
	}

	@Override
	protected void findViewById() {
	
		findpassword_et_phone=(EditText)findViewById(R.id.findpassword_et_phone);
		findpassword_et_password=(EditText)findViewById(R.id.findpassword_et_password);
		findpassword_btn_sure=(Button)findViewById(R.id.findpassword_btn_sure);
		findpassword_ib_cancel=(ImageButton)findViewById(R.id.findpassword_ib_cancel);
		findpassword_lyt_find=(LinearLayout)findViewById(R.id.findpassword_lyt_find);
		
		findpassword_et_passwordtwo=(EditText)findViewById(R.id.findpassword_et_passwordtow);
		// The "phone" extra must be present, because it is trimmed here without a check. The field
		// is then locked, so the number sent is always the one passed in.
		String phone= getIntent().getStringExtra("phone");
		findpassword_et_phone.setText(phone.trim());
		findpassword_et_phone.setEnabled(false);
		findpassword_et_phone.setTextColor(Color.BLACK);
	}

	@Override
	protected void setListener() {
	
		findpassword_btn_sure.setOnClickListener(this);
		findpassword_ib_cancel.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		
		// processLogic is not called, so the screen makes no request until confirm is pressed.
		loadViewLayout();
		findViewById();
		setListener();
		}

	@Override
	protected void loadViewLayout() {
	
		setContentView(R.layout.find_password_activity);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Cancel starts BusinessLoginActivity afresh and finishes this screen.
		case R.id.findpassword_ib_cancel:
			intent=new Intent(this,BusinessLoginActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.findpassword_btn_sure:
			
			if(isgo){
				isgo=false;
			
			//关闭软键盘
			closeKeyBoard();
			// Removing the previous spinner first stops repeated submits from stacking several
			// spinners in the layout.
			findpassword_lyt_find.removeView(progressBar);
			progressBar = CommonUtil.showProgressBar(this);
			findpassword_lyt_find.addView(progressBar);
			
			final String phone=findpassword_et_phone.getText().toString().trim();
			String password=findpassword_et_password.getText().toString().trim();
			String passwordtwo=findpassword_et_passwordtwo.getText().toString().trim();

			
			// Values are trimmed before checking, so a field holding only spaces counts as empty
			// and stops here.
			if(password==null||password.equals("")||passwordtwo==null||passwordtwo.equals("")){

				progressBar.setVisibility(View.GONE);
				CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u4eb2~ \u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                 isgo=true;
			}else{
				// The first failing check wins: a pair that differs and is also too short is
				// reported as a length error, not as a mismatch.
				if(!(Validate_Input.isPassWord(password)&&Validate_Input.isPassWord(passwordtwo))){

					progressBar.setVisibility(View.GONE);
					CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u4eb2~ \u5bc6\u7801\u53ea\u80fd\u7531\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u6210");
					 isgo=true;
				}else{
	                if(!(Validate_Input.verifyPasswordLength(password)&&Validate_Input.verifyPasswordLength(passwordtwo))){

	                	progressBar.setVisibility(View.GONE);
	    				CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u4eb2~ \u5bc6\u7801\u957f\u5ea6\u53ea\u80fd\u57285\u523020\u4e4b\u95f4");
	    				 isgo=true;
	                }else{

	    				if(!password.equals(passwordtwo)){

	    					progressBar.setVisibility(View.GONE);
	    					CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u4eb2~ \u8f93\u5165\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4");
	    					 isgo=true;
	    				}else{

	    					RequestVo vo=new RequestVo();
	    					vo.requestUrl="businessfind";
	    					vo.jsonParser=new FindPassWordParser();
	    					vo.context=this;
	    					HashMap<String, String> map=new HashMap<String, String>();
	    					
	    					try {
								// Both values are encrypted with the same key that the callback
								// uses to decrypt the reply's mark.
								map.put("phone", DES.desEncrypt(phone, "YOUR_DES_KEY"));
								map.put("password", DES.desEncrypt(password, "YOUR_DES_KEY"));
								
							} catch (Exception e) {
								e.printStackTrace();
								Logger.e(TAG, "\u6570\u636e\u52a0\u5bc6\u9519\u8bef");
							}
	    					vo.requestDataMap=map;
	    					
	    					super.getDataFromServer(vo, new DataCallback<UserInfo>() {

								@Override
								public void processData(UserInfo userinfo, boolean flag) {
									
									 // The spinner is hidden before any branch, so it disappears
									 // on every reply.
									 progressBar.setVisibility(View.GONE);
									 if(userinfo!=null&&!userinfo.equals("")){
										 
										 try {
											// If decrypting the mark throws, the callback calls
											// itself again with null, which takes the no-reply
											// branch below and re-enables submit.
											mark=DES.desDecrypt(userinfo.getMark(), "YOUR_DES_KEY");
										} catch (Exception e) {
											e.printStackTrace();
											processData(null, flag);
											return;
										}
										 // -1 and 0 each show a toast and re-enable submit; any
										 // other value, such as 1, counts as success and returns
										 // to the login screen.
										 int i=Integer.parseInt(mark);
									        if(i==-1){

									        	CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u4eb2~ \u4e0d\u5b58\u5728\u8be5\u5546\u5bb6");
									        	 isgo=true;
										    }else{
									        if(i==0){

									        	CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u5bc6\u7801\u4fee\u6539\u5931\u8d25  \u8bf7\u91cd\u65b0\u4fee\u6539");
									        	 isgo=true;
										    }else{
										    	CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u5bc6\u7801\u4fee\u6539\u6210\u529f");	
												intent=new Intent(BusinessFindPasswordActivity.this,BusinessLoginActivity.class);
												startActivity(intent);
												finish();
												
										    }
									        }
									 }else{

										 // Reached on an empty reply or a decryption failure; it
										 // only re-enables submit, and the entered passwords stay
										 // in place for a retry.
										 CommonUtil.ToastShow(BusinessFindPasswordActivity.this, (ViewGroup)findViewById(R.layout.toast),"\u597d\u50cf\u6ca1\u6709\u7f51\u7edc\u54e6\u4eb2~");
											isgo=true;
									 	}
									}
	    						});	    				}
				
	            		}
			
				}}
		
			break;

		}
		
	}
}
}
