/*
 * Runs the home screen. initView either shows a retry layout when there is no network, or starts
 * AMap location, wires the bottom tabs, builds the layout, requests gallery images and checks the
 * server version. The gallery advances every 4 seconds through a Runnable that reposts itself on a
 * Handler while isPlay is true; onPause clears isPlay and onRestart sets it again. Each selection
 * lights one of five dot indicators. When the server version string differs from the installed
 * one, the user may download an APK in five parts through the thread pool; it is installed only if
 * all parts succeed and its package name and signatures match this app.
 */
package com.lanvitra.changxingxiuche;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obtara.adapter.HomeGalleryAdapter;
import com.obtara.application.app;
import com.obtara.engine.DownLoadTask;
import com.obtara.parser.HomeGalleryParser;
import com.obtara.parser.VersionParser;
import com.obtara.share.Constant;
import com.obtara.tools.CommonUtil;
import com.obtara.tools.Logger;
import com.obtara.tools.NetUtil;
import com.obtara.tools.ThreadPoolManager;
import com.obtara.tools.UserAutomaticLogin;
import com.obtara.vo.HomeGalleryVo;
import com.obtara.vo.RequestVo;
import com.obtara.vo.VersionVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeActivity extends BaseSelectActivity implements DownLoadTask.DownloadListener,
        AdapterView.OnItemSelectedListener {

    private static final String TAG = "HomeActivity";
    /**
     * Set in initView; onKeyDown later calls exit() on it to close every activity registered with
     * addActivity.
     */
    private app application;

    private ProgressDialog mProgressDialog;
    private DownLoadTask downLoadTask;
    private File file;

    /**
     * Stays true until the first update() call, which sets the dialog maximum from total; after
     * that it is false, so the maximum is set only once.
     */
    private boolean flag = true;
    /**
     * Running sum of the chunk lengths reported by all download threads, e.g. updates of 1024 and
     * 2048 from two threads give 3072.
     */
    private int progressValue;

    // 定义Gallery组件
    private Gallery mGallery;
    // 定义滑动图片集合
    private List<ImageView> mSlideViews;
    // 创建handler,周期执行任务
    private Handler handler = new Handler();
    // 判断GALLERY是否循环滑动
    private boolean isPlay = true;
    // 定义退出
    private long mExitTime = 0;
    // 定义切换城市文本
    private TextView home_tv_local;
    // 立即下单
    private Button home_btn_order;
    // 创建进度框界面
    private CommonUtil cu = new CommonUtil(this, 9);
    //扫描gallery大图
    private RelativeLayout homeactivity_rl_gallery;

    /****************************************** 定位功能 ****************************************/
    public AMapLocationClient mLocationClient = null;
    // 声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    // 是否已定位到城市
    private boolean located = false;

    /**
     * 通过版本比较判断是否更新
     */
    public void isInstall() {
        // 创建请求
        RequestVo vo = new RequestVo();
        // 设置请求URL
        vo.requestUrl = "version";
        // VersionParser turns the "version" response into a VersionVo holding the server's version
        // string.
        vo.jsonParser = new VersionParser();
        // 获取当前的contentContext
        vo.context = this;
        // 关闭请求体的传值
        vo.requestDataMap = null;
        // Runs when the response arrives. It dismisses the loading dialog with message 2, which
        // pairs with message 1 sent in initView.
        super.getDataFromServer(vo, new DataCallback<VersionVo>() {
            @Override
            public void processData(VersionVo paramObject, boolean paramBoolean) {
                // 退出进度框
                cu.progressHandler.sendEmptyMessage(2);
                if (paramObject != null && !paramObject.equals("")) {
                    try {
                        // The comparison is plain string inequality, so any differing versionName
                        // prompts, whether it is higher or lower; for example "1.2" on the server
                        // against "1.3" installed still prompts.
                        if (!paramObject.getVersion()
                                .equals(getClientVersion())) {
                            // setCancelable(false) forces the user to answer with one of the two
                            // buttons.
                            new AlertDialog.Builder(HomeActivity.this)
                                    .setTitle("升级提醒").setMessage("亲，有新的版本赶快升级!")
                                    .setCancelable(false)
                                    .setPositiveButton("是",
                                            new DialogInterface.OnClickListener() {
                                                // 首先启动进度框
                                                @Override
                                                public void onClick(DialogInterface arg0,
                                                                    int arg1) {
                                                    // Shows the progress dialog and queues the download;
                                                    // installing waits for downLoadFinish.
                                                    downApk();
                                                }
                                            })
                                    .setNegativeButton("否",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Declining only logs, and the user stays on the
                                                    // home screen.
                                                    Logger.d(TAG, "不更新直接进入主界面");

                                                }
                                            }).show();
                        }
                    } catch (PackageManager.NameNotFoundException e) {

                        // Thrown by getClientVersion if the package manager cannot find this app;
                        // no dialog is shown then.
                        e.printStackTrace();
                    }

                } else {
                    // A null result is treated as having no network.
                    CommonUtil.ToastShow(HomeActivity.this,
                            (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
                    Logger.i(TAG, "数据请求完毕");
                }
            }
        });
    }

    /**
     * 获取版本号
     */
    private String getClientVersion() throws PackageManager.NameNotFoundException {
        // Reads versionName of this app's own package; flag 0 asks for no extra package data.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
        String version = info.versionName;
        return version;
    }

    /**
     * 创建并显示进度
     */
    private void initProgressDialog() {
        // The dialog cannot be cancelled and is horizontal; its maximum stays unset until the
        // first update() call.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.show();
    }

    /**
     * 下载应用程序
     */
    private void downApk() {
        // 显示进度框
        initProgressDialog();
        // Sdcard卡的根目录
        file = new File(Environment.getExternalStorageDirectory(), "redbaby.apk");
        // The APK is saved at the root of external storage. The task fetches the server base URL
        // plus the same file name with 5 threads, and downLoadFinish checks for exactly that count
        // of successes.
        Logger.i(TAG, "文件夹路径" + file.getAbsolutePath());
        // 创建下载任务,5个线程下载
        downLoadTask = new DownLoadTask(NetUtil.serverUrl().concat("redbaby.apk"),
                file.getAbsolutePath(), 5);
        // 设置下载回调
        downLoadTask.setListener(this);
        // 添加到工作队列
        ThreadPoolManager.getInstance().addTask(downLoadTask);
    }

    /**
     * 判断下载的安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeClient(File apk) {
        // A null reference, a missing path or a directory fails at once, before the archive is
        // parsed.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager manager = this.getPackageManager();
        // Parses the downloaded archive without installing it, asking for its signatures.
        PackageInfo archive = manager.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        // A file that cannot be parsed, or that has another package name, is rejected.
        if (archive == null || !this.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(this.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Both signature arrays must match element by element in order. An empty or null
            // installed array gives false, so two unsigned packages never match.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, the download is rejected.
            return false;
        }
    }

    /**
     * 安装新的应用程序
     */
    private void installApk() {
        // 使用action判断
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the package-archive MIME type passes the file URI to the system
        // installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        // The home screen closes once the installer has been started.
        finish();
    }

    /**
     * DownLoadTask calls this through DownloadListener after each chunk; len is that chunk's size
     * and total is the whole file size.
     */
    @Override
    public void update(int total, int len, int threadid) {
        // 设置进度框
        if (flag) {
            // The total from the first report becomes the bar's maximum.
            mProgressDialog.setMax(total);
            flag = false;
        }
        progressValue += len;
        mProgressDialog.setProgress(progressValue);
    }

    @Override
    public void downLoadFinish(int totalSucess) {
        // The dialog closes first. Installation follows only when all 5 threads succeeded and
        // isSignedLikeClient accepts the file; 4 of 5, for example, shows the failure dialog.
        mProgressDialog.dismiss();
        // 5次如果成功下载
        if (totalSucess == 5 && isSignedLikeClient(file)) {
            installApk();
        } else {
            // 如果下载失败
            CommonUtil.showInfoDialog(this, "下载失败");
        }

    }

    /**
     * No action is taken here; the download's outcome is handled only in downLoadFinish.
     */
    @Override
    public void downLoadError(int type) {

    }

    @Override
    protected void loadViewLayout() {
        // Sets the home layout; findViewById must run after this so the views exist.
        super.loadViewLayout();
        setContentView(R.layout.home_activity);

    }

    @Override
    protected void findViewById() {
        // 找到GALLRY组件
        mGallery = (Gallery) findViewById(R.id.home_gl_grally);
        // 把小圆点坐标添加到集合
        mSlideViews = new ArrayList<ImageView>();
        // The five dots are stored in order, so list index i is the dot onItemSelected lights for
        // gallery position i modulo 5.
        mSlideViews.add((ImageView) findViewById(R.id.home_iv_ivpoint1));
        mSlideViews.add((ImageView) findViewById(R.id.home_iv_ivpoint2));
        mSlideViews.add((ImageView) findViewById(R.id.home_iv_ivpoint3));
        mSlideViews.add((ImageView) findViewById(R.id.home_iv_ivpoint4));
        mSlideViews.add((ImageView) findViewById(R.id.home_iv_ivpoint5));
        // 找到上面定位文字标题
        home_tv_local = (TextView) findViewById(R.id.home_tv_local);
        // 找到下单按钮
        home_btn_order = (Button) findViewById(R.id.home_btn_order);

    }

    /**
     * The activity itself is the gallery's selection listener and the click listener for both
     * views.
     */
    @Override
    protected void setListener() {
        // gallery监听
        mGallery.setOnItemSelectedListener(this);
        // 设置下单按钮监听
        home_btn_order.setOnClickListener(this);
        // 设置定位文字标题跳转
        home_tv_local.setOnClickListener(this);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View arg0) {
        // Dispatches on view id; clicks from other views fall to default and do nothing.
        switch (arg0.getId()) {
        case R.id.home_tv_local:
            Logger.i(TAG, "开始跳转到定位界面");
            // Request code 99 opens city selection; onActivityResult reads the chosen city when
            // result code 99 comes back.
            startActivityForResult(new Intent(HomeActivity.this, CityLocalActivity.class), 99);
            Logger.i(TAG, "成功跳转到定位界面");
            break;
        case R.id.home_btn_order:
            // Opens the order screen under the request code from Constant.home_lyt_placeorder.
            startActivityForResult(new Intent(HomeActivity.this, PlaceOrderActivity.class), Constant.home_lyt_placeorder);
            Logger.i(TAG, "成功跳转到下单界面");
            break;

        default:
            break;
        }

    }

    /**
     * 获取并显示gallery图片
     */
    @Override
    protected void processLogic() {
        // 设置url、传值、gallery解析
        RequestVo reqVo = new RequestVo("home/gallery", this, null, new HomeGalleryParser());
        // The gallery request sends no parameters; HomeGalleryParser turns the response into a
        // list of HomeGalleryVo.
        Logger.i(TAG, "开始请求数据");
        // 访问网络数据
        getDataFromServer(reqVo, new DataCallback<List<HomeGalleryVo>>() {
            @Override
            public void processData(List<HomeGalleryVo> list, boolean hasData) {
                // 退出进度框
                cu.progressHandler.sendEmptyMessage(2);
                // 判断如果解析返回数据不为空就显示
                if (list != null && !list.equals("")) {
                    // A non-null list fills the gallery; runnable.run() then starts the carousel,
                    // and its first step moves the selection on by one.
                    HomeGalleryAdapter adapter = new HomeGalleryAdapter(
                            HomeActivity.this,list);
                    Logger.i(TAG, "画廊适配器创建成功");
                    mGallery.setAdapter(adapter);
                    runnable.run();
                } else {
                    // 否则显示加载失败的界面
                    // 设置加载失败布局的加载
                    setContentView(R.layout.load_again);
                    // On failure the whole content view becomes the retry layout, and tapping the
                    // text reruns initView from the start.
                    TextView loginagain_tv_load=(TextView) findViewById(R.id.loginagain_tv_load);
                    //设置重新加载按钮的点击事件
                    loginagain_tv_load.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View arg0) {
                            //初始化程序
                            initView();
                            
                        }
                    });
                    // The toast reports a network problem after the retry layout is shown.
                    CommonUtil.ToastShow(HomeActivity.this,
                            (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
                    Logger.i(TAG, "数据请求完毕");
                }

            }
        });
    }

    /**
     * 执行自动切换Item
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // When isPlay is false the callback does not repost, so the loop ends. Restarting it
            // needs an explicit run(), which drops a callback still pending so one loop runs.
            // Without a gallery (the no-network screen) nothing slides.
            if (isPlay && mGallery != null) {
                // Removing before posting keeps at most one pending callback, even when run() is
                // called from onRestart while a callback is still queued.
                handler.removeCallbacks(this);
                // 选中下一个item
                mGallery.setSelection(mGallery.getSelectedItemPosition() + 1);
                // Reposting itself every 4000 ms keeps the loop going until isPlay turns false.
                handler.postDelayed(this, 4 * 1000); // 每4秒切换一次
                Logger.d(TAG, "下一张");
            }
        }
    };

    /**
     * gallery自动选择对应的小圆点
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The dot is chosen by position % size; position 7 with 5 dots lights index 2. With no
        // dots the loop does not run, so there is no modulo by zero.
        int size = mSlideViews.size();
        for (int i = 0; i < size; i++) {
            int index = position % size;
            ImageView iv = mSlideViews.get(i);
            // 被选中图片显示效果
            if (index == i) {
                iv.setBackgroundResource(R.drawable.slide_adv_selected);
            } else { // 没有选中的图片显示效果
                iv.setBackgroundResource(R.drawable.slide_adv_normal);
            }
        }

    }

    /**
     * Nothing needs resetting when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * 设置判断事件
     */
    private void setButtonListener() {
        // 点击每个RadioButton的点击事件
        frame_rg_context.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // The price tab of the inherited bottom radio group opens CarNameActivity with
                // isbusiness set to "0".
                if (arg1 == R.id.frame_rb_price) {
                    Intent intent = new Intent(HomeActivity.this, CarNameActivity.class);
                    // 将0传递到参数IsBusiness 表示查询城市
                    intent.putExtra("isbusiness", "0");
                    startActivityForResult(intent, Constant.frame_rg_price);

                }
                if (arg1 == R.id.frame_rb_my) {
                    // The "my" tab opens MyActivity under request code Constant.frame_rg_my.
                    startActivityForResult(new Intent(HomeActivity.this, MyActivity.class), Constant.frame_rg_my);
                }
            }
        });
    }

    /**
     * 回调方法跳转
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch looks at the result code. Code 99 carries the city name in extra lngCityName,
        // and code 1 reselects the home tab; any exception, such as null data, is printed.
        try {
            switch (resultCode) {
            // 如果选择城市则显示结果
            case 99:
                home_tv_local.setText(data.getStringExtra("lngCityName"));
                break;
            //返回第一个按钮
            case 1:
                selectedBottomTab(Constant.frame_rg_home);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The superclass is always called, even when a branch above threw.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The carousel is restarted here because onPause set isPlay to false, which ended the
        // repost loop.
        isPlay=true;
        //恢复照片滚动
        runnable.run();
        // 暂停前未定位成功时重新定位
        if (!located && home_tv_local != null) {
            // Location starts again only if no city was found before onPause destroyed the client,
            // and only after the views exist.
            getLocal();
        }
        // 重新选中第一个底部按钮
        selectedBottomTab(Constant.frame_rg_home);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the carousel at its next tick. The AMap client is destroyed and cleared, so
        // onRestart must build a new one through getLocal.
        isPlay = false;
        // 销毁定位
        if (mLocationClient != null) {
            // 销毁定位
            mLocationClient.onDestroy();
            // Clearing the reference lets getLocal and onRestart see that no client is live.
            mLocationClient = null;
        }
        // 销毁定位设置
        if (mLocationOption != null) {
            mLocationOption = null;
        }
    }

    /**
     * Runs the whole setup. Message 1 shows the loading dialog; without network the retry layout
     * replaces it. Otherwise, getLocal, then setButtonListener, then loadViewLayout, findViewById
     * and setListener in that order, because each step needs the views from the one before.
     * processLogic and isInstall each dismiss the dialog with message 2 when their responses
     * arrive.
     */
    @Override
    protected void initView() {
        // 读取共享参数
        UserAutomaticLogin.getSharePreference(this);
        // 进入进度框的加载
        cu.progressHandler.sendEmptyMessage(1);
        // 添加activity
        application = (app) getApplication();
        // Registration lets application.exit() close this activity along with the others.
        application.addActivity(this);
        // 加载底部菜单
        loadBottomTab();
        // 设置默认按钮,定位
        selectedBottomTab(Constant.frame_rg_home);
        // 判断网络是否正常
        if (!NetUtil.hasNetwork(this)) {
            // 设置加载失败布局的加载
            setContentView(R.layout.load_again);
            // The retry text reruns initView, which repeats the network check.
            TextView loginagain_tv_load=(TextView) findViewById(R.id.loginagain_tv_load);
            //设置重新加载按钮的点击事件
            loginagain_tv_load.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    //初始化程序
                    initView();
                    
                }
            });
            // Dismisses the loading dialog opened by message 1 above, since no request will answer
            // here.
            cu.progressHandler.sendEmptyMessage(2);
            CommonUtil.ToastShow(HomeActivity.this,
                    (ViewGroup) findViewById(R.layout.toast), "好像没有网络哦亲~");
        } else {
            // 加载定位
            getLocal();
            // 设置判断事件
            setButtonListener();
            // 设置视图布局
            loadViewLayout();
            // 找到id
            findViewById();
            // 设置监听
            setListener();
            // 调用逻辑数据请求
            processLogic();
            // 检查软件是否是最新
            isInstall();

        }
    }

    /**
     * 监听back键,判断两次点击,退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on the first press only, not on repeats. A press more than 2000 ms after
        // the last recorded one shows a toast and stores the time; a press within 2000 ms exits.
        // With mExitTime starting at 0, the first press always shows the toast.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis()-mExitTime>2000) {
                //使用封装好的toast
                CommonUtil.ToastShow(HomeActivity.this,
                        (ViewGroup) findViewById(R.layout.toast), "再按一次退出程序");
                mExitTime=System.currentTimeMillis();
            }else{
                // Exits the app through the Application, which closes the registered activities.
                application.exit();
            }
            return true;
        }
        // Keys other than back get default handling.
        return super.onKeyDown(keyCode, event);
    }

    /****************************************** 定位功能 ****************************************/
    // 定义AMapLocationListener接口
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Error code 0 means a fix. Every "市" character is removed from the city name before it is
        // shown, located is set so onRestart skips relocating, and updates stop. This is needed
        // because setUpMap asks for continuous location, not a single fix.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    String cityName = amapLocation.getCity().replace("市", "");
                    home_tv_local.setText(cityName.toString());
                    located = true;
                    // 定位完成后停止定位
                    mLocationClient.stopLocation();
                } else {
                    // 显示错误信息
                    Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode()
                            + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }

    };

    /**
     * 获取定位数据,实例定位功能
     */
    private void getLocal() {
        // 重新加载时先销毁上一个定位
        if (mLocationClient != null) {
            // The previous client is destroyed before a new one is made, so only one client
            // reports to mLocationListener.
            mLocationClient.onDestroy();
        }
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化定位参数和开启定位
        setUpMap();

    }

    /**
     * 设置定位参数，并开启定位
     */
    private void setUpMap() {
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);

        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);

        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

    }

    /**
     * 销毁界面
     */
    @Override
    protected void onDestroy() {
        // Only references are cleared here. The location client was already destroyed in onPause,
        // which runs before onDestroy.
        super.onDestroy();
        mProgressDialog = null;
        downLoadTask = null;
        file = null;
        mGallery = null;
        handler = null;
        mSlideViews = null;
        home_tv_local = null;
        home_btn_order = null;
        // 销毁定位
        mLocationClient = null;
        // 销毁定位设置
        mLocationOption = null;

    }

}
