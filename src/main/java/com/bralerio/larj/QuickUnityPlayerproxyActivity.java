/*
 * Connects a Unity game to a channel login and payment SDK, and plays a video overlay on top of
 * the Unity view. Scripts call the public request methods. Most of them post a message to
 * mHandler, so the SDK call runs on the main thread in handleMessage. SDK results come back
 * through the notifier inner classes and callUnityFunc to the game object named by
 * setUnityGameObjectName. Video requests run on the UI thread. They either play a file already on
 * disk, or fetch a play auth over the network and pass it to the download manager, which streams
 * and saves the video. Video events go back as JSON to the "sdk" object's platform_msg method. SDK
 * setup runs only once the phone-state and storage permissions are granted, from doInit or from
 * onRequestPermissionsResult.
 */
package com.bralerio.larj;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.ShareInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the product code and key that both setup paths pass to Sdk.init. The activity
 * is also the Handler.Callback for mHandler, so every queued SDK request ends up in handleMessage.
 */
public abstract class QuickUnityPlayerproxyActivity extends UnityPlayerActivity implements Handler.Callback {

	private static final String TAG = "unity.support";
	private static final String FTAG = "FTAG";

	private boolean is_platform_login = true;
	private boolean mInit = false;
	private String userId = null;
	private JSONObject login_info = null;

	/**
	 * Set first thing in doPlayVideo, so it records the requested name even when that call returns
	 * early for missing permissions.
	 */
	private String cacheVideoName = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unity's own view is set up by the superclass first. The video_root layout is then added
		// over it at full size, and rootView keeps that frame so the video overlay can be inflated
		// into it and removed again.
		super.onCreate(savedInstanceState);
		Sdk.getInstance().onCreate(this);
		doInit();
		copyEncryptedFile();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.video_root, null);
		addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		rootView = findViewById(R.id.video_root);
	}

	public void doInit() {
		// Read from the current configuration and later passed to setIsLandScape in both setup
		// paths.
		isLandScape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		try {
			// These six lines only log the same two permissions through three checking APIs; they
			// do not affect the branch below.
			Log.e("PERMISSION_HDS", "READ_PHONE_STATE=====" + String.valueOf(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)));
			Log.e("PERMISSION_HDS", "WRITE_EXTERNAL_STORAGE=====" + String.valueOf(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
			Log.e("PERMISSION_HDS", "READ_PHONE_STATE=====" + String.valueOf(checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)));
			Log.e("PERMISSION_HDS", "WRITE_EXTERNAL_STORAGE=====" + String.valueOf(checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)));
			Log.e("PERMISSION_HDS", "READ_PHONE_STATE=====" + String.valueOf(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)));
			Log.e("PERMISSION_HDS", "WRITE_EXTERNAL_STORAGE=====" + String.valueOf(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
			// Setup needs both permissions. If either is missing, request code 1 is raised and
			// setup continues in onRequestPermissionsResult instead.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.e(TAG, "手机状态和内存读写权限已开，接下来进行SDK初始化逻辑");
				// Cached here, so getDeviceInfo returns this value and does not build it again.
				deviceInfo = DeviceInfo.create(this).toEncryptedJson("DEVICE_INFO_KEY");
				// The notifiers are registered before Sdk.init, so that the init result, and any
				// later login, pay or exit result, has a listener to reach.
				QuickSDK.getInstance()
						.setInitNotifier(initNotify)
						.setLoginNotifier(loginNotify)
						.setLogoutNotifier(logoutNotify)
						.setPayNotifier(payNotify)
						.setExitNotifier(exitNotify)
						.setIsLandScape(isLandScape)
						.setSwitchAccountNotifier(switchAccountNotify);
				Sdk.getInstance().init(this, getProductCode(), getProductKey());
				init_video_sdk();
				// Starts crash reporting and forwards login_info when it is set.
				// onRequestPermissionsResult repeats these same setup calls for the case where
				// permissions had to be asked for.
				loginSuccessToUnity();

			} else {
				Log.e(TAG, "doInit动态申请权限");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		} catch (Exception e) {
			Log.e(TAG, "doInit catch里面动态申请权限");
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}

	}

	public abstract String getProductCode();
	public abstract String getProductKey();


	public void init_sdk(String _app_id)
	{
	}

	public void init_video_sdk() {
		// The player is created before the download manager. onDestroy releases the player and
		// clears the manager's listeners inside the same null check.
		initAliyunVod();
		initAliyunDM();
	}

	private String deviceInfo = "";
	public String getDeviceInfo() {
		// Built lazily when doInit never got to fill it, for example while permissions were still
		// missing. The field starts as "", which also counts as empty.
		if(deviceInfo == null || deviceInfo.length() == 0)
			deviceInfo =  DeviceInfo.create(this).toEncryptedJson("DEVICE_INFO_KEY");
		return deviceInfo;
	}

	public void loginSuccessToUnity(){
		init_others();
		// The message goes to the fixed "sdk" object, not to gameObjectName, and is skipped
		// entirely while login_info is null.
		if(login_info != null)
			UnityPlayer.UnitySendMessage("sdk", "platform_msg", login_info.toString());
	}

	public void init_others(){
		// The last argument turns Bugly's debug mode off.
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	public boolean file_exists(String _path)
	{
		// Returns false both when the path is absent and when the File check throws, for example
		// with a SecurityException. It returns true only when exists() succeeds.
		try {
			Log.e(TAG, _path);
			File f = new File(_path);
			if(f.exists() == false) return false;
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public static String getAppName(Context a) {
		try{

			// Resolves the app label from its resource id. If the package lookup fails, the stack
			// trace is printed and null is returned.
			PackageManager pm= a.getPackageManager();
			PackageInfo pi=pm.getPackageInfo(a.getPackageName(), 0);
			// 应用程序信息的labelRes
			int labelRes = pi.applicationInfo.labelRes;
			return  a.getResources().getString(labelRes);

		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			return null;
		}
	}


	//告诉lua是使用平台登录还是手动登录
	public boolean is_platform_login(){
		return is_platform_login;
	}

	//获得手机型号
	public String getSystemModel(){
		return Build.MODEL;
	}



	//下面是sdk回调
	@Override
	protected void onPause(){
		super.onPause();
		Sdk.getInstance().onPause(this);
		// The player exists only after init_video_sdk has run, so before setup this only forwards
		// the pause to the SDK.
		if(aliyunVodPlayer != null){
			Log.d(FTAG, "onPause ===");
			aliyunVodPlayer.pause();
		}
	}


	@Override
	protected void onStop(){
		super.onStop();
		Sdk.getInstance().onStop(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		Sdk.getInstance().onResume(this);
		// start() is called whenever a player exists, so a video paused in onPause carries on from
		// where it stopped.
		if(aliyunVodPlayer != null){
			Log.d(FTAG, "onResume ===");
			aliyunVodPlayer.start();
		}
	}

	@Override
	protected void onStart(){
		super.onStart();
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected  void onRestart(){
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override
	protected  void onDestroy(){
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);
		// The player and the download manager are both created by init_video_sdk, so one null
		// check guards releasing the player and dropping the download listeners.
		if(aliyunVodPlayer != null){
			Log.d(FTAG, "onDestroy ===");
			aliyunVodPlayer.release();
			aliyunDM.clearDownloadInfoListener();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwarded so the channel SDK sees intents and results for screens it launched itself.
		Sdk.getInstance().onNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}


	/**
	 * The Unity object that every callUnityFunc message targets. While it is empty, those messages
	 * are dropped.
	 */
	private String gameObjectName;
	/**
	 * Holds an init result that arrived before gameObjectName was set. setUnityGameObjectName
	 * replays it and then resets it to INIT_DEFAULT.
	 */
	private int initState = INIT_DEFAULT;
	private static final int INIT_FAILED  = -1;
	private static final int INIT_DEFAULT = 0;
	private static final int INIT_SUCCESS = 1;
	private String mInitMsg = "";
	/**
	 * The what codes for mHandler. The values of MSG_EXTEND_FUNC_SHARE (108) and
	 * MSG_VERIFY_REALNAME (109) are also passed on to Extend as function and plugin codes.
	 */
	private static final int MSG_LOGIN  = 101;
	private static final int MSG_LOGOUT = 102;
	private static final int MSG_PAY  = 103;
	private static final int MSG_EXIT  = 104;
	private static final int MSG_ROLEINFO  = 105;
	private static final int MSG_EXTEND_FUNC = 106;
	private static final int MSG_EXTEND_CALLPLUGIN = 107;
	private static final int MSG_EXTEND_FUNC_SHARE = 108;
	private static final int MSG_VERIFY_REALNAME = 109;
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there whatever
	 * thread called the request method.
	 */
	Handler mHandler = new Handler(this);

	/**
	 * One instance of each notifier is created here and registered with QuickSDK in both setup
	 * paths.
	 */
	private QuickUnityInitNotify initNotify = new QuickUnityInitNotify();
	private QuickUnityLoginNotify loginNotify = new QuickUnityLoginNotify();
	private QuickUnitySwitchAccountNotify switchAccountNotify = new QuickUnitySwitchAccountNotify();
	private QuickUnityLogoutNotify logoutNotify = new QuickUnityLogoutNotify();
	private QuickUnityPayNotify payNotify = new QuickUnityPayNotify();
	private QuickUnityExitNotify exitNotify = new QuickUnityExitNotify();

	//QuickUnity  [运营] 公共接口  start
	boolean isLandScape = true;

	/**
	 * 判断游戏是否支持  帐号中心功能
	 */
	public boolean isSupportAccountCenter() {
		return true;
	}

	/**
	 * If gameObjectName is already known, the result goes to Unity at once. Otherwise it is stored
	 * in initState and mInitMsg: a failure with "timeout" sets INIT_FAILED, and a later
	 * setUnityGameObjectName sends {"msg":"timeout"} to onInitFailed.
	 */
	private class QuickUnityInitNotify implements InitNotifier {
		@Override
		public void onSuccess() {
			if (!TextUtils.isEmpty(gameObjectName)) {
				callUnityFunc("onInitSuccess" , new JSONObject().toString());
			} else {
				initState = INIT_SUCCESS;
			}
		}

		@Override
		public void onFailed(String msg, String detail) {
			if (!TextUtils.isEmpty(gameObjectName)) {
				JSONObject jsonobj = new JSONObject();
				try {
					jsonobj.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callUnityFunc("onInitFailed", jsonobj.toString());
			} else {
				//Transfer to send unity message.
				mInitMsg = msg;
				initState = INIT_FAILED;
			}
		}
	}

	private class QuickUnityLoginNotify implements LoginNotifier {
		@Override
		public void onSuccess(UserInfo userInfo) {
			// A null name, uid or token becomes "". Android's JSONObject.put with a null
			// channelToken removes that key, so the payload then lacks channelToken entirely.
			JSONObject json = new JSONObject();
			try {
				String userName = userInfo.getUserName() == null ? "" : userInfo.getUserName();
				json.put("userName" , userName);
				String uid = userInfo.getUID() == null ? "" : userInfo.getUID();
				json.put("userId" , uid);
				String token = userInfo.getToken() == null ? "" : userInfo.getToken();
				json.put("userToken" , token);
				json.put("channelToken" , userInfo.getChannelToken());
				json.put("msg" , "success");
			} catch (Exception e) {
				e.printStackTrace();
			}
			callUnityFunc("onLoginSuccess", json.toString());
		}

		@Override
		public void onCancel() {
			JSONObject json = new JSONObject();
			try {
				json.put("msg", "cancel");
			} catch (Exception e) {

			}
			callUnityFunc("onLoginFailed", json.toString());
		}

		@Override
		public void onFailed(String msg, String detail) {
			JSONObject json = new JSONObject();
			try {
				json.put("msg", msg);
			} catch (Exception e) {

			}
			callUnityFunc("onLoginFailed", json.toString());
		}
	}

	private class QuickUnitySwitchAccountNotify implements SwitchAccountNotifier {
		@Override
		public void onSuccess(UserInfo userInfo) {
			Log.d("quick_log", "切换账号成功");
			JSONObject json = new JSONObject();
			try {
				json.put("userName", userInfo.getUserName() == null ? "" : userInfo.getUserName());
				json.put("userId", userInfo.getUID() == null ? "" : userInfo.getUID());
				json.put("userToken", userInfo.getToken() == null ? "" : userInfo.getToken());
				json.put("channelToken", userInfo.getChannelToken());
				json.put("msg", "success");
			} catch (Exception e) {
				e.printStackTrace();
			}
			callUnityFunc("onSwitchAccountSuccess", json.toString());
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onFailed(String msg, String detail) {

		}
	}

	private class QuickUnityLogoutNotify implements LogoutNotifier {
		@Override
		public void onSuccess() {
			// Unlike the other callbacks, the payload is the plain string "success", not JSON. A
			// failed logout sends nothing.
			callUnityFunc("onLogoutSuccess" , "success");
		}

		@Override
		public void onFailed(String msg, String detail) {

		}
	}
	private class QuickUnityPayNotify implements PayNotifier {

		@Override
		public void onSuccess(String orderId, String cpOrderId, String extrasParams) {
			JSONObject json = new JSONObject();
			try {
				json.put("orderId" , orderId);
				json.put("cpOrderId" , cpOrderId);
				json.put("extraParam" , extrasParams);
			} catch (Exception e) {

			}
			callUnityFunc("onPaySuccess", json.toString());
		}

		@Override
		public void onCancel(String cpOrderId) {
			JSONObject json = new JSONObject();
			try {
				json.put("orderId" , "");
				json.put("cpOrderId" , cpOrderId);
				json.put("extraParam" , "");
			} catch (Exception e) {

			}
			callUnityFunc("onPayCancel" , json.toString());
		}

		@Override
		public void onFailed(String cpOrderId, String message, String trace) {
			JSONObject json = new JSONObject();
			try {
				json.put("orderId" , "");
				json.put("cpOrderId" , cpOrderId);
				json.put("extraParam" , message);
			} catch (Exception e) {

			}
			callUnityFunc("onPayFailed" , json.toString());
		}
	}

	private class QuickUnityExitNotify implements ExitNotifier {
		@Override
		public void onSuccess() {
			// As with logout, the payload is plain "success", and a failure sends nothing.
			callUnityFunc("onExitSuccess" , "success");
		}

		@Override
		public void onFailed(String msg, String detail) {

		}
	}
	////QuickUnity  [运营] 公共接口  end


	public void setUnityGameObjectName(String name) {
		// Example: init succeeded before this call, so initState is INIT_SUCCESS. This call sends
		// "{}" to onInitSuccess, then resets initState so that a second call does not replay it.
		gameObjectName = name;
		Log.d("quick_log", "gameObjectName=" + gameObjectName);
		switch (initState) {
			case INIT_SUCCESS:
				callUnityFunc("onInitSuccess", new JSONObject().toString());
				break;
			case INIT_FAILED:
				JSONObject jsonobj = new JSONObject();
				try {
					jsonobj.put("msg", mInitMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callUnityFunc("onInitFailed", jsonobj.toString());
				break;
		}
		// Reset on every path, including INIT_DEFAULT where nothing is sent.
		initState = INIT_DEFAULT;
	}

	/**
	 * 获取渠道服名称
	 */
	public String getChannelName() {
		// This getter and the ones below read AppConfig on each call; nothing is cached in the
		// activity.
		return AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
	}

	/**
	 * 获取渠道服版本号
	 */
	public String getChannelVersion() {
		return AppConfig.getInstance().getChannelSdkVersion();
	}

	/**
	 * 获取渠道码
	 */
	public int getChannelType() {
		return AppConfig.getInstance().getChannelType();
	}

	/**
	 * 获取SDK版本号
	 */
	public String getSDKVersion() {
		return AppConfig.getInstance().getSdkVersion();
	}

	/**
	 * 获取渠道配置参数
	 */
	public String getConfigValue(String key) {
		return AppConfig.getInstance().getConfigValue(key);
	}

	public String getCurrChannel() {
		return "";
	}

	/**
	 * 获取渠道是否有退出框
	 */
	public boolean isChannelHasExitDialog() {
		return QuickSDK.getInstance().isShowExitDialog();
	}

	/**
	 * 退出游戏，渠道没有退出框时弹出自己的确认框
	 */
	public void exit() {
		// There are three paths. With no QuickSDK instance, a local dialog's OK ends the process
		// through exitGame. When the channel has its own dialog, SDK_Exit runs at once. Otherwise
		// a local dialog's OK runs SDK_Exit, and the SDK's confirmation arrives through exitNotify
		// as onExitSuccess.
		if (QuickSDK.getInstance() == null) {
			new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitGame();
						}
					}).setNegativeButton("取消", null).show();
			return;
		}
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Log.e("EXIT_LOG", "渠道有退出框");
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SDK_Exit();
				}
			});
		} else {
			Log.e("EXIT_LOG", "渠道没有退出框");
			new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// onClick already runs on the UI thread, so runOnUiThread executes
							// SDK_Exit right away instead of queueing it.
							QuickUnityPlayerproxyActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SDK_Exit();
								}
							});
						}
					}).setNegativeButton("取消", null).show();
		}
	}

	private void SDK_Exit() {
		Sdk.getInstance().exit(this);
	}

	public void exitGame() {
		Log.d("quick_log", "调用了exitGame()");
		// System.exit ends the process right after finish() is requested, so this path does not
		// report an exit event to Unity.
		finish();
		System.exit(0);
	}

	/**
	 * 是否支持帐号切换接口
	 */
	public boolean isSupportLogout() {
		return true;
	}

	public void analytics_event(String eventID, String msg) {
	}

	public void analytics_pay(String json) {

	}

	//获取登录用户id
	public String getUserId_2() {
		// Asks the SDK for the user up to three times and returns null when no user is logged in.
		if(User.getInstance().getUserInfo(this) != null) {
			Log.e(TAG, "userId->" + User.getInstance().getUserInfo(this).getUID());
			return User.getInstance().getUserInfo(this).getUID();
		} else {
			Log.e(TAG, "user is null");
			return null;
		}

	}

	//登录接口
	public void requestLogin() {
		// Only queues the request; User.login runs later on the main thread in handleMessage.
		mHandler.sendEmptyMessage(MSG_LOGIN);
	}

	//登出
	public void requestLogout() {
		mHandler.sendEmptyMessage(MSG_LOGOUT);
	}

	//支付接口
	public void requestPay(String productCode,String productName,String productDesc,String quantifier,
						   String cpOrderId,String callbackUrl,String extrasParams,String productPrice,String productAmount,
						   String productCount,String serverName,String serverId,String roleName,String roleId,
						   String balance,String roleVip,String roleLevel,String partyName,String roleCreateTime) {
		OrderInfo mOrderInfo = new OrderInfo();
		mOrderInfo.setGoodsName(productName);
		mOrderInfo.setGoodsID(productCode);
		mOrderInfo.setGoodsDesc(productDesc);
		mOrderInfo.setQuantifier(quantifier);
		mOrderInfo.setCpOrderID(cpOrderId);
		mOrderInfo.setCallbackUrl(callbackUrl);
		mOrderInfo.setExtrasParams(extrasParams);

		// These parse on the caller's thread. Example: price "6.00" becomes 6.0 and count "1"
		// becomes 1. A non-numeric string throws NumberFormatException here, before any message is
		// queued.
		mOrderInfo.setPrice(Double.valueOf(productPrice));
		mOrderInfo.setAmount(Double.valueOf(productAmount));
		mOrderInfo.setCount(Integer.valueOf(productCount));

		GameRoleInfo mGameRoleInfo = new GameRoleInfo();
		mGameRoleInfo.setServerID(serverId);
		mGameRoleInfo.setServerName(serverName);
		mGameRoleInfo.setGameRoleID(roleId);
		mGameRoleInfo.setGameRoleName(roleName);
		mGameRoleInfo.setGameUserLevel(roleLevel);
		mGameRoleInfo.setGameBalance(balance);
		mGameRoleInfo.setVipLevel(roleVip);
		mGameRoleInfo.setPartyName(partyName);
		mGameRoleInfo.setRoleCreateTime(roleCreateTime);
		Message msg = mHandler.obtainMessage(MSG_PAY);
		// Both objects travel in one map under "orderInfo" and "roleInfo"; handleMessage reads the
		// same two keys back.
		HashMap<Object,Object> map = new HashMap<>();
		map.put("orderInfo", mOrderInfo);
		map.put("roleInfo", mGameRoleInfo);
		msg.obj = map;
		msg.sendToTarget();
	}

	//退出接口
	public void requestExit() {
		mHandler.sendEmptyMessage(MSG_EXIT);
	}

	public void requestCallSDKShare(String shareTitle, String shareContent,
							  String shareImgPath, String shareImgUrl,
							  String shareUrl, String type,
							  String shareTo,String extenal){
		// The built ShareInfo is carried as msg.obj and passed on with function code 108.
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setTitle(shareTitle);
		shareInfo.setContent(shareContent);
		shareInfo.setImgPath(shareImgPath);
		shareInfo.setImgUrl(shareImgUrl);
		shareInfo.setUrl(shareUrl);
		shareInfo.setType(type);
		shareInfo.setShareTo(shareTo);
		shareInfo.setExtenal(extenal);
		Message msg = mHandler.obtainMessage(MSG_EXTEND_FUNC_SHARE);
		msg.obj = shareInfo;
		msg.sendToTarget();
	}

	/**
	 * 在主线程调用渠道插件 109，传入角色信息
	 */
	public void requestCallCustomPlugin(final String roleid, final String rolename, final String serverid, final String rolelevel) {
		// Unlike the other requests, this one skips mHandler and runs on the UI thread directly.
		// It passes the value 109 of MSG_VERIFY_REALNAME as the plugin code, followed by the four
		// role strings.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Extend.getInstance().callPlugin(QuickUnityPlayerproxyActivity.this, MSG_VERIFY_REALNAME, roleid, rolename,serverid,rolelevel);
			}
		});
	}


	/**
	 * 实名认证
	 */
	public void requestVerifyRealName() {
		Message message = mHandler.obtainMessage(MSG_VERIFY_REALNAME);
		message.sendToTarget();
	}


	/**
	 * 玩家角色信息上报接口
	 */
	public void requestUpdateRole(String serverId, String serverName, String roleName, String roleId,
                                  String balance, String vipLevel, String roleLevel, String partyName,
                                  String roleCreateTime, String roleGender, String gamePower, String partyId,
                                  String professionId, String profession, String partyIdExtra, String partyRoleName,
                                  String friendlist, String realNameFlag) {
		// Each argument maps to the setter of the same meaning, except that partyIdExtra goes to
		// setPartyRoleId.
		GameRoleInfo info = new GameRoleInfo();
		info.setServerID(serverId);
		info.setServerName(serverName);
		info.setGameBalance(balance);
		info.setGameRoleID(roleId);
		info.setGameRoleName(roleName);
		info.setVipLevel(vipLevel);
		info.setGameUserLevel(roleLevel);
		info.setPartyName(partyName);
		info.setRoleCreateTime(roleCreateTime);
		info.setGameRoleGender(roleGender);
		info.setGameRolePower(gamePower);
		info.setPartyId(partyId);
		info.setProfessionId(professionId);
		info.setProfession(profession);
		info.setPartyRoleId(partyIdExtra);
		info.setPartyRoleName(partyRoleName);
		info.setFriendlist(friendlist);
		boolean tmp_realNameFlag = false;
		// Only a case-insensitive "true" sets the flag. "TRUE" gives true, while "false", "yes",
		// "" and null all give false.
		if (!TextUtils.isEmpty(realNameFlag) && !"false".equalsIgnoreCase(realNameFlag)) {
			if ("true".equalsIgnoreCase(realNameFlag)) {
				tmp_realNameFlag = true;
			}
		}
		Message msg = mHandler.obtainMessage(MSG_ROLEINFO);
		// Message has no boolean field, so the flag travels as arg1 = 1 or 0 and is decoded again
		// in handleMessage.
		if (tmp_realNameFlag) {
			msg.arg1 = 1;
		} else {
			msg.arg1 = 0;
		}
		msg.obj = info;
		msg.sendToTarget();
	}


	/**
	 * 渠道支持该function时调用并返回1，否则返回0
	 */
	public int callFunc(int functionCode) {
		// Returns 1 when the function was queued and 0 when the channel does not support it, in
		// which case nothing is queued.
		if (isFuncSupport(functionCode)) {
			Message msg = mHandler.obtainMessage(MSG_EXTEND_FUNC);
			msg.arg1 = functionCode;
			msg.sendToTarget();
			return 1;
		}
		return 0;
	}

	/**
	 * 是否支持此function
	 */
	public boolean isFuncSupport(int functionCode) {
		return Extend.getInstance().isFunctionSupported(functionCode);
	}

	public void callUnityFunc(String luaFunc , String data){
		// Messages sent before setUnityGameObjectName are lost. Only the init result is buffered,
		// through initState.
		if (TextUtils.isEmpty(gameObjectName)) {
			Log.e(TAG, "gameObject is null, please set gameObject first");
			return;
		}
		UnityPlayer.UnitySendMessage(gameObjectName, luaFunc, data);
	}

	//处理主线程消息
	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the main thread because mHandler was built there. Each case unpacks the msg.obj
		// or arg1 that its request method packed.
		switch (msg.what) {
			case MSG_LOGIN: {
				Log.e(TAG, "login");
				User.getInstance().login(this);
				break;
			}
			case MSG_LOGOUT: {
				Log.e(TAG, "logout");
				User.getInstance().logout(this);
				break;
			}
			case MSG_PAY: {
				Log.e(TAG, "pay");
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				OrderInfo orderInfo = (OrderInfo) map.get("orderInfo");
				GameRoleInfo gameRoleInfo = (GameRoleInfo) map.get("roleInfo");
				Payment.getInstance().pay(this, orderInfo, gameRoleInfo);
				break;
			}
			case MSG_EXIT: {
				Log.e(TAG, "exit");
				// Calls the SDK exit directly, without exit()'s check for a channel dialog.
				Sdk.getInstance().exit(this);
				break;
			}
			case MSG_ROLEINFO: {
				Log.d(TAG, "update role info");
				GameRoleInfo info = (GameRoleInfo) msg.obj;
				boolean realNameFlag = false;
				if (msg.arg1 == 1) {
					realNameFlag = true;
				}
				User.getInstance().setGameRoleInfo(this, info, realNameFlag);
				break;
			}
			case MSG_EXTEND_FUNC: {
				Extend.getInstance().callFunction(this, msg.arg1);
				break;
			}
			case MSG_EXTEND_FUNC_SHARE:{
				Log.e(TAG, "call channel share");
				final ShareInfo shareInfo = (ShareInfo) msg.obj;
				Extend.getInstance().callFunctionWithParams(this, MSG_EXTEND_FUNC_SHARE, shareInfo);
				break;
			}

			case MSG_VERIFY_REALNAME:{

				// Function code 105 is checked first. On success, only a non-empty result forwards
				// its first element, cast to JSONObject. A failure sends "fail", and an
				// unsupported function sends "not_support".
				if(Extend.getInstance().isFunctionSupported(105)) {
					Extend.getInstance().callFunctionWithParamsCallBack(this, 105, new BaseCallBack() {
						@Override
						public void onSuccess(Object... objects) {
							if(objects != null) {
								if(objects.length > 0 ){
									JSONObject result = (JSONObject) objects[0];
									Log.d("json", "==========" + result.toString());
									callUnityFunc("onVerifyRealNameSuccess", result.toString());
								}
							}
						}

						@Override
						public void onFailed(Object... objects) {
							callUnityFunc("onVerifyRealNameFail", "fail");
						}
					});

				}else{
					callUnityFunc("onVerifyRealNameFail", "not_support");
				}
			}
		}
		// Returning false lets the Handler run its own handleMessage as well, which does nothing
		// for a plain Handler.
		return false;
	}


	public void showAccountCenter() {

	}

	public boolean hasNotch() {
		// The || stops at the first check that reports a notch. Each vendor check returns false on
		// its own errors.
		return hasNotchInOppo(this) || hasNotchInVivo(this) || hasNotchInHuawei(this);
	}


	///////////////////////////////////
	//////     播放视频功能   ////////
	//////////////////////////////////

	private AliyunVodPlayer aliyunVodPlayer = null;
	private AliyunDownloadManager aliyunDM = null;

	/**
	 * Set by playVideo, read by refreshPlayAuth and playVideoOnline, and cleared by
	 * doDestroyVideo, so a destroyed video can no longer refresh or stream.
	 */
	private String tmpVideoId = null;
	private String tmpPlayAuth = null;
	private AliyunPlayAuth tmpAPlayAuth = null;

	/**
	 * These views are looked up again after every overlay inflation in updateOperation, because
	 * each inflation replaces them.
	 */
	private TextureView textureView = null;
	private FrameLayout rootView = null;
	private Button btnSkip = null;
	private View optionRoot = null;
	private Button optionBtns[] = null;
	private View tipText = null;

	public static final int VideoOrientationPortrait = 2;
	public static final int VideoOrientationLandscape = 1;

	/**
	 * Short aliases for the View visibility constants used throughout the overlay code.
	 */
	private final int INVISIBLE = View.INVISIBLE;
	private final int VISIBLE = View.VISIBLE;

	public boolean android_video_support() {
		Log.d(FTAG, "android_video_support");
		return true;
	}

	public void android_video_play(final String jsonStr) {
		Log.e(FTAG, jsonStr);
		// JSON parsing and all overlay work happen on the UI thread. Example input:
		// {"videoName":"intro","orientation":1}. A missing key throws JSONException, which is only
		// logged, and nothing is shown.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(FTAG, "android_video_play" + jsonStr);
				try {
					JSONObject inputData = new JSONObject(jsonStr);
					String videoName = inputData.getString("videoName");
					int orientation = inputData.getInt("orientation");
					doPlayVideo(videoName, orientation);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void android_video_branch(final String jsonStr){
		// Expects a JSON array of strings. Example: ["Left","Right"] shows the first two option
		// buttons with those labels.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(FTAG, "android_video_branch" + jsonStr);
				try {
					JSONArray array = new JSONArray(jsonStr);
					int len = array.length();
					String[] options = new String[len];
					for(int i = 0; i < len; i++) {
						options[i] = array.getString(i);
					}
					doShowBranch(options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void android_video_destroy(){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(FTAG, "android_video_destroy");
				doDestroyVideo();
			}
		});
	}

	public void android_video_clear(){
		// Runs on the caller's thread and deletes every downloaded video, so a later play has to
		// fetch a play auth again.
		deleteDir(getVideoDownloadDir());
	}


	private void on_select_option(int optionIndex){
		Log.d(FTAG, "on_select_option " + optionIndex);
		// The index comes from the button tag, so it is 1-based: the second button sends option
		// "2".
		video_to_lua("branch", optionIndex + "");
	}
	private void on_skip(){
		Log.d(FTAG, "on_skip ");
		video_to_lua("finish", null);
	}

	/**
	 * Example for a branch pick: {"type":"video","result":"event","event":"branch","option":"2"}.
	 * When option is null the key is omitted, as for "play" and "finish".
	 */
	private void video_to_lua(String event, String option){
		try {
			JSONObject json = new JSONObject();
			json.put("type", "video");
			json.put("result", "event");
			json.put("event", event);
			if(option != null){
				json.put("option", option);
			}
			UnityPlayer.UnitySendMessage("sdk", "platform_msg", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void initOperation(){
		// Must run after each inflation, since it binds listeners to the newly created buttons.
		optionRoot = findViewById(R.id.option_root);

		optionBtns = new Button[3];
		int[] optionBtnIds = {R.id.button_option_1, R.id.button_option_2, R.id.button_option_3};
		for(int i = 0; i < optionBtns.length; i++){
			Button btn = findViewById(optionBtnIds[i]);
			// The tag stores the 1-based position that on_select_option reports.
			btn.setTag(i + 1);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int index = (int) view.getTag();
					optionRoot.setVisibility(INVISIBLE);
					on_select_option(index);
				}
			});
			optionBtns[i] = btn;
		}

		btnSkip = findViewById(R.id.button_skip);
		btnSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hiding the button first means only one "finish" is sent per tap. Completion
				// sends its own "finish" as well.
				btnSkip.setVisibility(INVISIBLE);
				on_skip();
			}
		});

		tipText = findViewById(R.id.text_view_tip);
	}
	private void initAliyunVod(){
		aliyunVodPlayer = new AliyunVodPlayer(this);
		// With auto-play on, prepareAsync starts playback without a start() call, and onPrepared
		// sends "play".
		aliyunVodPlayer.setAutoPlay(true);
		initVideoCallback();
	}

	private void initVideoCallback(){
		aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener(){

			@Override
			public void onPrepared() {
				Log.d(FTAG, "onPrepared =============");
				video_to_lua("play", null);
			}
		});

		aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
			@Override
			public void onFirstFrameStart() {
				Log.d(FTAG, "onFirstFrameStart =============");
				// Fires once frames are drawing. This is when the tip text, shown by
				// setViewVisibility(true), is hidden.
				Log.d(FTAG, "onFirstFrameStart isAvailable " + textureView.isAvailable());
				tipText.setVisibility(INVISIBLE);
			}
		});


		aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener(){

			@Override
			public void onError(int what, int extra, String message) {
				// 视频播放失败的回调。
				Log.d(FTAG, "onError =============" + message);

			}
		});

		//设置播放达到末尾的完成回调
		aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
			@Override
			public void onCompletion() {
				Log.d(FTAG, "onCompletion =============");

				Log.d(FTAG, "onCompletion =============");
				// Sent at the natural end, with the same event name as the skip button.
				video_to_lua("finish", null);
			}
		});

		//停止播放的回调。
		aliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
			@Override
			public void onStopped() {
				Log.d(FTAG, "onStopped =============");
			}
		});
	}

	private void initAliyunDM(){
		aliyunDM = AliyunDownloadManager.getInstance(this);
		AliyunDownloadConfig aliyunDownloadConfig = new AliyunDownloadConfig();
		// The key file comes from the asset that copyEncryptedFile places in the app's Downloads
		// folder.
		aliyunDownloadConfig.setSecretImagePath(getEncryptedFile().getAbsolutePath());
		aliyunDownloadConfig.setDownloadDir(getVideoDownloadDir().getAbsolutePath());
		// Allows one download at a time.
		aliyunDownloadConfig.setMaxNums(1); // 下载最大数量
		aliyunDM.setDownloadConfig(aliyunDownloadConfig);

		initDMCallback();
	}

	private void initDMCallback(){
		 aliyunDM.setRefreshAuthCallBack(new AliyunRefreshPlayAuthCallback() {

			@Override
			public AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean isEncripted) {
				Log.d(FTAG, "refreshPlayAuth: ");
				// Returns null once doDestroyVideo has cleared tmpPlayAuth. Otherwise it reuses
				// the latest play auth string with the download's own vid, title, quality and
				// format, mapping the encrypted flag to 1 or 0.
				if(tmpPlayAuth == null) return null;
				AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
				builder.setPlayAuth(tmpPlayAuth);
				builder.setVid(vid);
				builder.setTitle(title);
				builder.setQuality(quality);
				builder.setFormat(format);
				builder.setIsEncripted(isEncripted?1:0);
				return builder.build();
			}
		});

		aliyunDM.addDownloadInfoListener(new AliyunDownloadInfoListener() {
			@Override
			public void onPrepared(List<AliyunDownloadMediaInfo> list) {
				Log.d(FTAG, "addDownloadInfoListener onPrepared");
				// Reached after playVideo's prepareDownloadMedia. Only the first entry of the
				// prepared list is used.
				AliyunDownloadMediaInfo info = list.get(0);
				String savePath = info.getSavePath();
				Log.d(FTAG, "savePath = " + savePath);
				File saveFile = new File(savePath);
				// If the saved copy exists, it plays from disk. Otherwise the video streams with
				// the play auth while the same item downloads, so a later request for it finds
				// savePath and plays locally.
				if(saveFile.exists()){
					playVideoLocal(savePath);
				}
				else{
					playVideoOnline();
					aliyunDM.addDownloadMedia(info);
					aliyunDM.startDownloadMedia(info);
				}
			}
			@Override
			public void onStart(AliyunDownloadMediaInfo info) {
				Log.d(FTAG, "addDownloadInfoListener onStart");
			}

			@Override
			public void onProgress(AliyunDownloadMediaInfo info, int progress) {
			}

			@Override
			public void onStop(AliyunDownloadMediaInfo info) {
				Log.d(FTAG, "addDownloadInfoListener onStop");
			}

			@Override
			public void onCompletion(AliyunDownloadMediaInfo info) {
				Log.d(FTAG, "addDownloadInfoListener onCompletion");
			}

			@Override
			public void onError(AliyunDownloadMediaInfo info, int code, String message, String requestId) {
				Log.d(FTAG, "addDownloadInfoListener onError " + message + ";" + requestId);
				// 删除任务
				aliyunDM.removeDownloadMedia(info);
			}

			@Override
			public void onWait(AliyunDownloadMediaInfo info) {
				Log.d(FTAG, "addDownloadInfoListener onWait");
			}

			@Override
			public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
				Log.d(FTAG, "addDownloadInfoListener onM3u8IndexUpdate");
			}
		});
	}

	private void initVideoWithTextureView(){
		// The player draws into a Surface wrapping the view's SurfaceTexture, handed over once the
		// texture becomes available. Each new overlay inflation therefore supplies a new Surface.
		textureView = findViewById(R.id.texture_view);
		textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
				Log.d(FTAG, "onSurfaceTextureAvailable");
				if(aliyunVodPlayer == null) return;
				Surface surface = new Surface(surfaceTexture);
				aliyunVodPlayer.setSurface(surface);
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
				Log.d(FTAG, "onSurfaceTextureSizeChanged");
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
				Log.d(FTAG, "onSurfaceTextureDestroyed");
				// Returning true lets TextureView release the SurfaceTexture, which nothing else keeps.
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
			}
		});
	}


	private void doPlayVideo(String videoName, int videoOrientation){
		cacheVideoName = videoName;
		// The overlay is rebuilt before any other check. If permissions stop the player from being
		// created, the overlay stays up with no video.
		updateOperation(videoOrientation);
		if(aliyunVodPlayer == null){
			Log.e(FTAG, "aliyunVodPlayer is null");
			// The player is created here only when storage permissions allow. Otherwise playback
			// stops before any file or network step.
			if(!videoPermissionEnabled()){
				return;
			}
			init_video_sdk();

		}
		// 本地已有视频文件则直接播放，否则先请求播放凭证
		String videoPath = getAppRootDir().getParent() + "/ver_data/video/" + videoName + ".mp4";
		Log.d(FTAG, "doPlayVideo @@@@@@@@@@@@@@@@@@@@@  " + videoPath);
		File videoFile = new File(videoPath);
		if(videoFile.exists()){
			Log.d(FTAG, "exist");
			playVideoLocal(videoFile.toString());
		}
		else{
			Log.d(FTAG, "not exist");
			getVideoInfo(videoName);

		}
	}


	private void doShowBranch(String[] options){
		// show options
		showBranch(options);
	}
	private void doDestroyVideo(){
		// Clearing these makes refreshPlayAuth return null and playVideoOnline do nothing until a
		// new play auth is fetched.
		tmpVideoId = null;
		tmpPlayAuth = null;
		tmpAPlayAuth = null;

		if(aliyunVodPlayer != null){
			aliyunVodPlayer.stop();
			aliyunVodPlayer.reset();
		}

		// Removes the inflated overlay. rootView itself stays, ready for the next doPlayVideo.
		rootView.removeAllViews();
	}

	private void setViewVisibility(boolean bVideo){
		// During playback the skip button and tip show and the options hide. Otherwise all three
		// hide.
		if(bVideo){
			btnSkip.setVisibility(VISIBLE);
			optionRoot.setVisibility(INVISIBLE);
			tipText.setVisibility(VISIBLE);
		}
		else{
			btnSkip.setVisibility(INVISIBLE);
			optionRoot.setVisibility(INVISIBLE);
			tipText.setVisibility(INVISIBLE);
		}
	}

	private void updateOperation(int orientation){

		// The old overlay is removed before the new one is added, so only one overlay is ever
		// inside rootView. The orientation argument does not choose the layout: the same layout is
		// inflated for any value.
		rootView.removeAllViews();

		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_aliyun_vod_portait, null);
		rootView.addView(view);
		initOperation();
		initVideoWithTextureView();
		setViewVisibility(true);
	}

	private void getVideoInfo(String videoName){
		// Runs on its own thread, since Android throws NetworkOnMainThreadException for network
		// I/O on the main thread.
		Thread requestThread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				BufferedReader reader = null;
				try {
					// The request is sent as a POST with 5 second connect and read timeouts. On
					// any failure the error is only logged and Lua gets no event, so the overlay
					// stays up until skip or destroy. The system property video.server replaces the
					// server's base address.
					URL url = new URL(System.getProperty("video.server", "https://video.example") + "/zzserver/alivod/getPlayAuth/" + videoName);

					connection = (HttpURLConnection)url.openConnection();
					connection.setRequestMethod("POST");
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					InputStream in = connection.getInputStream();
					reader = new BufferedReader(new InputStreamReader(in));
					StringBuffer response = new StringBuffer();
					String line;
					// Lines are joined without separators, which leaves a JSON body intact.
					while((line=reader.readLine()) != null){
						response.append(line);
					}

					parseVideoInfo(response.toString());

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					if(reader != null){
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(connection != null){
						connection.disconnect();
					}
				}

			}
		});
		requestThread.start();
	}

	private void parseVideoInfo(String responseStr){
		try {
			// Expects {"msg":"ok","data":{"VideoMeta":{"VideoId":…},"PlayAuth":…}}. msg is
			// compared ignoring case. Any other msg is logged, and a missing key throws
			// JSONException, which is also only logged.
			JSONObject response = new JSONObject(responseStr);
			String msg = response.getString("msg");
			if(msg.equalsIgnoreCase("ok")){
				final JSONObject data = response.getJSONObject("data");

				final JSONObject videoMeta = data.getJSONObject("VideoMeta");
				final String videoId = videoMeta.getString("VideoId");
				final String playAuth = data.getString("PlayAuth");

				// This runs on the request thread, so playVideo is handed to the UI thread, where
				// doDestroyVideo also clears the same fields.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						playVideo(videoId, playAuth);
					}
				});
			}
			else{
				Log.d(FTAG, "response is not ok" + responseStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void playVideo(String videoId, String playAuth){
		// Stores both strings for refreshPlayAuth and playVideoOnline. prepareDownloadMedia then
		// leads to the download listener's onPrepared, which chooses local or online playback.
		tmpVideoId = videoId;
		tmpPlayAuth = playAuth;
		AliyunPlayAuth.AliyunPlayAuthBuilder authBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
		authBuilder.setVid(tmpVideoId);
		authBuilder.setPlayAuth(tmpPlayAuth);
		tmpAPlayAuth = authBuilder.build();

		aliyunDM.prepareDownloadMedia(tmpAPlayAuth);
	}

	private void playVideoLocal(String videoPath){
		Log.d(FTAG, "playVideoLocal");
		AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
		alsb.setSource(videoPath);
		AliyunLocalSource source = alsb.build();
		// The local path goes through a local source, so no play auth is needed.
		aliyunVodPlayer.prepareAsync(source);
	}

	private void playVideoOnline(){
		Log.d(FTAG, "playVideoOnline");
		// Does nothing when doDestroyVideo has already cleared the auth.
		if(tmpAPlayAuth != null){
			aliyunVodPlayer.prepareAsync(tmpAPlayAuth);
		}
	}

	private void showBranch(String[] options){
		// display branch options.
		optionRoot.setVisibility(VISIBLE);
		// Example: with two options, buttons 0 and 1 show those labels and button 2 is hidden.
		// Options beyond the three buttons are ignored.
		int optionLength = options.length;
		for(int i = 0; i < optionBtns.length; i++) {
			Button btn = optionBtns[i];

			if(i < optionLength){
				btn.setVisibility(VISIBLE);
				btn.setText(options[i]);
			}
			else{
				btn.setVisibility(INVISIBLE);
			}
		}

	}

	private File getAppRootDir(){
		// getExternalFilesDir returns null when shared storage is unavailable.
		return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}
	private File getEncryptedFile(){
		return new File(getAppRootDir(), "encryptedApp.dat");
	}
	private File getVideoCacheDir(){
		return new File(getAppRootDir(), "/aliyun_vod_cache");
	}
	private File getVideoDownloadDir(){
		return new File(getAppRootDir(), "/aliyun_vod_download");
	}
	public void copyEncryptedFile(){
		AssetManager am = getAssets();
		try {
			// The asset is copied only once. When encryptedApp.dat already exists in the Downloads
			// folder, no copy is made.
			String[] fileNames = am.list("");
			File encryptFile = getEncryptedFile();

			if(encryptFile.exists()){
				Log.d(FTAG, "encrypted file exist");
			}
			else{
				for(String fileName : fileNames){
					if(TextUtils.equals(fileName, encryptFile.getName())){
						Log.d(FTAG, "copying encrypted file...");
						InputStream is = am.open(fileName);
						OutputStream os = new FileOutputStream(encryptFile);
						// Copies in 1024-byte chunks until read returns -1, writing only the count
						// bytes actually read.
						byte[] buffer = new byte[1024];
						int count = 0;
						while((count = is.read(buffer)) != -1) {
							os.write(buffer, 0, count);
						}
						is.close();
						os.close();
					}
				}
			}
		} catch (IOException e) {
			Log.e("Storage", "Error copying asset files ", e);
		}
	}
	public void deleteDir(File dir) {
		// Returns quietly for null, missing or non-directory input.
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;

		// Files are deleted first and subfolders recursively, because File.delete removes a
		// directory only once it is empty.
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete(); // 删除所有文件
			else if (file.isDirectory())
				deleteDir(file); // 递规的方式删除文件夹
		}
		dir.delete();// 删除目录本身
	}

	private boolean hasNotchInOppo(Context context) {
		// True only when the package manager reports this system feature.
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	private boolean hasNotchInVivo(Context context) {
		boolean ret = false;
		try {
			ClassLoader classLoader = context.getClassLoader();
			// Looked up by reflection, so on devices without this class the exception is printed
			// and false is returned.
			Class FtFeature = classLoader.loadClass("android.util.FtFeature");
			Method[] methods = FtFeature.getDeclaredMethods();
			if (methods != null) {
				int notchInt = 0x00000020;
				for(int i = 0; i < methods.length; i++){
					Method method = methods[i];
					if(method.getName().equalsIgnoreCase("isFeatureSupport")){
						// Invokes the first declared method whose name matches, ignoring case,
						// with the class object as receiver and notchInt as its argument.
						ret = (boolean)method.invoke(FtFeature, notchInt);
						break;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private boolean hasNotchInHuawei(Context context){
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			// A missing class or method is caught, and false is returned.
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	private final int REQUEST_RECORD_PERMISSION_SETTING = 999;
	//需要申请的权限
	String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
	};

	/**
	 * Used only by doPlayVideo. It returns false at the first permission not granted, so all
	 * listed permissions must be granted to get true.
	 */
	private boolean videoPermissionEnabled(){
		for(int i = 0; i < permissions.length; i++){
			if(ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED){
				return false;
			}
		}
		return true;
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Logging only; the decision below does not depend on these loops.
		for(int i=0; i<permissions.length; i++) {
			Log.e("PERMISSION_HDS", "permission["+ i +"] = " + permissions[i]);
		}

		for(int i=0; i<grantResults.length; i++) {
			Log.e("PERMISSION_HDS", "grantResults["+ i +"] = " + grantResults[i]);
		}

		// An interrupted request delivers empty arrays and counts as cancelled: nothing is asked.
		if(grantResults.length == 0) {
			return;
		}

		// requestCode is not examined, and only the first result decides. For the
		// [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE] request, a granted phone-state permission
		// runs the full setup even if storage was denied.
		if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.e(TAG, "权限申请回调，成功逻辑");

			QuickSDK.getInstance()
					.setInitNotifier(initNotify)
					.setLoginNotifier(loginNotify)
					.setLogoutNotifier(logoutNotify)
					.setPayNotifier(payNotify)
					.setExitNotifier(exitNotify)
					.setIsLandScape(isLandScape)
					.setSwitchAccountNotifier(switchAccountNotify);
			Sdk.getInstance().init(this, getProductCode(), getProductKey());
			init_video_sdk();
			loginSuccessToUnity();


		} else {
			//重新发起权限申请
			Log.e("PERMISSION_HDS", "onRequestPermissionsResult Fail, try again");
			// A denial asks again with the same request code, so each refusal brings up a new
			// prompt, unless the user chose not to be asked again.
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}
	}


	/**
	 * 跳转到应用详情设置页面
	 */
	public  void getAppDetailSettingIntent(Context context) {
		// FLAG_ACTIVITY_NEW_TASK lets any Context start this screen, including one that is not an
		// activity.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// On API level 9 and above, the standard app-details settings action opens this
			// package's page.
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));

		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			// On API level 8 and below, the installed-app details screen of the settings app is
			// opened by class name instead.
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
		}
		context.startActivity(intent);

	}
}
