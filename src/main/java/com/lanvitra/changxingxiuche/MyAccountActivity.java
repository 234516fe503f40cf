/*
 * Shows the signed-in user's account. initView registers with the app and reads the stored login
 * map. If no phone is stored, it opens the login screen and closes itself; otherwise it builds the
 * layout, a three-row list and its listeners. Tapping a row opens the matching editor and finishes
 * this screen. Cancel or back returns to MyActivity. Logging out after confirmation clears the
 * JPush alias and the stored login, starts the login screen and exits the app's registered
 * activities.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obtara.adapter.MyAccountListAdapter;
import com.obtara.application.app;
import com.obtara.tools.Logger;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.MyAccountListVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyAccountActivity extends ShortBaseSelectActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "MyAccountActivity";
    // 显示用户信息listview
    private ListView myaccount_lv_listview;
    // 返回我的界面的图片按钮
    private ImageButton myaccount_ib_cancel;
    // 声明一个用来接收查询信息的数据
    private Map map;
    //退出按钮
    private Button myaccount_btn_tuichu;
    //退出登录命令
    private app application;

    /**
     * Requires map from initView, since the rows are built from it. Row order is username, phone,
     * password, which matches positions 0, 1 and 2 in onItemClick.
     */
    @Override
    protected void findViewById() {
        myaccount_lv_listview = (ListView) findViewById(R.id.myaccount_lv_listview);
        myaccount_ib_cancel = (ImageButton) findViewById(R.id.myaccount_ib_cancel);
        // 查找退出按钮
        myaccount_btn_tuichu = (Button) findViewById(R.id.myaccount_btn_tuichu);
        // 创建数据,我的用户基本信息
        List<MyAccountListVo> categroy = new ArrayList<MyAccountListVo>();
        categroy.add(new MyAccountListVo(R.drawable.my_icon, (String) map.get("username")));
        // Phone is known to be non-empty here, because initView reaches findViewById only in that
        // case.
        categroy.add(new MyAccountListVo(R.drawable.my_icon, "绑定手机   " + map.get("phone")));
        categroy.add(new MyAccountListVo(R.drawable.my_icon, "登录密码"));
        // 创建适配器
        myaccount_lv_listview.setAdapter(new MyAccountListAdapter(this, categroy));

    }

    /**
     * The activity itself handles both list item clicks and button clicks.
     */
    @Override
    protected void setListener() {
        // 设置监听,判断listview点击事件
        myaccount_lv_listview.setOnItemClickListener(this);
        // 关闭跳转到我的界面
        myaccount_ib_cancel.setOnClickListener(this);
        // 设置退出登录事件
        myaccount_btn_tuichu.setOnClickListener(this);
    }

    /**
     * 界面初始化
     */
    @Override
    protected void initView() {
        // Stored login values decide the path: a null or empty "phone" sends the user to log in.
        Logger.i(TAG, "开始执行initView");
        // 获取当前application
        application = (app) getApplication();
        application.addActivity(this);
        // 获取共享参数中数据
        map = UserAutomaticLogin.getSharePreference(MyAccountActivity.this);
        // 判断共享参数中是否有数据

        if (map.get("phone") == null || map.get("phone").equals("")) {
            // 跳转到登录页面
            startActivity(new Intent(MyAccountActivity.this, UserLoginActivity.class));
            // Finishing here keeps the account screen from showing for a user who is not logged
            // in.
            finish();
        } else {
            // 设置视图布局生成
            loadViewLayout();
            // 找到id
            findViewById();
            // 设置监听
            setListener();
        }

    }

    @Override
    protected void loadViewLayout() {
        // 设置布局
        setContentView(R.layout.my_account_activity);

    }

    /**
     * No server request is made; the list comes only from the stored login values.
     */
    @Override
    protected void processLogic() {

    }

    //设置点击事件
    @Override
    public void onClick(View arg0) {
        // Dispatches by view id: cancel returns to MyActivity, and logout asks for confirmation
        // first.
        switch (arg0.getId()) {
        case R.id.myaccount_ib_cancel:
            startActivity(new Intent(this, MyActivity.class));
            finish();
            break;
        case R.id.myaccount_btn_tuichu:
            //判断是否退出
            new AlertDialog.Builder(this)
            .setTitle("退出提醒").setMessage("确定退出登录该账号吗？")
            .setCancelable(false)
            .setPositiveButton("是",
                    new DialogInterface.OnClickListener() {
                        // Sets the JPush alias to an empty string so this device is no longer tied
                        // to the account; the callback only logs.
                        @Override
                        public void onClick(DialogInterface arg0,
                                int arg1) {
                            //清空推送别名
                            JPushInterface.setAlias(MyAccountActivity.this, "",new TagAliasCallback(){
                                
                                @Override
                                public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                    Logger.i(TAG, "别名null设置成功");
                                }
                                
                            });
                            //移除用户登录信息
                            UserAutomaticLogin.removeSharedPreference(MyAccountActivity.this);
                            // The login screen is started before application.exit() closes the
                            // registered activities.
                            startActivity(new Intent(MyAccountActivity.this, UserLoginActivity.class));
                            application.exit();
                        }
                    })
            .setNegativeButton("否",
                    new DialogInterface.OnClickListener() {
                        // Choosing "no" only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            break;
        
        default:
            break;
        }

    }

    //设置listview点击事件
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions match the row order built in findViewById; each choice opens its editor and
        // closes this screen.
        switch (arg2) {
        case 0:
            startActivity(new Intent(MyAccountActivity.this, UserChangeNameActivity.class));
            finish();
            // 绑定用户名
            break;
        case 1:
            startActivity(new Intent(MyAccountActivity.this, ChangePhoneActivity.class));
            finish();
            // 绑定用户手机号
            break;
        case 2:
            startActivity(new Intent(MyAccountActivity.this, PasswordChangeActivity.class));
            finish();
            // 修改密码
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MyActivity and finishes this screen, and the event is still passed on to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, MyActivity.class));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 销毁数据流
     */
    @Override
    protected void onDestroy() {
        // Clears the view, map and application references after the superclass teardown.
        super.onDestroy();
        myaccount_lv_listview = null;
        myaccount_ib_cancel = null;
        map = null;
        myaccount_btn_tuichu = null;
        application = null;
    }
}
