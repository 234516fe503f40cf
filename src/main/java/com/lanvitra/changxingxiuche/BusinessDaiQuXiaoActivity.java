/*
 * Shows a merchant the orders waiting for a decision on cancellation and lets the merchant reject
 * or allow each cancellation. initView lays out the screen and calls processLogic, which sends the
 * stored business id to the businessdaiquxiao request and binds the parsed list to the ListView
 * through the adapter. The two button cases in onClick confirm in a dialog, send the row's order
 * id to recoveryorder or successdaiquxiao, and on a mark of 1 restart this activity so the list is
 * fetched again. Both cases share the isgo flag, so a second tap is ignored until the dialog is
 * declined or the server answers. Tapping a row, the cancel button or the back key opens another
 * activity and finishes this one.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obtara.adapter.BusinessDaiQuXiaoAdapter;
import com.obtara.parser.BusinessDaiQuXiaoParser;
import com.obtara.parser.RecoveryOrderParser;
import com.obtara.parser.SuccessDaiQuXiaoParser;
import com.obtara.tools.BusinessAutomaticLogin;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.vo.BusinessDaiQuXiaoVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户待取消订单列表
 */
public class BusinessDaiQuXiaoActivity extends ShortBaseSelectActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Log tag passed to Logger in onItemClick.
     */
    private static final String TAG = "BusinessDaiQuXiaoActivity";
    /**
     * The two row buttons whose ids select the reject case and the allow case in onClick; these
     * fields are looked up but the handlers work from the clicked view itself.
     */
    private Button business_daiquxiao_tv_buquxiao;
    private Button business_daiquxiao_tv_kequxiao;
    /**
     * Top-bar button that returns to BusinessAllActivity.
     */
    private ImageButton business_daiquxiaoorder_ib_cancel;
    /**
     * List of pending orders; it must hold the adapter's items before a button click can be mapped
     * to an order through getPositionForView.
     */
    private ListView business_daiquxiaoorder_lv_list;

    /**
     * Helper whose progressHandler receives message 1 before loading and message 2 when the list
     * request answers.
     */
    private CommonUtil cu = new CommonUtil(this, 5);
    /**
     * Saved login values read from shared preferences in initView; processLogic needs the
     * businessid entry, and a missing entry makes the toString call throw NullPointerException.
     */
    private Map map;
    // 防止重复弹出操作对话框
    private boolean isgo = true;

    /**
     * Orders from the last successful load, handed to the adapter; it stays null when the server
     * returns an empty list.
     */
    private List<BusinessDaiQuXiaoVo> list;
    /**
     * Adapter built afresh for each non-empty result.
     */
    private BusinessDaiQuXiaoAdapter adapter;

    /**
     * Only defers to the base class; this activity holds nothing of its own to release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run after loadViewLayout, since every lookup returns null until setContentView has
     * installed the layout.
     */
    @Override
    protected void findViewById() {
        business_daiquxiao_tv_buquxiao = (Button) findViewById(R.id.business_daiquxiao_tv_buquxiao);
        business_daiquxiao_tv_kequxiao = (Button) findViewById(R.id.business_daiquxiao_tv_kequxiao);
        business_daiquxiaoorder_ib_cancel = (ImageButton) findViewById(R.id.business_daiquxiaoorder_ib_cancel);
        business_daiquxiaoorder_lv_list = (ListView) findViewById(R.id.business_daiquxiaoorder_lv_list);
    }

    /**
     * Registers the cancel button and row taps with this activity; the handlers are onClick and
     * onItemClick below.
     */
    @Override
    protected void setListener() {
        business_daiquxiaoorder_ib_cancel.setOnClickListener(this);
        business_daiquxiaoorder_lv_list.setOnItemClickListener(this);
    }

    /**
     * Sets up the screen in a fixed order: layout, then views, then listeners, then the network
     * load, since each step uses what the one before it made.
     */
    @Override
    protected void initView() {

        // Read first because processLogic takes the business id out of this map.
        map = BusinessAutomaticLogin.getSharePreference(this);

        // Sent before the request starts; the callback in processLogic sends message 2 once the
        // reply arrives.
        cu.progressHandler.sendEmptyMessage(1);
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    /**
     * Installs the layout that findViewById searches.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.business_daiquxiao_order);
    }

    /**
     * Builds the list request and fills the ListView asynchronously through the callback below.
     */
    @Override
    protected void processLogic() {
        RequestVo vo = new RequestVo();
        vo.context = this;
        vo.requestDataMap = new HashMap<>();
        // The business id is trimmed, so stray spaces in the stored value do not reach the server.
        vo.requestDataMap.put("businessid", map.get("businessid").toString()
                .trim());
        // The parser turns the reply into a list of BusinessDaiQuXiaoVo, which is the type the
        // callback receives.
        vo.jsonParser = new BusinessDaiQuXiaoParser();
        vo.requestUrl = "businessdaiquxiao";

        // The callback covers all three outcomes: null means the request failed, an empty list
        // means nothing is pending, and anything else is shown.
        getDataFromServer(vo, new DataCallback<List<BusinessDaiQuXiaoVo>>() {

            @Override
            public void processData(List<BusinessDaiQuXiaoVo> orders,
                                    boolean hasData) {

                // Sent before the result is examined, so the progress state ends on every outcome,
                // including failure.
                cu.progressHandler.sendEmptyMessage(2);
                if (orders != null && !orders.equals("")) {
                    // An empty list is a valid answer and leaves the ListView without an adapter;
                    // only the toast tells the user there is nothing to do.
                    if (orders.size() == 0) {
                        CommonUtil.ToastShow(
                                BusinessDaiQuXiaoActivity.this,
                                (ViewGroup) findViewById(R.layout.toast),
                                "亲~ 您没有任何待取消的订单哦");
                    } else {
                        // Kept so the adapter and the list view share the same list.
                        list = orders;
                        adapter = new BusinessDaiQuXiaoAdapter(
                                BusinessDaiQuXiaoActivity.this, list);
                        business_daiquxiaoorder_lv_list.setAdapter(adapter);
                    }
                } else {
                    // A null result is reported as a network problem rather than as an empty list.
                    CommonUtil.ToastShow(BusinessDaiQuXiaoActivity.this,
                            (ViewGroup) findViewById(R.layout.toast),
                            "好像没有网络哦亲~");
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; the two order cases find their order from the view's
     * position inside the ListView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes back to the merchant overview and removes this screen from the back stack.
            case R.id.business_daiquxiaoorder_ib_cancel:
                startActivity(new Intent(this, BusinessAllActivity.class));
                finish();
                break;
            // Reject case: asks for confirmation, then asks the server to keep the order rather
            // than cancel it.
            case R.id.business_daiquxiao_tv_buquxiao:
                // Clearing isgo before the dialog opens makes repeated taps fall through until the
                // dialog or the request ends.
                if (isgo) {
                    isgo = false;
                    // Works only when the clicked view sits inside a list row, because the
                    // position is found from the view's place in the ListView.
                    int position = business_daiquxiaoorder_lv_list
                            .getPositionForView(v);
                    final BusinessDaiQuXiaoVo vo = (BusinessDaiQuXiaoVo) business_daiquxiaoorder_lv_list
                            .getItemAtPosition(position);
                    // Captured as final so the dialog listener can read it after this method
                    // returns.
                    final String orderid = vo.getOrderid();
                    // The dialog cannot be cancelled, so it closes only through 是 or 否; both of
                    // those paths restore isgo, and the flag cannot stay false because the dialog
                    // was dismissed.
                    new AlertDialog.Builder(this).setTitle("订单操作提醒")
                            .setMessage("确定拒绝该订单吗？")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // Reject request: the order id is the only parameter, sent to
                                    // recoveryorder and parsed by RecoveryOrderParser.
                                    RequestVo vo = new RequestVo();
                                    vo.context = BusinessDaiQuXiaoActivity.this;
                                    vo.requestDataMap = new HashMap<>();
                                    vo.requestDataMap.put("orderid",
                                            orderid);
                                    vo.jsonParser = new RecoveryOrderParser();
                                    vo.requestUrl = "recoveryorder";
                                    getDataFromServer(
                                            vo,
                                            new DataCallback<UserInfo>() {

                                                @Override
                                                public void processData(
                                                        UserInfo userInfo,
                                                        boolean hasData) {
                                                    // Reset on every reply, success or not, so the user
                                                    // can try again after a failure.
                                                    isgo = true;
                                                    if (userInfo != null
                                                            && !userInfo
                                                            .equals("")) {
                                                        // The reply's mark string is the outcome code; a
                                                        // non-numeric mark makes parseInt throw
                                                        // NumberFormatException.
                                                        int mark = Integer
                                                                .parseInt(userInfo
                                                                        .getMark());
                                                        // Only a mark of 1 counts as success; for example, a
                                                        // mark of 0 or 2 shows the retry toast and leaves
                                                        // the list as it is.
                                                        if (mark == 1) {
                                                            CommonUtil
                                                                    .ToastShow(
                                                                            BusinessDaiQuXiaoActivity.this,
                                                                            (ViewGroup) findViewById(R.layout.toast),
                                                                            "成功拒绝订单取消");
                                                            // Starting a new instance and finishing this one
                                                            // reloads the list, so the handled order drops out.
                                                            startActivity(new Intent(
                                                                    BusinessDaiQuXiaoActivity.this,
                                                                    BusinessDaiQuXiaoActivity.class));
                                                            finish();
                                                        } else {
                                                            CommonUtil
                                                                    .ToastShow(
                                                                            BusinessDaiQuXiaoActivity.this,
                                                                            (ViewGroup) findViewById(R.layout.toast),
                                                                            "拒绝订单取消失败  请重新再试一次");
                                                        }
                                                    } else {
                                                        // A null reply is reported as a network problem, as
                                                        // in processLogic.
                                                        CommonUtil
                                                                .ToastShow(
                                                                        BusinessDaiQuXiaoActivity.this,
                                                                        (ViewGroup) findViewById(R.layout.toast),
                                                                        "好像没有网络哦亲~");
                                                    }
                                                }

                                            });

                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            // Declining ends the operation without a request, so the flag is
                            // restored here.
                            isgo = true;
                        }
                    }).show();
                }
                break;
            // Allow case: same flow as the reject case, with a different prompt, endpoint and
            // parser.
            case R.id.business_daiquxiao_tv_kequxiao:
                if (isgo) {
                    // Shares the same isgo flag as the reject case, so a dialog from either case
                    // blocks both.
                    isgo = false;
                    int position = business_daiquxiaoorder_lv_list
                            .getPositionForView(v);
                    final BusinessDaiQuXiaoVo vo = (BusinessDaiQuXiaoVo) business_daiquxiaoorder_lv_list
                            .getItemAtPosition(position);
                    final String orderid = vo.getOrderid();
                    new AlertDialog.Builder(this).setTitle("订单操作提醒")
                            .setMessage("确定允许该订单取消吗？")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    RequestVo vo = new RequestVo();
                                    vo.context = BusinessDaiQuXiaoActivity.this;
                                    vo.requestDataMap = new HashMap<>();
                                    vo.requestDataMap.put("orderid",
                                            orderid);
                                    // Allow request: the order id goes to successdaiquxiao, and
                                    // SuccessDaiQuXiaoParser reads the reply.
                                    vo.jsonParser = new SuccessDaiQuXiaoParser();
                                    vo.requestUrl = "successdaiquxiao";
                                    getDataFromServer(
                                            vo,
                                            new DataCallback<UserInfo>() {

                                                @Override
                                                public void processData(
                                                        UserInfo userInfo,
                                                        boolean hasData) {
                                                    // Restored as soon as any reply arrives, before the
                                                    // mark is checked.
                                                    isgo = true;
                                                    if (userInfo != null
                                                            && !userInfo
                                                            .equals("")) {
                                                        int mark = Integer
                                                                .parseInt(userInfo
                                                                        .getMark());
                                                        // As in the reject case, only a mark of 1 is treated
                                                        // as success.
                                                        if (mark == 1) {
                                                            CommonUtil
                                                                    .ToastShow(
                                                                            BusinessDaiQuXiaoActivity.this,
                                                                            (ViewGroup) findViewById(R.layout.toast),
                                                                            "成功取消成功");
                                                            // Restarts this screen so the list is fetched again
                                                            // without the allowed order.
                                                            startActivity(new Intent(
                                                                    BusinessDaiQuXiaoActivity.this,
                                                                    BusinessDaiQuXiaoActivity.class));
                                                            finish();
                                                        } else {
                                                            CommonUtil
                                                                    .ToastShow(
                                                                            BusinessDaiQuXiaoActivity.this,
                                                                            (ViewGroup) findViewById(R.layout.toast),
                                                                            "订单允许失败   请重新尝试一次");
                                                        }
                                                    } else {
                                                        CommonUtil
                                                                .ToastShow(
                                                                        BusinessDaiQuXiaoActivity.this,
                                                                        (ViewGroup) findViewById(R.layout.toast),
                                                                        "好像没有网络哦亲~");
                                                    }
                                                }

                                            });

                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            // The 否 choice restores the flag without sending anything.
                            isgo = true;
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Makes a first back press return to BusinessAllActivity rather than to whatever screen lies
     * underneath.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key event, so holding the key does not
        // start several activities.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, BusinessAllActivity.class));
            finish();
        }
        // Still passes the event to the base class after the redirect.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the detail screen for the tapped order and closes this list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.i(TAG, "点击事件");
        // The order id is read from the row's TextView text, not from the list field, so it is
        // whatever the adapter displayed in that row.
        TextView text = (TextView) view.findViewById(R.id.business_daiquxiao_tv_orderid);
        String orderid = text.getText().toString().trim();

        Intent intent = new Intent();
        intent.setClass(this, BusinessDaiQuXiaoDetailActivity.class);
        // The detail activity receives the id under the key orderid.
        intent.putExtra("orderid", orderid);
        startActivity(intent);
        // Finishing here means this list is not kept underneath the detail screen.
        finish();
    }

}
