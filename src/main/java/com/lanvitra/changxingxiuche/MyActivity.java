/*
 * Personal-center screen: it shows either a login button or the stored username, a row of four
 * order-status tabs whose badge icons show order counts fetched from the server, and a three-item
 * menu list. initView sets up the layout, the bottom tab bar, the views and the listeners in a
 * fixed order, then loads the data; onResume reloads the counts each time the screen comes back.
 * Every navigation from the tabs, the order row or the menu sends a user whose userid is "0" to
 * the login screen and everyone else to the matching screen, then finishes this activity. The back
 * key must be pressed twice within 2000 ms to exit the app.
 */
package com.lanvitra.changxingxiuche;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtara.adapter.MyListAdapter;
import com.obtara.application.app;
import com.obtara.parser.UserOrderNumberParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.SelectOrderDrawable;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.MyListVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserOrderNumberVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title:放置个人中心的数据
 */
public class MyActivity extends BaseSelectActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "MyActivity";
    private ListView my_lv_listview;
    private LinearLayout my_lyt_frame_content;

    private RadioGroup my_rg_bar;

    private RadioButton my_rb_bar1;
    private RadioButton my_rb_bar2;
    private RadioButton my_rb_bar3;
    private RadioButton my_rb_bar4;
    private LinearLayout my_lyt_order;

    private Button my_btn_login;
    /**
     * String form of the stored "userid", set once in initView; every navigation handler treats
     * "0" as not logged in, so a login done elsewhere is only seen after the activity is rebuilt.
     */
    private String userid = null;
    private TextView my_tv_title;

    /**
     * Preference snapshot taken in initView and used only to derive userid; processLogic reads the
     * preferences again on its own.
     */
    private Map map;
    private app application;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mExitTime = 0;//双击退出

    /**
     * 找到相应的控件
     */
    @Override
    protected void findViewById() {
        my_rb_bar1 = (RadioButton) findViewById(R.id.my_rb_bar1);
        my_rb_bar2 = (RadioButton) findViewById(R.id.my_rb_bar2);
        my_rb_bar3 = (RadioButton) findViewById(R.id.my_rb_bar3);
        my_rb_bar4 = (RadioButton) findViewById(R.id.my_rb_bar4);

        my_lyt_order = (LinearLayout) findViewById(R.id.my_lyt_order);
        my_lv_listview = (ListView) findViewById(R.id.my_lv_listview);
        my_lyt_frame_content = (LinearLayout) findViewById(R.id.my_lyt_frame_content);
        my_btn_login = (Button) findViewById(R.id.my_btn_login);
        my_tv_title = (TextView) findViewById(R.id.my_tv_title);

        // The order of these entries sets the positions 0, 1 and 2 that onItemClick switches on,
        // so reorder both together.
        List<MyListVo> categroy = new ArrayList<MyListVo>();
        categroy.add(new MyListVo(R.drawable.my_icon, "账户管理"));
        categroy.add(new MyListVo(R.drawable.my_icon, "修车档案"));
        categroy.add(new MyListVo(R.drawable.my_icon, "我是商家"));
        my_lv_listview.setAdapter(new MyListAdapter(this, categroy));

        // The four order tabs in this group are the ones whose badge icons processLogic replaces.
        my_rg_bar = (RadioGroup) findViewById(R.id.my_rg_bar);

    }

    /**
     * 设置点击事件
     */
    @Override
    protected void setListener() {
        // The whole-order row is handled by this activity's onClick, which checks its view id.
        my_lyt_order.setOnClickListener(this);
        my_lv_listview.setOnItemClickListener(this);
        // Checking any of the four tabs opens login when userid is "0", otherwise that tab's order
        // list, and finishes this screen either way.
        my_rg_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.my_rb_bar1) {
                    if (userid.equals("0")) {
                        startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(MyActivity.this, UserDaiBaoJiaActivity.class));
                        finish();
                    }
                } else if (checkedId == R.id.my_rb_bar2) {
                    if (userid.equals("0")) {
                        startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(MyActivity.this, UserDaiFuKuanActivity.class));
                        finish();
                    }
                } else if (checkedId == R.id.my_rb_bar3) {
                    if (userid.equals("0")) {
                        startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(MyActivity.this, UserDaiQuXiaoActivity.class));
                        finish();
                    }
                } else if (checkedId == R.id.my_rb_bar4) {
                    if (userid.equals("0")) {
                        startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(MyActivity.this, UserDaiPingJiaActivity.class));
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Only a default case exists, so every result goes straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        default:
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 每次都访问
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the personal-center tab again and re-fetches the order counts each time the screen
        // becomes visible, so the badges follow changes made on other screens.
        selectedBottomTab(Constant.frame_rg_my);
        processLogic();
    }

    @Override
    protected void initView() {
        // Kept so onKeyDown can call exit() on it.
        application = (app) getApplication();
        map = UserAutomaticLogin.getSharePreference(this);
        userid = map.get("userid") + "";
        application.addActivity(this);//管理activity
        // The layout must be set before loadBottomTab and findViewById run, since both look up
        // views in it.
        loadViewLayout();
        loadBottomTab();
        selectedBottomTab(Constant.frame_rg_my);
        // Uses frame_rg_context, so it has to follow loadBottomTab.
        setButtonListener();
        findViewById();
        // Listeners are attached only after findViewById has filled the fields they use.
        setListener();
        processLogic();
    }

    /**
     * 加载主布局
     */

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.my_activity);
    }

    /**
     * 处理业务逻辑，状态检测，数据监测
     */
    @Override
    protected void processLogic() {
        // 获取手机号，检查用户是否登录

        Map map = UserAutomaticLogin.getSharePreference(this);

        // Login state here is decided by whether a phone number is stored, not by userid.
        String phone = (String) map.get("phone");
        // Logged out: the title becomes the default label and the visible login button opens the
        // login screen.
        if (null == phone || phone.equals("")) {
            my_tv_title.setTextColor(this.getResources().getColor(R.color.white));
            my_tv_title.setText("个人中心");
            my_btn_login.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                    finish();
                }
            });
        } else {
            Logger.i(TAG, "processLogic开始进入方法");
            // Logged in: the login button is hidden and the stored username replaces the title.
            my_btn_login.setVisibility(View.GONE);
            my_tv_title.setTextColor(this.getResources().getColor(R.color.white));
            my_tv_title.setText((String) map.get("username"));
            //更新网络获取数据

            int userid = Integer.parseInt(map.get("userid").toString());

            // Asks the "userordernumber" endpoint for this user's order counts;
            // UserOrderNumberParser turns the reply into a UserOrderNumberVo for the callback.
            RequestVo vo = new RequestVo();
            vo.requestUrl = "userordernumber";// 各订单的数量
            vo.jsonParser = new UserOrderNumberParser();
            vo.context = this;
            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("userid", userid + "");
            vo.requestDataMap = requestMap;
            super.getDataFromServer(vo, new DataCallback<UserOrderNumberVo>() {
                @Override
                public void processData(UserOrderNumberVo orderNumber, boolean hasData) {
                    Logger.i(TAG, "processLogic执行中");
                    // A null result means no data came back, and the else branch shows the
                    // no-network toast.
                    if (orderNumber != null && !orderNumber.equals("")) {
                        // 获取四个订单的数量
                        SelectOrderDrawable sd = new SelectOrderDrawable(MyActivity.this, 1);
                        int daibaojianumber = orderNumber.getDaibaojianumber();
                        int daifukuannumber = orderNumber.getDaifukuannumber();
                        int daiquxiaonumber = orderNumber.getDaiquxiaonumber();
                        int daipingjianumber = orderNumber.getDaipingjianumber();
                        Drawable drawable1;
                        Drawable drawable2;
                        Drawable drawable3;
                        Drawable drawable4;
                        Logger.i(TAG, daibaojianumber + "--" + daifukuannumber + "--" + daipingjianumber);
                        // 待报价
                        if (0 == daibaojianumber) {
                            drawable1 = sd.selectDrawable(0);
                            // The badge goes in the bottom slot, and the other three slots are
                            // cleared.
                            my_rb_bar1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
                        } else if (daibaojianumber >= 10) {
                            drawable1 = sd.selectDrawable(10);
                            my_rb_bar1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
                        } else {
                            drawable1 = sd.selectDrawable(daibaojianumber);
                            my_rb_bar1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
                        }
                        //待付款
                        if (0 == daifukuannumber) {
                            drawable2 = sd.selectDrawable(0);
                            my_rb_bar2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable2);
                        } else if (daifukuannumber >= 10) {
                            drawable2 = sd.selectDrawable(10);
                            my_rb_bar2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable2);
                        } else {
                            drawable2 = sd.selectDrawable(daifukuannumber);
                            my_rb_bar2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable2);
                        }
                        //待取消
                        if (0 == daiquxiaonumber) {
                            drawable3 = sd.selectDrawable(0);
                            my_rb_bar3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable3);
                        } else if (daiquxiaonumber >= 10) {
                            drawable3 = sd.selectDrawable(10);
                            my_rb_bar3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable3);
                        } else {
                            drawable3 = sd.selectDrawable(daiquxiaonumber);
                            my_rb_bar3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable3);
                        }
                        //待评价
                        if (0 == daipingjianumber) {
                            drawable4 = sd.selectDrawable(0);
                            my_rb_bar4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable4);
                        } else if (daipingjianumber >= 10) {
                            drawable4 = sd.selectDrawable(10);
                            my_rb_bar4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable4);
                        } else {
                            drawable4 = sd.selectDrawable(daipingjianumber);
                            my_rb_bar4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable4);
                        }

                    } else {
                        // 加载提示
                        CommonUtil.ToastShow(MyActivity.this, (ViewGroup) findViewById(R.layout.toast),
                                "好像没有网络哦亲~");
                    }
                }

            });
        }
    }

    /**
     * 进入我的订单详情
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the whole-order row is routed here; other ids fall through with no action.
        switch (view.getId()) {
            case R.id.my_lyt_order:// 我的订单总
                if (userid.equals("0")) {
                    startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(MyActivity.this, UserAllOrderActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * 设置底部栏的切换监听
     */
    private void setButtonListener() {

        // The price tab opens CarNameActivity for a result with isbusiness "0" and keeps this
        // screen open. The home tab instead returns result code 1 to the activity that started
        // this one and finishes.
        frame_rg_context.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.frame_rb_price) {// 去报价
                    Intent GotoPrice = new Intent(MyActivity.this, CarNameActivity.class);
                    GotoPrice.putExtra("isbusiness", "0");
                    startActivityForResult(GotoPrice, Constant.frame_rg_price);
                }
                if (checkedId == R.id.frame_rb_home) {// 首页
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back event counts, so holding the key does not trigger an
        // exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Example: a press at time t shows the hint and stores t. Another press at t+1500
            // exits all activities, while one at t+2500 shows the hint again and stores the new
            // time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                // 实现双击事件
                CommonUtil.ToastShow(MyActivity.this, (ViewGroup) findViewById(R.layout.toast), "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                // 销毁所有Activity
                application.exit();
            }
            // Returning true consumes the back press, so the default back handling does not also
            // finish the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //我的个人中心跳转的地方
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These positions match the entry order built in findViewById.
        switch (position) {
            case 0:// 账户管理
                if (userid.equals("0")) {
                    startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(MyActivity.this, MyAccountActivity.class));
                    finish();
                }
                break;
            case 1:// 修车档案
                if (userid.equals("0")) {
                    startActivity(new Intent(MyActivity.this, UserLoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(MyActivity.this, UserXiuCheDangAnActivity.class));
                    finish();
                }
                break;
            // The merchant entry skips the userid check and always opens the business login.
            case 2:// 我是商家
                startActivity(new Intent(MyActivity.this, BusinessLoginActivity.class));
                finish();
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // The view and application references are dropped after the superclass teardown.
        super.onDestroy();
        application = null;
        my_tv_title = null;
        my_btn_login = null;
        my_lyt_frame_content = null;
        my_lv_listview = null;
        my_rg_bar = null;
    }
}
