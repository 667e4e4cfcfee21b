/*
 * Activity that runs Google Sign-In for the third-party login interface and returns the account's
 * id and email through a static callback. show, called on an instance used only as the interface,
 * stores the completion and close listeners in static fields and launches this activity. onCreate
 * builds a GoogleApiClient that requests email. If the manifest meta-data enables auto-login, it
 * starts the sign-in intent at once; otherwise a timer waits for the connection, signs out, then
 * signs in. The result returns through onActivityResult to handleSignInResult. Any failure,
 * cancel, back press or connection failure goes to onButtonClick, which calls the close listener
 * and finishes.
 */
package com.lorravel.skylinesdk.thirdlogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.lorravel.skylinelib.ThirdLogin.OnAutherComplete;
import com.lorravel.skylinelib.ThirdLogin.ThirdLoginInterface;
import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinelib.listener.ButtonClickListener;
import com.lorravel.skylinelib.utils.CheckGoogleService;

@SuppressLint("NewApi")
public class Skygoogleplus extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, ThirdLoginInterface, ButtonClickListener {

    /**
     * Marks the sign-in intent so onActivityResult can recognise its result.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    private ThirdUserInfo thirdUserInfo;
    /**
     * Static because show runs on a different instance from the launched activity; both listeners
     * must be set through show before the activity starts, as they are used without null checks.
     */
    private static OnAutherComplete mOnAutherComplete;
    private static ButtonClickListener mCloseButtonClickListener;
    /**
     * Set when the timer first sees a connection, so only one sign-out is triggered.
     */
    private Boolean hadSignOut = false;
    private CountDownTimer countDownTimer;
    /**
     * Grows by 100 per tick and is only logged.
     */
    long timeLen = 0;
    private boolean isAutoLogin = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is added, so this
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Must run before the isAutoLogin check below, which depends on it.
        iniMeta();
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        //与接口中加了OnConnectionFailedListener有关
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        //如果可以自动登录, 就不需要判断timeout
        if (!isAutoLogin) {
            // If the client has not connected within 3000 ms, onFinish does nothing and no sign-in
            // starts from the timer.
            iniDownTimer();
        }else{
            signIn();
        }
    }

    /**
     * Any exception leaves isAutoLogin false. This includes metaData being null when the
     * application declares no meta-data, which raises a NullPointerException here.
     */
    private void iniMeta(){
        PackageManager pm=getPackageManager();
        try {
            pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            isAutoLogin = appInfo.metaData.getBoolean("skyline.google.signin.autologin", false);
        }catch (Exception e1)
        {
            isAutoLogin = false;
        }
    }

    /**
     * An empty email or the literal text "null" is stored as "". On success the listener is called
     * before finish; a failed result closes the activity the same way a cancel does.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully, pass the account to the listener.
            GoogleSignInAccount acct = result.getSignInAccount();
            thirdUserInfo = new ThirdUserInfo();
            if (TextUtils.isEmpty(acct.getEmail()) || "null".equals(acct.getEmail())) {
                thirdUserInfo.setEmail("");
            } else {
                thirdUserInfo.setEmail(acct.getEmail());
            }
            thirdUserInfo.setUser_id(acct.getId());
            mOnAutherComplete.onAutherReturn(thirdUserInfo);
            finish();
        } else {
            onButtonClick("");
        }
    }

    private void iniDownTimer() {
        // Poll every 100 ms for up to 3 s; once connected, sign out and then sign in again.
        countDownTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeLen = timeLen +100;
                if(mGoogleApiClient.isConnected()&& !hadSignOut){
                    countDownTimer.cancel();
                    hadSignOut = true;
                    Log.d("lyx","timeLen=" + timeLen);
                    // mHandler turns message 1001 into signOut.
                    mHandler.sendEmptyMessage(1001);

                }
            }
            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();//开始计时
    }
    @Override
    protected void onStart() {
        super.onStart();
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            GoogleSignInResult result = opr.get();
        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.  Cross-device
            // single sign-on will occur in this branch.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    Log.d("lyxsign", "Auth.GoogleSignInApi onResult");
                }
            });
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK carrying RC_SIGN_IN is parsed; every other combination closes through
        // onButtonClick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } else {
                onButtonClick("");
            }
        } else {
            onButtonClick("");
        }
    }

    /**
     * Nothing happens if the client is not connected. Once sign-out completes, sign-in starts
     * whatever the status.
     */
    private void signOut() {
        if(mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            Skygoogleplus.this.signIn();
                            //不管是成功还是失败都去在自动登录
                        }
                    });
        }
    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public boolean isAavailably(Context context) {
        return CheckGoogleService.isAavailably(context);
    }

    /**
     * Starts this class as a new activity and passes accountType as an extra; the listeners it
     * stores are read by that new instance.
     */
    @Override
    public void show(Context context, int sdkProductId, int accountType, OnAutherComplete onAutherComplete, ButtonClickListener closeButtonClickListener) {
        mOnAutherComplete = onAutherComplete;
        mCloseButtonClickListener = closeButtonClickListener;

        Intent intent = new Intent(context, Skygoogleplus.class);
        intent.putExtra("accountType",accountType);
        context.startActivity(intent);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the toast, then closes through the same path as a cancel.
        Toast.makeText(this, "Can't connect to the google play service", Toast.LENGTH_SHORT).show();
        onButtonClick("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is swallowed, and the back key closes through the listener instead of a
        // plain finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                onButtonClick("");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onButtonClick(String key) {
        // Every caller in this class passes an empty key.
        mCloseButtonClickListener.onButtonClick(key);
        Skygoogleplus.this.finish();
    }

    /**
     * Message 1001, posted by the timer once connected, starts the sign-out that leads to sign-in.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Skygoogleplus.this.signOut();
                    break;
                default:
                    break;
            }
        }
    };
}
