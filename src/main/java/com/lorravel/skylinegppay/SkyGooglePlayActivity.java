/*
 * Runs a single in-app purchase behind a white screen with a spinner. The product, order, price
 * and key extras from the launching Intent drive the chain: IabHelper setup, inventory query,
 * consuming any owned copy, then getPrice. getPrice consumes leftover purchases, reads the SKU
 * details and asks PayManager for an order id, and MSG_BUY then starts the purchase flow. After
 * the purchase callback, the item is consumed and paySuccessAck reports to PayManager. The window
 * closes only once both isHaveOnActivityResult and isAckOrderToSkyLineOk are true, or when an
 * error dialog, a back press or a resume after a pause ends it.
 */
package com.lorravel.skylinegppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.lorravel.skylinegppay.util.IabHelper;
import com.lorravel.skylinegppay.util.IabResult;
import com.lorravel.skylinegppay.util.Inventory;
import com.lorravel.skylinegppay.util.Loglisener;
import com.lorravel.skylinegppay.util.Purchase;
import com.lorravel.skylinegppay.util.SkuDetails;
import com.lorravel.skylinesdk.InnerStatistics;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.pay.impl.PayManager;
import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.util.AppFlyersFactory;
import com.lorravel.skylinesdk.util.FacebookFactory;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SkyUiUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Loglisener so that IabHelper's log lines come back through logText and go to GLog.
 */
public class SkyGooglePlayActivity extends Activity implements Loglisener{
	/**
	 * Passed to launchPurchaseFlow, and given back through onActivityResult to
	 * mHelper.handleActivityResult.
	 */
	public static final int RC_REQUEST = 10001; // arbitrary number, but must be unique only within your app
	
	/**
	 * The leftover purchase lists in the getPurchases bundle are read only when its response code
	 * equals this value.
	 */
	private static final int BILLING_RESPONSE_RESULT_OK = 0;

    /**
     * Bundle keys read from the getPurchases and billing replies; getPrice reads the three list
     * keys only when RESPONSE_CODE is OK.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * 是否完成订单提交
     */
    private boolean isAckOrderToSkyLineOk = false;
    /** 购买后的消耗操作是否已完成(购买失败时无需消耗) */
    private boolean isHaveOnActivityResult = false;	
    /**
     * Raw billing service taken from mHelper in getPrice and called directly for getPurchases,
     * consumePurchase and getSkuDetails.
     */
    private IInAppBillingService billingservice;
    /**
     * Order id from the "cporderid" extra, forwarded unchanged as the first argument of
     * SubmitOrder.
     */
    private String cporderid;
    /** 游戏方传过来的产品计费价格 */
    private String mCpPrice ="";
    /** google 后台实时返回的当前计费价格 */
    private String mCurrentPrice = "";
    
    /** google 后台实时返回的当前计费价格符号。如$ */
    private String mCurrency_code;
    /** google 后台实时返回的当前计费货币币种 */
    private String mCurrency;  
    private TextView showText;
    private Context context;
    private Activity activity;
    /**
     * Created in initData and set to null in onDestroy; each async callback checks it for null
     * before using it.
     */
    private IabHelper mHelper;

  	private PayManager payManager;
  	/**
  	 * Sent to SubmitOrder as the billing type and to InnerStatistics.onPayFinish as the channel
  	 * name.
  	 */
  	String billingType = "googleplay";
  	private String merpriv;
    /**
     * From the "timestamp" extra; it becomes the suffix of the broadcast action, so only a
     * receiver registered for this value hears this purchase's result.
     */
    private String timeStamp;
    private int total;
    private String purchaseToken;
    
    /** 签名所用秘钥 */
    private String base64EncodedPublicKey;
    
    /**
     *  Permitted purchases must contain this marker in their developer payload.
     */
    private static final String payload = "com.skylinematrix.googplay_";
    
    /** 游戏方传过来的产品id */
    private String mCurrentPorductId;    
    /** google 后台返回的产品名称 */
    private String mCurrentPorductName;    
    /** google 后台返回的产品描述 */
    private String mCurrentPorductDescription;    
    
    private String packageName;  
    private int google_play_services_lib_api_version;
    /**
     * Reset at the start of getPrice and set when any SKU detail entry parses; it decides between
     * submitting an order and MSG_NOTFOUND.
     */
    private Boolean mIsHaveProduct= false;
    /**
     * Set true only after a purchase passes the failure and payload checks; doFinish maps it to
     * the "ok" or "failed" broadcast and result 0 or 1.
     */
    private boolean isBuySucced=false;
    
    /** 当前可执行的actvity活动的时间 */
    long startTime=-1;
    /**
     * Set first thing in doFinish; showMsg and the consume-failure dialog check it, so no new
     * dialog is shown once the activity is finishing.
     */
    private boolean isActivityFinish=false;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {  
    	// A window feature must be requested before any content view is set, so this comes before
    	// both setContentView calls.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState); 
        Intent intent = getIntent();
        packageName = getPackageName();
        this.mCurrentPorductId = intent.getStringExtra("productId");
        this.cporderid = intent.getStringExtra("cporderid");
        this.mCpPrice=intent.getStringExtra("price");
        this.merpriv=intent.getStringExtra("merpriv");    
        this.timeStamp = intent.getStringExtra("timestamp");
        this.base64EncodedPublicKey=intent.getStringExtra("base64EncodedPublicKey");        
        this.context=this;    
        google_play_services_lib_api_version = SkyUiUtils.getResourceId(context, "google_play_services_version", "integer");
        GLog.d("google_play_services_version="+google_play_services_lib_api_version);
        this.payManager = new PayManager(this);
        showText=new TextView(this);
        setContentView(showText);  
        // Start of the time span that doFinish hands to InnerStatistics.onPayFinish.
        startTime =System.currentTimeMillis();
		setContentView(createMyUi());
        
        initData();	
    }

	/**
	 * Builds the helper with the key from the Intent and starts async setup. Every later step is
	 * chained from the setup callback, so nothing billing-related runs before setup succeeds.
	 */
	private void initData() {		
		activity=this;
		mHelper = new IabHelper(this, base64EncodedPublicKey);
	    mHelper.enableDebugLogging(true, "skyline");
	    mHelper.getService();
	    mHelper.SetLoglisener(this);
		     		    
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	         @Override
			public void onIabSetupFinished(IabResult result) {
	             GLog.d("初化完成...");
	             GLog.d("Response::"+result.getResponse());
	             GLog.d("Message::"+result.getMessage());
	             // On a failed setup, the numeric response code is shown in a dialog whose ok
	             // button calls doFinish, and the "failed" result is broadcast.
	             if (!result.isSuccess()) {
	            	 GLog.d("isSuccess::"+result.isSuccess());
	            	 showMsg(""+result.getResponse());
	                 return;
	             }
	             if(mHelper!=null){
		             // The true flag asks for product details as well as owned purchases.
		             mHelper.queryInventoryAsync(true,mGotInventoryListener);
	             }	         
	             // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
	         }
	     }); 
	    
      
	}
	
	/**
	 * Records that the activity has been paused at least once; onResume reads this.
	 */
	@Override
    protected void onPause() {
    	Log.e("msg", "onpause 调用了");
    	isresume = true;
    	super.onPause();
    }

    private boolean isresume=false;
    @Override
    protected void onResume() {
    	// Once onPause has run, the next onResume ends the activity with finish() directly rather
    	// than through doFinish.
    	if (isresume) {
    		 // finish the current activity
              Log.e("msg", "onResume 调用了");
              finish();
    	}
    	super.onResume();
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        	if (result.isFailure()) {
        		GLog.d("result.isFailure()");
        		getPrice();
        	}else{
                /*
                 * Check for items we own. Notice that for each purchase, we check
                 * the developer payload to see if it's correct! See
                 * verifyDeveloperPayload().
                 */
        		Purchase gasPurchase = inventory.getPurchase(mCurrentPorductId);
        		if ((gasPurchase != null) && verifyDeveloperPayload(gasPurchase)) {
        			GLog.d("gasPurchase != null");
        			if(mHelper!=null)
        			mHelper.consumeAsync(gasPurchase,mIniConsumeFinishedListener);
        		}else{
        			GLog.d("gasPurchase = null");
        			getPrice();	
        		}          		
        	}
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
       @Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            showToTextView("购买操作完成: " + result+", 购买的产品: "+ purchase);
            int response = result.getResponse();
            showToTextView(response+"");
            if (result.isFailure()) {
            	showToTextView(response+"result");   
            	isAckOrderToSkyLineOk=true;
            	isHaveOnActivityResult=true;
            	autoCheckCanCloseWindow(); 
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
            	isAckOrderToSkyLineOk=true;
            	isHaveOnActivityResult=true;
            	 autoCheckCanCloseWindow(); 
                return;
            }
         // 如果买完成以后，就应该进行商品已经消费的回调 
            isBuySucced=true; 
            showToTextView("购买成功. mSkyOrderid="+mSkyOrderid);
            mGoogleOrderid = purchase.getOrderId();
            purchaseToken = purchase.getToken();
            showToTextView(purchase.getOriginalJson());
            GLog.d("上传支付结果到服务器mGoogleOrderid-->"+mGoogleOrderid);
	        if (purchase.getSku().equals(mCurrentPorductId)) {
	        	showToTextView("购买的产品是金币， 执行消耗操作。"); 
	        	/** 自动消耗掉 */ 
	            if(mHelper!=null)
	            mHelper.consumeAsync(purchase, afterBuyConsumeFinishedListener);
	        }else{
	        	showToTextView("购买的产品类型，不需要执行消耗操作。"); 
	        }  
	        paySuccessAck(mCurrentPorductId, mSkyOrderid,mGoogleOrderid,purchaseToken);
        }
    };
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mIniConsumeFinishedListener = 
        new IabHelper.OnConsumeFinishedListener() {
        @Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
           showToTextView("消耗操作完成. 产品为: " + purchase + ", 结果: " + result);
           if (result.isSuccess()) {
        	   showToTextView("购买前旧产品消耗成功！");
        	   getPrice();
           }else{	            	
        	   showToTextView("购买前旧产品消耗失败！");
        	   if(!isActivityFinish){
        		   new Handler().post(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(context)
							.setTitle("")
							.setMessage("Consume old product failed,please tray again later!")
							.setPositiveButton("ok",
									new DialogInterface.OnClickListener() {
		
										@Override
										public void onClick(
												DialogInterface dialoginterface,
												int i) {
											isBuySucced=false;
											doFinish();
										}
		
									}).show();
					}
        		   });
        	   }
           }
        }
    };
    
    
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener afterBuyConsumeFinishedListener = 
        new IabHelper.OnConsumeFinishedListener() {
        @Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
           showToTextView("afterBuy消耗操作完成. 产品为: " + purchase + ", 结果: " + result);
           if (result.isSuccess()) {
        	   showToTextView("afterBuy消耗成功！");
           }else{	            	
        	   showToTextView("afterBuy消耗失败！");
           }
           isHaveOnActivityResult=true;
        }
    };  
   
  
    
    private String mGoogleOrderid;
    /**
     * Server order id set in SubmitOrder's completion callback before MSG_BUY is sent; it is then
     * used for the purchase report and appFlyersFactory.
     */
    private String mSkyOrderid;
    
 /**
  * Created during construction on the main thread, so the cases here, including
  * launchPurchaseFlow, run on that thread whatever thread SubmitOrder's callback uses.
  */
 protected Handler mHandler = new Handler(){
	 
		@Override
		public void handleMessage(Message msg) {
            // For the empty messages MSG_BUY and MSG_NOTFOUND this is null; only case 1 reads it.
            String tips = (String) msg.obj;
            switch(msg.what) { 
            case 1:  
                showText.setText(tips+"\n"+showText.getText().toString());
                break;
            case MSG_BUY: 
            	isBuySucced=false;
        		showToTextView("开始调 google 支付   " +mSkyOrderid+","+ mCurrentPorductId);
        		if(mHelper!=null)
        		mHelper.launchPurchaseFlow(activity,mCurrentPorductId,RC_REQUEST,
        		                mPurchaseFinishedListener, payload);	
	        break;
	       // Reached when getPrice found no SKU details; the dialog's ok button then finishes with
	       // "failed".
	       case MSG_NOTFOUND:
	        	showMsg("Not found " + mCurrentPorductId);
	        	break;
   		 default:
   			break;
   	 }
   	 
    }
 };
 private static final int MSG_BUY = 2;
 private static final int MSG_NOTFOUND = 5;
 private ArrayList<String> list;
 /**
  * Runs synchronously on the calling thread. It first consumes every unconsumed in-app purchase,
  * then fetches details for the single requested SKU, and either submits a server order or posts
  * MSG_NOTFOUND.
  */
 private void getPrice() {
	 GLog.d("getPrice...");
	 mIsHaveProduct=false;
	 isBuySucced=false;
	 if(mHelper!=null){
     ArrayList<String> skus = new ArrayList<String>();
     skus.add(mCurrentPorductId); 
          
     billingservice = mHelper.getService();
     // 先消耗所有未消耗的已购商品（漏单）
		try {
			Bundle ownedItems = billingservice.getPurchases(3, packageName, "inapp", null);
			// Read as Number, so either an Integer or a Long in the bundle converts to int.
			int response = ((Number) ownedItems.get(RESPONSE_CODE)).intValue();
			if (response == BILLING_RESPONSE_RESULT_OK
					&& ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST)
					&& ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
					&& ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {

				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
				GLog.d("漏单数 "+purchaseDataList.size());
				// Consumes every owned in-app item, not only mCurrentPorductId. Each item has its
				// own try, so one bad entry doesn't stop the rest.
				for (int i = 0; i < purchaseDataList.size(); i++) {
					try {
						JSONObject purchaseData = new JSONObject(purchaseDataList.get(i));
						GLog.d("purchaseDatalist"+i+"---->"+purchaseData);
						// optString yields an empty string when the field is missing, and that
						// empty token is still passed to consumePurchase.
						String token = purchaseData.optString("purchaseToken");
						billingservice.consumePurchase(google_play_services_lib_api_version, packageName, token);
		
						showToTextView("漏单 第"+i);
					} catch (Exception e) {
						showToTextView("漏单出错 第"+i+" "+e);
					}
				}
			} 
   	

		} catch (RemoteException e1) {
			e1.printStackTrace();
			showToTextView("处理漏单取 ownedItems 出错 "+e1);
		}

                
         Bundle querySkus = new Bundle();
         // The query list holds only the requested product id.
         querySkus.putStringArrayList("ITEM_ID_LIST", skus);
     	try {
 			Bundle 	skuDetails = billingservice.getSkuDetails(3,packageName, "inapp", querySkus);
                 ArrayList<String> responseList
                     = skuDetails.getStringArrayList("DETAILS_LIST");
                 // A null list leaves mIsHaveProduct false, and the flow ends in MSG_NOTFOUND.
                 if (responseList != null){
                     for (String thisResponse : responseList) {
                         try {
							SkuDetails d = new SkuDetails(thisResponse);
							GLog.d("SKudetail--->"+d.toString());
							GLog.d("SKudetail hisResponse-->"+thisResponse);
							mCurrency_code = d.getPrice_currency_code();	
							mCurrentPorductId = d.getSku();
							mCurrentPorductName= d.getTitle();
							mCurrentPorductDescription= d.getDescription();
							mCurrency = d.getPrice_currency();
							// The price is filled only while still empty. With two detail entries,
							// the price comes from the first, while name, currency and the other
							// fields come from the last.
							if(mCurrentPrice==null||"".equals(mCurrentPrice))
								mCurrentPrice = d.getPrice();	
							mIsHaveProduct=true;		 
							 
						} catch (JSONException e) {
							e.printStackTrace();
						}
                     }
                 }
 		} catch (RemoteException e) {
 			e.printStackTrace();
 		}
     
     
	if(mIsHaveProduct)
	{
		submitOrderToSkyLine();
	}else{
		mHandler.sendEmptyMessage(MSG_NOTFOUND);
	}
  }
}
 


	/** 向本您服务器申请新的订单号*/ 
    private  void submitOrderToSkyLine(){ 
    	payManager.SubmitOrder(cporderid, mCpPrice,""+ mCurrentPrice, mCurrentPorductId, billingType,mCurrency,mCurrency_code, merpriv,new SkyOnPayOrderRecordListener() {
			
			@Override
			public void SkyOnError(int errCode) {
				GLog.d("regOrderToskyline 错误 code="+errCode);
				showMsg("向服務器申請訂單號時出錯！");
			}
			
			@Override
			public void SkyOnComplete(String skyOrderid,  JSONObject data) {
				//支付流程开始
				mSkyOrderid=skyOrderid;
				mHandler.sendEmptyMessage(MSG_BUY);				
			}
		} );
	
    }
    
    private FacebookFactory facebookFactory;
    private AppFlyersFactory appFlyersFactory ;
    
    {
    	// Instance initializer: runs during construction, before onCreate, and takes both
    	// singletons using SkyGameSDK.context.
    	appFlyersFactory = AppFlyersFactory.getInstance();
    	facebookFactory = FacebookFactory.getInstance(SkyGameSDK.context);
    }
    
    /**
     * 
     * @param pid 商品ID
     * @param florderid 本地支付订单
     * @param googleorderid  google生成的订单
     **/
   private void paySuccessAck(final String pid,final String florderid,final String googleorderid,String purchaseToken){
	   GLog.d("购买后开始上报支付成功结果到SKY服务器...");
	   
	   payManager.PayOrderAck(florderid, googleorderid,"", mCurrentPorductId, purchaseToken,new SkyOnPayOrderRecordListener() {
			
			@Override
			public void SkyOnError(int errCode) {
				GLog.d("paySuccessAck 错误 code="+errCode);
				showMsg("支付上報時出錯！");
				autoCheckCanCloseWindow();
			}
			
			@Override
			public void SkyOnComplete(String skyOrderid, JSONObject data) {
				GLog.d("购买后上报SKY服务器成功");
				isAckOrderToSkyLineOk=true;
				if (SkyGameSDK.useAppFlyer) {
					appFlyersFactory .appFlyersPurchase(mCurrency, mCurrentPorductId, mSkyOrderid, mCurrency_code,"google");
				}
				facebookFactory.facebookPurchases("googleplay", mCurrency, mCurrentPorductId, mCurrency_code);
				autoCheckCanCloseWindow();
			}
		} );
    }    
   
   @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		showToTextView("onActivityResult("+requestCode+","+resultCode+","+data);
		if (mHelper== null) return;
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}		
		else {
			showToTextView("onActivityResult结果已被IABUtil处理.");
		}
	}       
	
	/**
	 * Both flags must be true. Example: a successful buy whose consume finished sets
	 * isHaveOnActivityResult, and the ack callback then sets isAckOrderToSkyLineOk and closes
	 * here.
	 */
	private void autoCheckCanCloseWindow() {
		GLog.d("autoCheckCanCloseWindow ");
		GLog.d("isHaveOnActivityResult="+isHaveOnActivityResult);
		GLog.d("isAckOrderToSkyLineOk="+isAckOrderToSkyLineOk);
		if(isHaveOnActivityResult&&isAckOrderToSkyLineOk){
			doFinish();
		}
	}  
	 
	/** Verifies the developer payload of a purchase.*/
    boolean verifyDeveloperPayload(Purchase p) {
        System.out.println("p.getDeveloperPayload(): " + p.getDeveloperPayload());
        return p.getDeveloperPayload().toLowerCase().contains("com.skylinematrix.googplay_");
    }
    
  
     @Override
    protected void onDestroy() {
    	super.onDestroy();
		try {
			if (null != mHelper) {
				mHelper.dispose();
				mHelper = null;
			}
		} catch (Exception e) {
		}
	}
    /**
     * Only writes to GLog; it does not touch showText.
     */
    private void showToTextView(String tips){ 
    	GLog.d(tips);
   } 
    
    /**
     * Every message shown here ends the activity through doFinish when ok is pressed; nothing is
     * shown when the activity is already finishing or context is null.
     */
    private void showMsg(String msg){
    	if(!isActivityFinish&&context!=null){
		 	new Handler().post(new Runnable() {
					@Override
					public void run() {			
						new AlertDialog.Builder(context) 
						.setTitle("") 
						.setMessage(msg) 
						.setPositiveButton("ok",new     DialogInterface.OnClickListener() { 
							@Override
							public void onClick(DialogInterface dialoginterface, int i) { 
								doFinish(); 
							} 
						}).show(); 						
					}
	    		});
		 	
    }
    }
    
    /**
     * Always sends two broadcasts: first "ok" (result 0) when isBuySucced, otherwise "failed"
     * (result 1), then "closed". startTime of -1 skips the statistics call.
     */
    private void doFinish(){
    	isActivityFinish=true;
    	int result;
   	 if(isBuySucced){
   		 sendBroadcastLoginState("ok","");   
   		 result=0;
   	 }else{
   		 sendBroadcastLoginState("failed","");   
   		 result=1;
   	 }
   	 sendBroadcastLoginState("closed","");    
   	 if(startTime!=-1){
		    long timeLen =System.currentTimeMillis()-startTime;
		    InnerStatistics.onPayFinish(billingType, timeLen,result);
   	 }
   	 finish();
    }
    
    /**
     * Action is "com.lorravel.sdk.googleplay." plus timeStamp, with extras "loginstate" and
     * "tips".
     */
    private void sendBroadcastLoginState(String state,String tips){ 
		Intent intent=new Intent();
		intent.setAction("com.lorravel.sdk.googleplay."+timeStamp);
		intent.putExtra("loginstate",state);
		intent.putExtra("tips",tips); 
		context.sendBroadcast(intent);
     } 
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs doFinish, which broadcasts "failed" unless a purchase already succeeded, and
		// the key still goes on to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			doFinish();
		}
		return super.onKeyDown(keyCode,event);
	}
    /**
     * Loglisener callback through which IabHelper's logs reach GLog.
     */
    @Override
	public void logText(String logs) {
		showToTextView(logs);
	}


	/**
	 * Full-screen white layout with one spinner of 100 scaled pixels. Example: scale 1.5 on
	 * 1080×1920 gives a 150-pixel spinner, left margin (1080-150)/2 = 465 and top 120+(1920-270)/2
	 * = 945, so its centre sits 60 pixels below the screen's middle.
	 */
	public View createMyUi() {//布局生成
		float proportion = SkyUiUtils.getScale(context);
		int screenWidth = SkyUiUtils.getScreenWidth(context);
		int screenheight = SkyUiUtils.getScreenHeight(context);

		ProgressBar progressBar = new ProgressBar(context);
		//父窗口
		RelativeLayout basePopWindowLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams baseWindowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		basePopWindowLayout.setBackgroundColor(SkyUiUtils.Color_white);
		
		basePopWindowLayout.setLayoutParams(baseWindowParams);


		
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams((int)(100 * proportion), (int)(100 * proportion));
		progressBar.setLayoutParams(progressBarParams);
		progressBarParams.leftMargin = (screenWidth - (int)(100 * proportion)) / 2;
		progressBarParams.topMargin  = (int)(80 * proportion) + (screenheight - (int)(180 * proportion)) / 2;

		basePopWindowLayout.addView(progressBar);
		
		return basePopWindowLayout;
	}  

}
