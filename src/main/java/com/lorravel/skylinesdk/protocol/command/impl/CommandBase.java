/*
 * Base for SDK commands that send one JSON request and turn the JSON reply into a listener
 * callback. A caller first sets the command name, the parameters and the listener, then calls
 * doCommand. If the device info has no idfa, one is fetched asynchronously and the command resumes
 * on mHandler. Except for the initialize command, a missing dvk or uid makes it run CmdInitialize
 * first. doRequest builds a SkyRequest with this object as the HTTP callback, and onCompleted
 * parses the reply, lets the subclass preprocess a success and reports the outcome to the
 * listener.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorravel.skylinelib.http.HttpCallBackListener;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.base.SkyRequest;
import com.lorravel.skylinesdk.protocol.base.info.DeviceInfo;
import com.lorravel.skylinesdk.protocol.base.info.GetIdfa;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.base.info.SkyOnGetIdfaLisener;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;
import com.lorravel.skylinesdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommandBase implements HttpCallBackListener {

    /**
     * Replaced by each doRequest, so it holds only the request most recently sent.
     */
    SkyRequest skyRequest;

    public void setCommandName(String cmd) {
        command = cmd;
    }

    public void doCommand(){
        doCommand(false);
    }
    /**
     * The flag goes into a field because the idfa lookup resumes through mHandler, which has no
     * other way to get it.
     */
    public void doCommand(final boolean isFailedNeedToSave) {

        this.isFailedNeedToSave = isFailedNeedToSave;

        //如果没有idfa则去获取
        if(DeviceInfo.getInstance().getIdfa().equals("")) {

            // When GetIdfa.getFinish is already true, no new lookup starts and the command goes
            // ahead with the idfa still empty.
            if(!GetIdfa.getFinish) {
                GetIdfa getIdfa = new GetIdfa();
                getIdfa.ini_Idfa(new SkyOnGetIdfaLisener() {
                    @Override
                    public void OnFinish(String idfa) {
                        // A result of "-1" or "-2" is not stored, but the command resumes either
                        // way.
                        if(!idfa.equals("-1")&&!idfa.equals("-2")) {
                            DeviceInfo.getInstance().setIdfa(idfa);
                        }
                        // Message 1001 sends control back through mHandler to mDoCommand.
                        mHandler.sendEmptyMessage(1001);
                    }
                });
            }else{
                mDoCommand(isFailedNeedToSave);
            }

        }else{
            mDoCommand(isFailedNeedToSave);
        }

    }

    /**
     * The INITIALIZE check comes first because the initialize command must not depend on the dvk
     * and uid that it is meant to obtain.
     */
    private void mDoCommand(boolean isFailedNeedToSave){
        mIsFailedNeedToSave = isFailedNeedToSave;
        if(command.equals(Command.INITIALIZE)) {
            doRequest(mIsFailedNeedToSave);
        } else if (!ServiceInfo.getInstance().getDvk().equals("") //如果没有dvk则需要先去调用初始化
                && !ServiceInfo.getInstance().getUid().equals("")) { //如果没有uid则需要先去调用初始化
            doRequest(mIsFailedNeedToSave);
        }else{
            doInitialize();
        }
    }

    /**
     * This command's own request is sent only after CmdInitialize succeeds; an initialize error
     * goes straight to this command's listener and nothing else is sent.
     */
    private void doInitialize() {
        new CmdInitialize(new CmdListener() {
            @Override
            public void onError(int code, String message) {
                commandListener.onError(code, message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject, String message) {
                doRequest(mIsFailedNeedToSave);
            }
        });
    }

    private void doRequest(boolean isFailedNeedToSave){
        startTime = System.currentTimeMillis();
        // Passing this as the callback routes the reply to onCompleted or onException.
        skyRequest = new SkyRequest(isFailedNeedToSave, url, command, parJSONObject, this);
    }
    public void setParJSONObject(JSONObject par){
        this.parJSONObject = par;
    }

    public void setCommandListener(CmdListener cmdListener){
        this.commandListener = cmdListener;
    }

    String command;
    /**
     * Must be set before doCommand, since every result path calls it without a null check.
     */
    CmdListener commandListener;
    boolean isFailedNeedToSave;

    long startTime = -1;
    /**
     * Reset to empty at the start of onCompleted; failure text always uses entry 1 of the message
     * array, whatever the current language.
     */
    String commandErrMsg = "";
    String url;
    JSONObject parJSONObject;
    boolean mIsFailedNeedToSave;

    public CommandBase(String url) {
        this.url = url;
    }

    /**
     * new Handler() binds to the looper of the thread that creates this object, so message 1001 is
     * handled there.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    mDoCommand(isFailedNeedToSave);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the four login-type commands show a toast. With SkyGameSDK.isForKakao set, the server
     * msg is shown; otherwise it is the result's accountname (empty if absent or unreadable), a
     * space, then the localized login-success text.
     */
    private void showSuccMsg(final JSONObject result, final String msg) {
        if (command.equals(Command.SKY_LOGIN) || command.equals(Command.REG_NAME_ACCOUNT) ||
                command.equals(Command.THIRD_LOGIN) || command.equals(Command.GUEST_LOGIN)) {
            String tValue = "";
            if (result.has("accountname"))
                try {

                    tValue = result.getString("accountname");

                } catch (JSONException e) {
                    e.printStackTrace();
                    GLog.d(e.getMessage());
                }
            if (isFailedNeedToSave) {

            }
            if(SkyGameSDK.isForKakao) {
                ToastUtil.showToast(SkyGameSDK.context, msg);
            }else{
                ToastUtil.showToast(SkyGameSDK.context, tValue + " " + StringValues.UILOGINSUCCESS[SdkLanguage.INDEX]);
            }

        }

    }
    private void showErrorMsg(String msg) {

    }

    @Override
    public void onException(String exceptionMsg) {
        commandErrMsg = exceptionMsg;
        showErrorMsg("("+StringValues.NETERROR[0]+")" + StringValues.NETERROR[SdkLanguage.INDEX]);
        // Entry 0 of NETERROR is parsed as the numeric error code, and the text is taken at
        // SdkLanguage.INDEX.
        commandListener.onError(Integer.parseInt(StringValues.NETERROR[0]),StringValues.NETERROR[SdkLanguage.INDEX]);

    }

    @Override
    public void onCompleted(String response) {

        JSONObject itemJson;
        commandErrMsg = "";
        try {
            itemJson = new JSONObject(response);
            //如果返回有错误代码
            if (itemJson.has("code")){
                String code = itemJson.optString("code");
                String msg = itemJson.optString("msg");
                JSONObject result;
                if (itemJson.has("result")) {
                    // If result is present but not an object, getJSONObject throws JSONException
                    // and control falls to the parse-error branch below.
                    result = itemJson.getJSONObject("result");
                }else{
                    result = new JSONObject();
                }

                // Integer.parseInt throws NumberFormatException for a non-integer code, and the
                // JSONException catch does not handle that.
                int reCode = Integer.parseInt(code);
                if(reCode == 0){ //成功
                    // Runs before the listener, so subclass state is already updated when the
                    // caller sees success.
                    preprocessInfo(result);
                    showSuccMsg(result,msg);
                    Log.i("tj123", result.toString());
                    commandListener.onSuccess(result,msg);

                }else{ //错误
                    showErrorMsg(msg);
                    commandListener.onError(reCode,msg);

                }
            }else{ //返回中没有错误代码,返回的也不是正常的格式
                commandErrMsg = "("+ StringValues.RESPONSEJSONERROR[0]+")" + StringValues.RESPONSEJSONERROR[1];
                showErrorMsg("("+StringValues.RESPONSEJSONERROR[0]+")" + StringValues.RESPONSEJSONERROR[SdkLanguage.INDEX]);
                commandListener.onError(Integer.parseInt(StringValues.RESPONSEJSONERROR[0]),StringValues.RESPONSEJSONERROR[SdkLanguage.INDEX]);

            }
        } catch (JSONException e) {
            GLog.d(e.toString());
            commandErrMsg = "("+ StringValues.RESPONSEJSONERROR[0]+")" + StringValues.RESPONSEJSONERROR[1];
            showErrorMsg("("+StringValues.RESPONSEJSONERROR[0]+")" + StringValues.RESPONSEJSONERROR[SdkLanguage.INDEX]);
            commandListener.onError(Integer.parseInt(StringValues.RESPONSEJSONERROR[0]),StringValues.RESPONSEJSONERROR[SdkLanguage.INDEX]);

        }

    }
    /**
     * Subclass hook, called only for a reply whose code is 0; gets an empty object when the reply
     * has no result.
     */
    abstract void preprocessInfo(JSONObject result);

}
