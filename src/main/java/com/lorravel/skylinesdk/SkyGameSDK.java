/*
 * Singleton entry point a game calls into: it wires in AppsFlyer, Facebook and optionally
 * IgaWorks, runs server initialization, and routes login and account binding. The game creates it
 * with getInstance, calls initialize once, forwards its activity's resume, pause and exit, and
 * sets the login and bind listeners before any login or bind call. Login and bind results arrive
 * here through the SDK's own listener interfaces, are applied to the trackers, and are then passed
 * to the game's listeners held in static fields. Play time, exit and role data go out as
 * statistics events, and exit-page and pending pay-record state persist in the "exit" preferences
 * file.
 */
package com.lorravel.skylinesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;
import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinesdk.listener.SkyOnBindListenner;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.listener.SkyOnShowEndPageListenner;
import com.lorravel.skylinesdk.listener.SkyOnShowPrivacyListenner;
import com.lorravel.skylinesdk.pay.listener.SkyOnNoticeListener;
import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.CrashLog;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.StatisticsEvent;
import com.lorravel.skylinesdk.protocol.command.impl.CmdEndPage;
import com.lorravel.skylinesdk.protocol.command.impl.CmdGuestLogin;
import com.lorravel.skylinesdk.protocol.command.impl.CmdInitialize;
import com.lorravel.skylinesdk.protocol.command.impl.CmdLoginEx;
import com.lorravel.skylinesdk.protocol.command.impl.CmdReportErr;
import com.lorravel.skylinesdk.protocol.command.impl.CmdStatisticsEx;
import com.lorravel.skylinesdk.protocol.command.impl.CmdThirdLogin;
import com.lorravel.skylinesdk.ui.BindActivity;
import com.lorravel.skylinesdk.ui.LoginActivity;
import com.lorravel.skylinesdk.ui.endpage.EndPage;
import com.lorravel.skylinesdk.ui.impl.privacy.Privacy;
import com.lorravel.skylinesdk.ui.notice.Notice;
import com.lorravel.skylinesdk.util.AppFlyersFactory;
import com.lorravel.skylinesdk.util.FacebookFactory;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;
import com.lorravel.skylinesdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SkyGameSDK implements SkyOnLoginListener, SkyOnBindListenner {

    /**
     * Product selector; newLogin compares it against SdkInfo.KR to decide whether the privacy
     * terms come before auto-login.
     */
    public static int SDKPRODUCTID = SdkInfo.EN;                    //sdk产品id
    public static boolean DEBUGMODE = true;                         //debug模式
    public static boolean SAVELOG = false;                          //是否保存log
    public static String VersionName = "3.1.0";
    public static int VersionCode = 20170118;
    public static String SDKUITYPE = "TW";
    /**
     * Set only by the first getInstance call; later calls cannot change it.
     */
    public static boolean TESTMODE;
    public static final boolean PRINTREQUESTJSON = false;
    /**
     * Epoch millis stamped when the post-resume timer finishes; onPause measures foreground
     * seconds from it.
     */
    private static long activityStartTime;//整个compy 活动时间累计
    /**
     * Epoch millis stamped by initialize; onExit measures whole-session seconds from it.
     */
    private static long lifeStartTime; //一次活动生命周期总时间
    /**
     * Static, so the activity from the first getInstance call is the one used by every UI,
     * preference and tracker call in this class.
     */
    public static Activity context;
    public static AppEventsLogger logger;

    private static SkyGameSDK instance = null;
    /**
     * Pay-record order ids restored from preferences; a non-empty start id makes initialize report
     * both, after which the stored copies are cleared.
     */
    private String startOrderid = "";
    private String endOrderid = "";
    public static boolean isAllowthridpay = false;
    private boolean isGuest = true;


    public static boolean isForKakao = false;

    /**
     * Static game callbacks; the instance setters write here, so the class holds one login
     * listener and one bind listener in total.
     */
    public static SkyOnLoginListener mSkyOnLoginListener = null;
    public static SkyOnBindListenner mSkyOnBindListenner = null;
    public AppFlyersFactory appFlyersFactory = AppFlyersFactory.getInstance();
    /**
     * onLoginSuccess writes uid, and showPopWindow tests it for emptiness.
     */
    public static String uid = "";
    public static String timestamp = "";
    /**
     * Only read in this class: a non-empty notice_url shows the notice after login, and
     * endpage_url drives the exit-page decision in onExit.
     */
    public static String notice_url = "", endpage_url = "";
    public static boolean backfromPrivacy = false;

    /**
     * Exit-page URL and shown flag saved by earlier runs; the constructor loads them, and the flag
     * defaults to true when it was never stored.
     */
    public String url_before = "";
    public boolean is_shown = true;
    /**
     * Feature switches checked before every AppsFlyer and IgaWorks call in this class; IgaWorks
     * stays off unless changed before use.
     */
    public static boolean useAppFlyer = true;
    public static boolean useIgaWorks = false;
    private SharedPreferences sharedPreferences;

    /**
     * Loads persisted exit-page and pay-record state from the private "exit" preferences file,
     * using empty strings when keys are absent.
     */
    private SkyGameSDK(Activity context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("exit", Context.MODE_PRIVATE);
        url_before = sharedPreferences.getString("endpage_url", "");
        is_shown = sharedPreferences.getBoolean("endpage_shown", true);
        startOrderid = sharedPreferences.getString("start", "");
        endOrderid = sharedPreferences.getString("end", "");
    }

    /**
     * Synchronized lazy singleton: only the first call's activity and test flag take effect, and
     * later calls return the existing instance and ignore both arguments.
     */
    public synchronized static SkyGameSDK getInstance(Activity context, boolean ISTESTMODE) {
        if (instance == null) {
            SkyGameSDK.TESTMODE = ISTESTMODE;
            instance = new SkyGameSDK(context);
        }
        return instance;
    }

    /**
     * sdk内初始化数据
     */
    public void initialize() {
        // Starting the session clock here means onExit's duration covers everything from
        // initialize onward, including time spent in the background.
        lifeStartTime = System.currentTimeMillis();
        if (useAppFlyer) {
            appFlyersFactory.appFlyersInitialize();
            // Tracking starts with an empty uid; onLoginSuccess sets the real uid and starts
            // tracking again.
            appFlyersFactory.setSkyuid("");
            appFlyersFactory.appFlyersStartTracking();
        }
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        AppEventsLogger.activateApp(context.getApplication());
        facebookFactory = FacebookFactory.getInstance(context);

        // The pending pay record and the exit-page command wait for this callback, so both run
        // only after initialization succeeds; on error nothing further happens.
        new CmdInitialize(new CmdListener() {
            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(JSONObject data, final String msg) {

                if (useIgaWorks) {
                    IgawCommon.startApplication(context);
                }
                // Example: a stored start id "A" and end id "B" are sent as {start:"A", end:"B"}
                // under INNER_PAYRECORDHISTORY.
                if (!"".equals(startOrderid)) {
                    GLog.d("存在支付上报统计，正在进行中。。。");
                    JSONObject dataJson = new JSONObject();
                    try {
                        dataJson.put("start", startOrderid);
                        dataJson.put("end", endOrderid);
                        GLog.d("支付上报统计start" + startOrderid);
                        GLog.d("支付上报统计end" + endOrderid);
                        new CmdStatisticsEx(new SkyOnPayOrderRecordListener() {
                            @Override
                            public void SkyOnError(int error) {
                            }

                            @Override
                            public void SkyOnComplete(String responseStr, JSONObject jsonObject) {
                                // Only the stored copies are cleared, and only on success; a
                                // failed report leaves them in place for the next initialize.
                                sharedPreferences.edit().putString("start", "").commit();
                                sharedPreferences.edit().putString("end", "").commit();
                            }
                        }).doEvent(StatisticsEvent.INNER_PAYRECORDHISTORY, dataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // CmdEndPage is built with empty callbacks, so any result it produces is not
                // handled here.
                new CmdEndPage(new CmdListener() {
                    @Override
                    public void onSuccess(JSONObject data, String msg) {

                    }

                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                });
            }
        });

        // Runs right after the initialize command is created, without waiting for its callback.
        checkCrashLog();




    }


    /**
     * Reports a stored crash log once and then clears it, so the same log is not sent again at the
     * next start.
     */
    private void checkCrashLog() {
        String log = CrashLog.getLog();
        if (log.isEmpty()) {
            GLog.d("没有崩溃日志");
        } else {
            CmdReportErr cmdReportErr = new CmdReportErr();
            cmdReportErr.doReportErr(log);
            CrashLog.clear();
            GLog.d(log);
        }
    }


    public void onResume() {
        // Fires once after 200 ms; MyCount.onFinish then stamps the resume time and sends
        // ONRESUME.
        MyCount mc = new MyCount(200, 200);
        mc.start();
        if (useIgaWorks) {
            IgawCommon.startSession(context);
            IgawLiveOps.resume(context);
        }
    }

    /**
     * activity 生命周期onpause
     */
    public void onPause() {
        // Example: if the resume timer finished at 10,000 ms and the pause comes at 95,999 ms,
        // timelen is 85 after integer division. Before any timer has finished, activityStartTime
        // is still 0, so the value is seconds since the epoch.
        long timeLen = (System.currentTimeMillis() - activityStartTime) / 1000;//获取时间差 单位s
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("timelen", timeLen + "");
            //上传以便统法用户玩游戏时间
            new CmdStatisticsEx().doEvent(StatisticsEvent.ONPAUSE, dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
            GLog.d(e.getMessage());
        }
        if (useIgaWorks) {
            IgawCommon.endSession();
        }
    }

    /**
     * 退出sdk,这里做了两件事  1.退出时间统计  2.退出推荐（广告）
     */
    public void onExit() {
        long timeLen = (System.currentTimeMillis() - lifeStartTime) / 1000;//获取时间差 单位s
        // Saves the current URL so the next run's url_before holds it; the comparison below still
        // uses the value loaded at startup.
        SkyGameSDK.context.getSharedPreferences("exit", Context.MODE_PRIVATE).edit().putString("endpage_url", endpage_url).commit();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("timelen", timeLen + "");
            //上传以便统法用户玩游戏时间
            new CmdStatisticsEx().doEvent(StatisticsEvent.ONEXIT, dataJson);


        } catch (JSONException e) {
            e.printStackTrace();
            GLog.d(e.getMessage());
        }


        //如果和上次的EndPageInfo中的url不同就显示《退出推荐》
        GLog.d("退出推荐URL" + endpage_url);
        // Example: with is_shown false, url_before "x" and endpage_url "y", the second branch sets
        // endpage_shown back to true and shows the page; with endpage_url "x" nothing is shown. An
        // empty URL never shows it.
        if (is_shown && !endpage_url.equals("")) {
            GLog.d("退出推荐判断显示并且URL不为NULL");
            EndPage.show(context, new SkyOnShowEndPageListenner() {

                @Override
                public void onFinish() {

                }
            });
        } else if (!endpage_url.equals("") && !endpage_url.equals(url_before)) {
            GLog.d("退出推荐判断URL和屏蔽URL不同并且并且URL不为NULL");
            // Re-enables the shown flag for later runs once a new URL appears.
            SkyGameSDK.context.getSharedPreferences("exit", Context.MODE_PRIVATE).edit().putBoolean("endpage_shown", true).commit();
            EndPage.show(context, new SkyOnShowEndPageListenner() {
                @Override
                public void onFinish() {

                }
            });

        }

    }


    /**
     * 计时器 activity 生命周期onresume  用于统计玩游戏时间
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The resume time is stamped only after the 200 ms delay, so a pause inside that
            // window reads the previous stamp.
            activityStartTime = System.currentTimeMillis();
            new CmdStatisticsEx().doEvent(StatisticsEvent.ONRESUME, null);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * 设置sky 登录监听
     *
     * @param skyOnLoginListener （必须）
     */
    public void setSkyOnLoginListener(SkyOnLoginListener skyOnLoginListener) {
        // Writes the static field; it must be set before any login method, since those otherwise
        // do nothing or only show a toast.
        this.mSkyOnLoginListener = skyOnLoginListener;
    }


    /**
     * 设置sky 账号绑定回调
     * @param skyOnBindListenner
     */
    public void setSkyOnBindListenner(SkyOnBindListenner skyOnBindListenner){
        this.mSkyOnBindListenner = skyOnBindListenner;
    }
    /**
     * 游客登录
     */
    public void guestLogin() {
        // Without a login listener this silently does nothing, unlike newLogin, which shows a
        // toast.
        if (checkLoginListener()) {
            CmdGuestLogin.getInstance(context, this).doLogin();
        }

    }

    /**
     * 游客登录是否显示隐私条款
     */
    public void guestLogin(boolean isShown) {
        if (isShown) {
            Privacy.show(context, new SkyOnShowPrivacyListenner() {
                @Override
                public void onFinish() {
                    guestLogin();
                }
            });
        } else {
            guestLogin();
        }
    }

    /**
     * 带隐私条款的登录
     */
    public void newLogin(final boolean isautoLogin) {

        if (checkLoginListener()) {
            // Only the KR product shows the privacy terms first, and auto-login then runs from the
            // dialog's onFinish.
            if (SDKPRODUCTID == SdkInfo.KR) {
                Privacy.show(context, new SkyOnShowPrivacyListenner() {
                    @Override
                    public void onFinish() {
                        autologin(isautoLogin);
                    }
                });
            } else {
                autologin(isautoLogin);
            }
        } else {
            ToastUtil.showToast(context, "请设置skyonLoginListener");
        }

    }

    /**
     * sky自动登录
     *
     * @param isautoLogin
     */
    public void autologin(boolean isautoLogin) {
        // Auto-login needs non-empty values from both getDvk and getUid on ServiceInfo; otherwise
        // an error toast is shown and the login screen opens.
        if (!ServiceInfo.getInstance().getDvk().equals("") && !ServiceInfo.getInstance().getUid().equals("")) {
            // Entry 0 of the account history is treated as the last used account: type 0 replays
            // guest login, and any other type logs in through that third party without UI, using
            // the saved email and third-party uid.
            if (AccountListHistory.getList().size() > 0 && isautoLogin) {
                AccountHistoryInfo accountHistoryInfo = AccountListHistory.getList().get(0);
                GLog.d("本地保存的最后一条账户" + accountHistoryInfo);
                GLog.d("本地保存的最后一条账户类型" + accountHistoryInfo.getAccounttype());
                if (accountHistoryInfo.getAccounttype() != 0) {
                    //调用第三方
                    ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                    thirdUserInfo.setEmail(accountHistoryInfo.getBoundEmail());
                    thirdUserInfo.setUser_id(accountHistoryInfo.getThirdUid());
                    CmdThirdLogin.getInstance(context, this).doThirdLoginNoUi(accountHistoryInfo.getAccounttype(), thirdUserInfo);
                } else {
                    guestLogin();
                }
            } else {
                // An empty history, or isautoLogin false, falls back to the login screen.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        } else {
            // The toast joins the first NETERROR entry with the entry for the current language
            // index.
            ToastUtil.showToast(context,
                    StringValues.NETERROR[0] + " " + StringValues.NETERROR[SdkLanguage.INDEX]);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 显示登录界面,展示隐私条款
     */
    public void login(boolean isShown) {
        if (isShown) {
            Privacy.show(context, new SkyOnShowPrivacyListenner() {
                @Override
                public void onFinish() {
                    login();
                }
            });
        } else {
            login();
        }
    }

    public void showPrivacy(SkyOnShowPrivacyListenner skyOnShowPrivacyListenner) {
        // Unlike the other dialogs, the privacy view is opened without passing the activity.
        Privacy.show(skyOnShowPrivacyListenner);
    }
    public  void showNotice(){

        // The finish callback is empty, so closing the notice triggers nothing.
        Notice.show(context, new SkyOnNoticeListener() {
            @Override
            public void onFinish() {

            }
        });

    }
    /**
     * 显示登录界面(打开SDK window)
     */
    public void login() {

        if (checkLoginListener()) {

            // Hands this object, itself a SkyOnLoginListener, to the login command.
            CmdLoginEx cmdLogin = CmdLoginEx.getInstance(this);
            cmdLogin.doLogin();

        }
    }


    /**
     * 显示绑定界面
     */
    public void bindguest() {
        // BindActivity opens only when a bind listener is set, because the bind callbacks below
        // forward to it without a null check.
        if (checkBindListener()) {
            Intent intent = new Intent(context, BindActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, "请设置skyonBindListener");
        }
    }

    private boolean checkLoginListener() {
        return (mSkyOnLoginListener != null);
    }

    private boolean checkBindListener() {
        return (mSkyOnBindListenner != null);
    }


    /**
     * 注销
     */
    public void signout() {

        // Clears both the in-memory account history and its stored copy, so the next autologin
        // finds no entries and opens the login screen.
        AccountListHistory.getList().clear();
        AccountListHistory.delete();

    }
    public FacebookFactory  facebookFactory;
    @Override
    public void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestamp) {
        GLog.d("notice_url" + notice_url);
        // Writes the static uid that showPopWindow checks; the isAllowthridpay argument is only
        // forwarded and does not update the static field of the same name.
        this.uid = uid;
        this.isGuest = isguest;
        GLog.d("isguest---->" + isguest);
        // Tracking restarts, now carrying the logged-in uid.
        if (useAppFlyer) {
            appFlyersFactory.setSkyuid(uid);
            appFlyersFactory.appFlyersStartTracking();
            appFlyersFactory.appFlyersLogin();
        }
        if(useIgaWorks){
            IgawCommon.setUserId(uid);
            IgawLiveOps.initialize(context);
            // The popup is shown on the UI thread whether or not a resource was received;
            // isReceive is only logged.
            IgawLiveOps.requestPopupResource(context, new LiveOpsPopupResourceEventListener() {
                @Override
                public void onReceiveResource(boolean isReceive) {
                    GLog.d("是否收到了弹窗推送" + isReceive);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IgawLiveOps.showPopUp(context, "defence", null);
                        }
                    });

                }
            });
        }
        // The game's listener is notified before the notice is shown.
        if (mSkyOnLoginListener != null) {
            GLog.d("回调的isGuest---->" + isguest);
            mSkyOnLoginListener.onLoginSuccess(uid, isguest, isAllowthridpay, sign, timestamp);
        }
        if (notice_url != null && !notice_url.equals("")) {
            showNotice();
        }



    }

    @Override
    public void onLoginError(int code, String msg) {
        // Assumes a login listener is set; after forwarding the error, the login screen is
        // reopened.
        mSkyOnLoginListener.onLoginError(code, msg);
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 测试第三方弹窗统计
     */
    public void showPopWindow() {
        // Does nothing until a login has stored a uid.
        if (TextUtils.isEmpty(this.uid)) {

        } else {
            if (useIgaWorks) {
                IgawLiveOps.showPopUp(context, "defence", null);
            }

        }


    }

    public void setUserInfo(String gameServerID, String gameLevel, String gameRoleID, String gameRoleName, String gameAccountid, String gameVipLv) {
        if ("1".equals(gameLevel) || (gameLevel != null && gameLevel.matches("\\d{1,9}") && Integer.parseInt(gameLevel) % 5 == 0)) {

        }
        // Each call reports a role level-up to AppsFlyer with the given server, role and level.
        if (useAppFlyer) {
            appFlyersFactory.setServiceId(gameServerID);
            appFlyersFactory.setRoleId(gameRoleID);
            appFlyersFactory.setLevel(gameLevel);
            appFlyersFactory.appFlyersRolelvlup();

        }
        // Stores the role data in the shared AccountInfo singleton, then sends the same six values
        // as a SETUSERINFO statistics event.
        AccountInfo accountInfo = AccountInfo.getInstance();
        accountInfo.setGameServerID(gameServerID);
        accountInfo.setGameLevel(gameLevel);
        accountInfo.setGameRoleID(gameRoleID);
        accountInfo.setGameRoleName(gameRoleName);
        accountInfo.setGameAccountid(gameAccountid);
        accountInfo.setGameViplv(gameVipLv);

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("gameserverid", gameServerID);
            dataJson.put("gamelevel", gameLevel);
            dataJson.put("gameroleid", gameRoleID);
            dataJson.put("gamerolename", gameRoleName);
            dataJson.put("gameaccountid", gameAccountid);
            dataJson.put("gameviplv", gameVipLv);
            new CmdStatisticsEx().doEvent(StatisticsEvent.SETUSERINFO, dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
            GLog.d(e.getMessage());
        }


    }

    // account bind callbacks
    @Override
    public void OnSuccess(boolean isGuest) {
        // The success and error bind callbacks show a localized toast and then forward to the
        // game's bind listener, which must already be set.
        ToastUtil.showToast(context,
                StringValues.UIBINDSUCCESS[SdkLanguage.INDEX]); // 账户绑定成功
        mSkyOnBindListenner.OnSuccess(isGuest);
    }

    @Override
    public void OnError(String errorMsg) {
        ToastUtil.showToast(context,
                StringValues.UIBINDFAIL[SdkLanguage.INDEX]); // 绑定失败
        mSkyOnBindListenner.OnError(errorMsg);
    }

    @Override
    public void OnCancel() {
        // 取消绑定时 不用做任何提示
        mSkyOnBindListenner.OnCancel();
    }
}
