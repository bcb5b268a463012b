/*
 * Sets up the app's libraries and SDKs at startup from static entry points, with initAll as the
 * usual driver. setConfig stores the app name, ids, key, channel and debug flag in static fields,
 * which the network, logging and crash-report setup read later, so it has to run first. initAll
 * always sets up storage, device utilities and environment config, then stops until AppPrefs
 * reports the protocol loaded. After that it runs once: networking, routing, crash reporting,
 * device fingerprint, WebView, tracking and push run in every process, and the Fresco, module,
 * bridge, toast, lifecycle, permission and detector steps run only in the main process.
 */
package cn.solritix.common.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.FileUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import app.util2.ViewUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.devicefinger.callback.FingerCallback;
import belvivo.sdk.devicefinger.interceptor.DeviceFingerInterceptor;
import belvivo.sdk.fragmentation.Fragmentation;
import belvivo.sdk.fragmentation.helper.ExceptionHandler;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.main.CaoCaoMapManager;
import belvivo.sdk.module.enter.UXModuleManager;
import belvivo.sdk.permission.callback.CancelableCallback;
import belvivo.sdk.permission.model.ExplainInfo;
import belvivo.sdk.permission.config.DialogProvider;
import belvivo.sdk.permission.config.PermissionConfig;
import belvivo.sdk.track.TrackEvent;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.handler.interf.ToolBoxListener;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.jslauncher.UXToolBoxManager;
import belvivo.sdk.webview.listener.UrlIncomingProcessor;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.solritix.common.DTO.User;
import cn.solritix.common.route.converter.WebViewUriConverter;
import cn.solritix.common.route.interceptor.HomeRouteHandler;

import com.belvivo.cccx_sharesdk.ShareLauncher;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.config.RetrofitConfigBuilder;
import com.belvivo.rxretrofit.converter.FastJsonConverterFactory;
import com.belvivo.rxretrofit.dialog.MessageCallback;
import com.belvivo.rxretrofit.error.message.ErrorMessages;
import com.belvivo.rxretrofit.interceptor.BaseInterceptor;
import com.belvivo.rxretrofit.interceptor.PreLogInterceptor;
import com.belvivo.rxretrofit.interceptor.SimpleResponseInterceptor;
import com.belvivo.rxretrofit.interceptor.UiInterceptor;
import com.belvivo.rxretrofit.security.core.CryptoErrorListener;
import com.belvivo.rxretrofit.security.core.NativeCapComponent;
import com.belvivo.rxretrofit.security.core.NativeEncryptCapInterceptor;
import com.belvivo.rxretrofit.util.log.LogConfig;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.ApplicationLike;

import core.app.common.R;
import f.a.a.config.AppConfig;
import app.base.AppPrefs;
import app.base.UserHelper;
import core.app.common.lifecycle.LocationTrackLifecycle;
import core.base.setting.BaseSettings;
import app.config2.EnvHelper;
import ext.base.core.app.net.CodeTrackInterceptor;
import app.http.interceptor.UnitedCodeInterceptor;
import app.config.ConfigCenter;
import lib.crypto.blackbox.BlackboxCrypto;
import eddu.EdduManager;
import app.push.PushManager;
import app.push.PushSessionListener;
import app.env.manager.EnvManager;
import belvivo.sdk.env.Dto.EnvConfigDto;
import belvivo.sdk.netty.ConnectionManager;
import belvivo.sdk.netty.bean.BindDTO;
import app.router.ServiceRouter;
import lib.storage.prefs.MmkvPreferences;
import map.sdk.support.core.base.config.MapSdkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Initializes third-party SDKs and libraries at application startup.
 */
public class AppInitializer {

	/**
	 * Tag used for every LogManager and Logger call in this class; the concatenation gives
	 * "LibraryUtils".
	 */
	private static String logTag = "Library"+"Utils";

	/**
	 * Static settings filled by setConfig; they stay null (false for debugEnabled) until it runs,
	 * and initNetwork, initCrashReport and initAppConfig read them as they are.
	 */
	private static String appName;
	private static String appId;
	private static String appKey;
	private static String channel;
	private static boolean debugEnabled = false;
	/**
	 * Guard that makes the main part of initAll run at most once per process; it is set before any
	 * step runs, so a later call returns even if an earlier run threw part-way.
	 */
	private static boolean initStarted = false;

	public static void setConfig(String appName, String appId, String appKey, String channel, boolean debugEnabled, boolean isOnline){
		AppInitializer.appName = appName;
		AppInitializer.appId = appId;
		AppInitializer.appKey = appKey;
		AppInitializer.channel = channel;
		AppInitializer.debugEnabled = debugEnabled;
		// The online flag goes to EnvHelper rather than a field here; initNetwork and initWebView
		// read it back through EnvHelper.isOnline.
		EnvHelper.setOnline(isOnline);
	}

	/**
	 * 初始化配置信息
	 */
	public static void initAppConfig(Application application){
		// Reads the appName and channel fields, so setConfig must run before this for them to be
		// non-null.
		EnvHelper.init(application, appName, channel);
	}

	/**
	 * 初始化BaseLibrary
	 */
	public static void initBase(){
		// initAll calls this only in the main process, so the migration runs once per launch there
		// and never in side processes.
		PrivacyDataMigrator.migrateSpData(belvivo.sdk.basis.tool.utils.CommonUtil.getContext());
	}

	/**
	 * 初始化存储
	 */
	public static void initStorage(Application application){
		MmkvPreferences.init(application);
	}

	/**
	 * 初始化Module
	 */
	public static void initModules(){
		LogManager.i(logTag, "initModuleManager");
		// Passes the fixed name "login" to the module manager.
		UXModuleManager.init("login");
	}

	/**
	 * 初始化运行环境
	 */
	public static void initEnvironment(){
		// initTinkerAndPush makes the same call, so it can run twice in one launch when both paths
		// are used.
		WebViewDataSuffix.setWebViewDataSuffix();
	}

	public static void initLogCollector(Application context){
		try{
			// Turns the process name into a log name: "com.app:push" becomes "com_app_push" after
			// the dot and colon replacements, and an empty name falls back to "examplelog".
			String processName = ProcessUtil.getCurrentProcessName(context);
			if (TextUtils.isEmpty(processName)) {
				processName = "examplelog";
			}
			processName = processName.replaceAll("\\.", "_");
			processName = processName.replaceAll(":", "_");
			// The cap of 30 is set before LogManager.init so it applies when logging starts; debug
			// state comes from EnvHelper rather than the debugEnabled field.
			LogManager.setMaxLocalCount(30);
			LogManager.init(context, processName, EnvHelper.isDebug(), 1, 50L);
		}catch (Exception e){
			// Any failure here is only printed, so startup goes on without local log collection.
			e.printStackTrace();
		}

	}

	public static void initFragmentation(){
		// Fragmentation errors are only printed, never rethrown, so they do not crash the app.
		ExceptionHandler handler = new ExceptionHandler() {
			@Override
			public void onException(Exception e) {
				e.printStackTrace();
			}
		};

		// Stack view mode is 2 only when EnvHelper reports debug and AppPrefs has not turned the
		// fragment window off; every other case gives 0.
		Fragmentation.builder()
			.stackViewMode(EnvHelper.isDebug() && !AppPrefs.isCloseFragmentWindow() ? 2 : 0)
			.debug(EnvHelper.isDebug())
			.handleException(handler)
			.install()
		;
	}

	/**
	 * 初始化权限
	 */
	public static void initPermissions(){
		// Registers two dialog providers and the explanation texts on the PermissionConfig
		// singleton for the app context.
		PermissionConfig config=PermissionConfig.getInstance(belvivo.sdk.basis.tool.utils.CommonUtil.getContext());
		// First dialog has only a right-hand button, so the user can only confirm and the
		// callback's cancel path is never reached from it.
		config.setDialogProvider(new DialogProvider() {
			@Override
			public Dialog createDialog(Activity activity, String message, final CancelableCallback cancelableCallback) {
				return DialogUtil.show(activity, belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_dialog_title),
					message,  null,
					activity.getString(R.string.common_permission_dialog_know), new DialogUtil.ClickListener() {
						@Override
						public void onRightClicked() {
							cancelableCallback.onConfirm();
						}
					});
			}
		});

		// Second dialog adds a left button that calls cancel, and its right button (the settings
		// label) calls onConfirm.
		config.setSecondDialogProvider(new DialogProvider() {
			@Override
			public Dialog createDialog(Activity activity, String message, final CancelableCallback cancelableCallback) {
				return DialogUtil.show(activity, belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_dialog_title),
					message, belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_dialog_cancel),
					belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_dialog_setting), new DialogUtil.ClickListener() {
						@Override
						public void onLeftClicked() {
							cancelableCallback.cancel();
						}

						@Override
						public void onRightClicked() {
							cancelableCallback.onConfirm();
						}
					});
			}
		});

		config.setExplainInfos(buildPermissionExplains());
	}

	public static HashMap<String, ExplainInfo> buildPermissionExplains(){
		// Builds a new map on each call with five permissions, each paired with a first and a
		// second explanation string; fine and coarse location share the same texts, as do read and
		// write storage.
		HashMap<String, ExplainInfo> explainInfos = new HashMap<>();
		explainInfos.put(android.Manifest.permission.ACCESS_FINE_LOCATION, new ExplainInfo(belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_location_first_content),
			belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_location_second_content)));
		explainInfos.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, new ExplainInfo(belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_location_first_content),
			belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_location_second_content)));
		explainInfos.put(android.Manifest.permission.CAMERA, new ExplainInfo(belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_camera_first_content),
			belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_camera_second_content)));
		explainInfos.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, new ExplainInfo(belvivo.sdk.basis.tool.utils.CommonUtil.getContext()
				.getString(R.string.common_permission_external_memory_first_content),
			belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_external_memory_second_content)));
		explainInfos.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new ExplainInfo(belvivo.sdk.basis.tool.utils.CommonUtil.getContext()
				.getString(R.string.common_permission_external_memory_first_content),
			belvivo.sdk.basis.tool.utils.CommonUtil.getContext().getString(R.string.common_permission_external_memory_second_content)));
		return explainInfos;
	}

	/**
	 * 初始化其他
	 */
	public static void initOther(Application application){
		TrackingInitializer.initTracking(application);
	}

	/**
	 * 初始化地图
	 */
	public static void initMap(Application application){
		// Sets map-wide display options before the style files are loaded; location mocking
		// follows the debug flag.
		CaoCaoMapManager.initMap(1);
		WholeConfig.setLocationMockEnable(EnvHelper.isDebug());
		WholeConfig.setMyLocationMarkerRes(R.drawable.common_map_location_marker);

		WholeConfig.setOnlineIconWidth(44);
		WholeConfig.setLocationCircle(507477757, 859799293, ViewUtil.dpToPx(1.0F));

		// Style files are reused from the app's private files when they exist and are non-empty;
		// otherwise they are copied again from assets.
		File style6 = application.getFileStreamPath("style6.data");
		File style_extra6 = application.getFileStreamPath("style_extra6.data");
		if(style6 == null || !style6.exists() || style6.length() == 0 ){
			style6 = copyAssetToFile(application,"style6.data");
		}
		if(style_extra6 == null || !style_extra6.exists() || style_extra6.length() == 0){
			style_extra6 = copyAssetToFile(application,"style_extra6.data");
		}

		// The style is applied only when both files are present; if either copy fails, no custom
		// style is set and the map keeps its default look.
		if(style6 !=null && style_extra6 !=null){
			WholeConfig.setGaodeMapStyle(
				style6.getAbsolutePath(),
				style_extra6.getAbsolutePath(),
				null,null);
		}
		MapSdkConfig.setDebugMode(false);
	}

	/***
	 * 拷贝assets文件到应用私有目录
	 */
	public static File copyAssetToFile(Context context,String fileName) {
		// Streams the asset of the same name into the app's private files directory in 1024-byte
		// chunks, overwriting any earlier copy.
		InputStream is = null;
		FileOutputStream os = null;
		try {
			// The output is opened before the asset, so a missing asset still leaves an empty file
			// behind; the length check below then returns null for it.
			os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			is = context.getAssets().open(fileName);
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} catch (Exception e) {
			// Copy errors are only printed; the result is judged by the file check below rather
			// than by the exception.
			e.printStackTrace();
		} finally {
			try {
				if(os!=null) os.close();
				if(is!=null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns the file only if it exists with at least one byte, so a partial or empty copy
		// gives null and callers must handle that.
		File file = context.getFileStreamPath(fileName);
		if(file !=null && file.exists() && file.length()>0){
			return file;
		}
		return null;
	}


	/**
	 * 初始化网络库
	 */
	public static void initNetwork(Application application) {
		//初始化黑盒安全组件
		BlackboxCrypto.init(application, 118, EnvHelper.isDebug() ? 1 : 0);

		//初始化retrofit
		LogConfig logMg = new LogConfig(appKey, 1000L,
			UserHelper.hasCityCode()?UserHelper.getCurrentUser().getToken():null,
			UserHelper.hasCityCode()?UserHelper.getCurrentUser().getUid():null,
			VersionUtils.getVersionName(CommonUtil.getContext()),
			"2", channel, debugEnabled);
		// Builds the global Retrofit/OkHttp setup: a security component, log interceptors that
		// skip two hosts, an encryption interceptor that reports failures, and UI hooks for
		// messages and loading dialogs. The LogConfig above gets the user's token and uid only
		// when UserHelper.hasCityCode is true; otherwise both are null.
		BaseInterceptor preLogInterceptor = new PreLogInterceptor(logMg);
		BaseInterceptor logInterceptor = new AppLogInterceptor();

		ArrayList<String> excludeHostList = new ArrayList<>();
		excludeHostList.add("https://logs.example");
		excludeHostList.add("https://tracking.example");

		// Both logging interceptors get the same exclusion list, so requests to the logs and
		// tracking hosts are never logged by either one.
		preLogInterceptor.setExcludeHosts(excludeHostList);
		logInterceptor.setExcludeHosts(excludeHostList);

		// The value of AppPrefs.isCloseCapSecret is passed as the last argument to
		// NativeCapComponent.init.
		boolean isCryptoEnabled = AppPrefs.isCloseCapSecret();
		//初始化加密组件
		NativeCapComponent.init(application, appKey, channel, debugEnabled, isCryptoEnabled);

		NativeEncryptCapInterceptor.HeaderInfo headerInfo = new NativeEncryptCapInterceptor.HeaderInfo();
		// Crypto failures are sent to tracking as event F000009, with "extra" set to "decrypt" or
		// "encrypt", and the exception, when there is one, goes to crash reporting.
		NativeEncryptCapInterceptor encryptCapInterceptor = new NativeEncryptCapInterceptor(headerInfo, EnvHelper.isDebug(), new CryptoErrorListener() {
			@Override
			public void onResponseError(Response response, int action, Exception e) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("extra", "decrypt");
				map.put("type", action+"");
				// The message is null when no exception is given; the map still records the action
				// code as a string.
				map.put("message", e != null ? e.getMessage() : null);
				TrackManager.trackEventWithParams("F000009",null, map);
				if(e!=null)CrashReport.postCatchedException(e);
			}

			@Override
			public void onRequestError(Request request, int action, Exception e) {
				HashMap<String, String> map = new HashMap<>();
				map.put("extra", "encrypt");
				// Request failures record the full request URL instead of the action code.
				map.put("url",request.url().toString());
				TrackManager.trackEventWithParams("F000009", null, map);
				if(e!=null)CrashReport.postCatchedException(e);
			}
		});

		Context context = CommonUtil.getContext();
		// Defaults to true, so if EnvHelper throws, the online branch (SimpleResponseInterceptor)
		// is chosen below.
		boolean isOnline = true;
		try {
			isOnline = EnvHelper.isOnline();
		} catch (Throwable ignored) {
		}

		// Both the network error text and the default error text are replaced with the same
		// Chinese message before the builder is set up.
		ErrorMessages.networkErrorMessage = "网络错误，请稍后再试";
		ErrorMessages.defaultMessage = "网络错误，请稍后再试";

		RetrofitConfigBuilder buider = new RetrofitConfigBuilder();
		// EdduManager adds its interceptors before any below, so they come first in the builder's
		// list; the rest follow in the order of these calls.
		EdduManager.addInterceptors(buider);
		// The timeout value is 10 * 1000 = 10000, in whatever unit
		// RetrofitConfigBuilder.setTimeout uses.
		buider.setTimeout(10 * 1000);
		buider.setApplication(application);
		buider.addInterceptor(logInterceptor);
		buider.addInterceptor(new DeviceFingerInterceptor());
		buider.addInterceptor(new CodeTrackInterceptor());
		buider.addInterceptor(preLogInterceptor);
		buider.setConverterFactory(FastJsonConverterFactory.create());
		buider.addInterceptor(new UnitedCodeInterceptor());
		// Online builds get SimpleResponseInterceptor; other environments get a UiInterceptor
		// bound to the app context.
		buider.addInterceptor(isOnline ? new SimpleResponseInterceptor() : new UiInterceptor(context, true, false));
		buider.addInterceptor(encryptCapInterceptor);
		// Each network message is tracked as E181340, with the passenger uid added only when a
		// city code exists, and is then shown as a toast.
		buider.setMessageCallback(new MessageCallback() {
			@Override
			public void onMessage(String msg) {
				HashMap<String,String> params = new HashMap<>();
				params.put("error_remind",msg);
				if (UserHelper.hasCityCode()){
					params.put("passenger", UserHelper.getCurrentUser().getUid());
				}
				TrackManager.trackViewWithParams("E181340",null,params);
				ToastUtil.showMessage(msg);
			}
		});
		buider.setDialogProvider(new com.belvivo.rxretrofit.dialog.DialogProvider() {
			@Override
			public Dialog createDialog(Activity activity) {
				// Returns no dialog when the activity is null or finishing, so the caller has to
				// handle a null loading dialog.
				if (activity == null || activity.isFinishing()){
					return null;
				}
				// The loading dialog can't be dismissed by touching outside it and is already
				// showing when it is returned.
				final Dialog loadingDialog = DialogUtil.makeLoadingDialog(activity);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
				return loadingDialog;
			}
		});
		RetrofitConfig.init(buider);
	}

	public static void initCrashReport(Application application) {
		// Strategy setup errors are swallowed, but the channel is still set and crash reporting
		// still starts with whatever part of the strategy succeeded.
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
		try {
			strategy.setDeviceModel(Build.MODEL);
			strategy.setAppVersion(belvivo.sdk.basis.tool.utils.VersionUtils.getVersionName(belvivo.sdk.basis.tool.utils.CommonUtil.getContext()) + "." + belvivo.sdk.basis.tool.utils.VersionUtils.getVersionCode(belvivo.sdk.basis.tool.utils.CommonUtil.getContext()));
			strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
				@Override
				public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
					// A detector event is logged before the default crash-start data is returned
					// to the crash SDK.
					UXDetector.event("QCA2043862");
					return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
				}
			});
		} catch (Exception e) {
			// Ignored
		}

		strategy.setAppChannel(DeviceUtil.getChannelName());
		CrashReport.initCrashReport(application, appId, EnvHelper.isDebug(), strategy);
		// User id is the uid when a city code exists and a current user is present, or the device
		// id when there is no city code; with a city code but no user, no id is set.
		if (UserHelper.hasCityCode()) {
			if (UserHelper.getCurrentUser() != null) {
				CrashReport.setUserId(UserHelper.getCurrentUser().getUid());
			}
		} else {
			CrashReport.setUserId(DeviceUtil.getDeviceId());
		}
	}


	public static void initPush(Context context) {
		// Debug output is turned off for both push layers regardless of the app's debug flag.
		PushManager.enableDebug(context, false);
		XGPushConfig.enableDebug(context, false);

		try {
			// Vendor keys come from manifest meta-data; the "mi" text is removed from both MI_PUSH
			// values before use.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			//获取小米push id和key
			String xiaomiAppId = info.metaData.getString("MI_PUSH_APP_ID").replace("mi", "");
			// If a MI_PUSH key is missing, getString returns null and replace throws; the catch
			// below then skips the rest of the vendor setup, including the OPPO keys.
			String xiaomiAppKey = info.metaData.getString("MI_PUSH_APP_KEY").replace("mi", "");
			PushManager.setMiPushConfig(context, xiaomiAppId, xiaomiAppKey);

			String oppoAppKey = info.metaData.getString("OPPO_PUSH_APP_KEY");
			String oppoAppSecret = info.metaData.getString("OPPO_PUSH_APP_SECRET");
			PushManager.setOppoPushConfig(context, oppoAppKey, oppoAppSecret);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first and last callbacks do nothing; token receipt binds the stored phone number and
		// reports push info, and opening a notification hands its custom content to the deep-link
		// handler.
		PushManager.init(context, new PushManager.PushCallback() {
			@Override
			public void onRegisterFailed(int errCode, String errMsg) {

			}

			@Override
			public void onTokenReceived(String token) {
				PushManager.bindPhoneNumber(context, AppPrefs.getMobilePhone());
				// The uid is sent only when a city code exists; otherwise null is passed with the
				// phone number.
				PushManager.updatePushInfo(context, EnvHelper.getCapHost(), "carMall",
					UserHelper.hasCityCode() ? UserHelper.getCurrentUser().getUid() : null,
					AppPrefs.getMobilePhone());
			}

			@Override
			public void onNotificationOpened(String title, String content, String customContent) {
				// 点击通知：打开其自定义内容所带的链接
				app.launcher.DeepLinkHandler.openPushData(context, customContent);
			}

			@Override
			public void onNotificationReceived(int type, String title, String content, String msgId) {

			}
		});

		// Runs on every initPush call; startLongConnection returns early when there is no city
		// code or no socket host.
		startLongConnection(context);
	}

	/**
	 * Created once and reused across startLongConnection calls, but it is added to the
	 * ConnectionManager again on every call that gets past the checks.
	 */
	private static PushSessionListener pushSessionListener;

	/**
	 * 已登录时启动长连接（推送服务器地址取自当前环境的 socketHost/socketPort），以用户 token 绑定
	 */
	public static void startLongConnection(Context context) {
		// Returns without connecting when there is no city code, no current environment or an
		// empty socket host.
		User user = UserHelper.getCurrentUser();
		EnvConfigDto env = EnvManager.getCurrentEnv();
		if (!UserHelper.hasCityCode() || env == null || TextUtils.isEmpty(env.getSocketHost())) {
			return;
		}
		int port;
		try {
			// A non-numeric or null port throws NumberFormatException, which is logged and ends
			// the attempt; "8080" parses to 8080 and goes on.
			port = Integer.parseInt(env.getSocketPort());
		} catch (NumberFormatException e) {
			Logger.info(logTag, "socketPort 非法: " + env.getSocketPort());
			return;
		}
		String version = VersionUtils.getVersionName(context);
		BindDTO bind = new BindDTO();
		bind.setAppVersion(version);
		bind.setCity(user.getCityCode());
		// Bind data takes city, token, uid and owner id from the current user, plus version,
		// device id and environment name; the client type is fixed at "2".
		bind.setClientType("2");
		bind.setDeviceId(DeviceUtil.getDeviceId());
		bind.setEnvTag(env.getEnvName());
		bind.setToken(user.getToken());
		bind.setUid(user.getUid());
		bind.setUsrId(user.getOwnerId());
		if (pushSessionListener == null) {
			pushSessionListener = new PushSessionListener();
		}
		// The listener is registered before the connection starts, so it is in place for the first
		// session events.
		ConnectionManager.getInstance().addListener(pushSessionListener);
		PushManager.startLongConnection(context, env.getSocketHost(), port, bind, version);
	}

	public static void initDeviceFinger(Application application) {
		User user = UserHelper.getCurrentUser();
		// Fingerprint collection starts with the uid when a user exists, else null; the boolean
		// passed is the inverse of the debug flag.
		UXDefaultDeviceFingerManager.init(application, !EnvHelper.isDebug(), user == null ? null : user.getUid(), UXDefaultDeviceFingerManager.AppType.CAOCAO_PASSENGER);
		TrackManager.trackEventWithSource("F000259", "");
		UXDefaultDeviceFingerManager.requestFinger(new FingerCallback() {
			@Override
			public void onSuccess(UXDeviceInfo deviceInfo) {
				// A non-empty device id is saved, set on the tracker and reported as success
				// (F000260); a null or empty one saves "" and reports F000261.
				if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceId())) {
					AppPrefs.saveDeviceFinger(deviceInfo.getDeviceId());
					TrackManager.getTracker().setDeviceFinger(deviceInfo.getDeviceId());

					TrackEvent trackEvent = new TrackEvent();
					// The channel name is used as this event's id, with fixed page and event names
					// "1" and "0".
					trackEvent.setEventId(DeviceUtil.getChannelName());
					trackEvent.setPageName("1");
					trackEvent.setEventName("0");
					TrackManager.sendEvent(trackEvent);

					TrackManager.trackEventWithSource("F000260", "");
				} else {
					AppPrefs.saveDeviceFinger("");
					TrackManager.trackEventWithSource("F000261", "");
				}
				// E048301 is sent in every success case, with param1 set to the device id, or ""
				// when deviceInfo is null.
				HashMap<String, String> map = new HashMap<>();
				if (deviceInfo == null) {
					map.put("param1", "");
				} else {
					map.put("param1", deviceInfo.getDeviceId());
				}
				TrackManager.trackDefaultEvent("E048301", null, map);
			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				// Failure sends the same events as the empty-id success path, so both outcomes
				// look alike in tracking.
				HashMap<String, String> map = new HashMap<>();
				map.put("param1", "");
				TrackManager.trackDefaultEvent("E048301", null, map);
				TrackManager.trackEventWithSource("F000261", "");
			}
		});
	}

	public static void registerLifecycle(Application application) {
		// Both lifecycle trackers are registered on each call, so calling this twice gives
		// duplicate callbacks.
		application.registerActivityLifecycleCallbacks(new LocationTrackLifecycle());
		application.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
	}


	public static void initSetting() {
		// Turns base-settings logging off whatever the debug flag is.
		BaseSettings.setLogEnabled(false);
	}

	public static void initToast(Application application) {
		// Passes the fail, busy and success toast icons in that order.
		ToastUtil.init(application, R.drawable.common_toast_fail, R.drawable.common_toast_busy, R.drawable.common_toast_success);
	}

	public static void initBridge(Application application) {
		UXJsBridgeManager.initBridgeHandler(application, EnvHelper.isDebug());
	}

	public static void initWebView(){
		// The CAP host is set on the bridge before the URL processor and menus are configured.
		UXJsBridgeManager.initCap(EnvHelper.getCapHost());
		UXJsBridgeManager.setInComingUrlProcessor(new UrlIncomingProcessor() {
			@Override
			public String onUrlIncomeProcess(String s) {
				try {
					if (!TextUtils.isEmpty(s)){
						Uri uri = Uri.parse(s);
						if (UserHelper.getCurrentUser() != null && uri.getHost().equals("survey.example")){
							if (TextUtils.isEmpty(Uri.parse(s).getQuery())){
								s+="?sojumpparm="+UserHelper.getCurrentUser().getUid();
							}else {
								s+="&sojumpparm="+UserHelper.getCurrentUser().getUid();
							}
						}
					}
				}catch (Exception e){
					// A URL with no host makes getHost return null, and the equals call then
					// throws; the exception is printed and the URL is returned unchanged.
					e.printStackTrace();
				}
				return s;
			}
		});
		// Gives the toolbox menu codes in this order, with 12 placed before 11.
		UXJsBridgeManager.setToolBoxMenus(2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 11);
		UXJsBridgeManager.setStatusBarFont(false);
		UXJsBridgeManager.setShareDefaultIcon(R.drawable.common_webview_icon_share_default);

		UXJsBridgeManager.appendWebViewUserAgentString("examplecorp_ExampleCarApp_"+ belvivo.sdk.basis.tool.utils.VersionUtils.getVersionName(belvivo.sdk.basis.tool.utils.CommonUtil.getContext()));

		// WebView remote debugging is on in every environment except online.
		UXJsBridgeManager.setWebContentsDebuggingEnabled(!EnvHelper.isOnline());
		UXWebviewActivity.setOnNaviRightTextClickListener(new UXWebviewActivity.OnNaviRightTextClickListener() {
			@Override
			public void onclick(String rightText) {
				// The right-hand navigation text is passed as-is to ServiceRouter, so it is
				// expected to be a routable URI.
				ServiceRouter.open(rightText);
			}
		});

		UXToolBoxManager.setToolboxDialogListener(new ToolBoxListener() {
			@Override
			public void onShow() {
				TrackManager.trackView("E040037",null);
			}

			@Override
			public void onOtherCancel(int code, String s) {
				// Both toolbox events fall back to city "0000" when no city code is stored.
				String city = AppPrefs.getCityCode();
				if (TextUtils.isEmpty(city)){
					city = "0000";
				}
				HashMap<String, String> params = new HashMap<>();
				// A cancel is tracked as E040038 with param1 "0" and the reason text, while a menu
				// click below uses its own code and the activity id.
				params.put("param1","0");
				params.put("param2",s);
				params.put("param3",city);
				TrackManager.trackEventWithParams("E040038",null,params);
			}

			@Override
			public void onToolBoxMenuClick(int code, ToolBoxMenu toolBoxMenu) {
				String city = AppPrefs.getCityCode();
				// The type stays "" when the menu or its function info is null.
				String type = "";
				if (toolBoxMenu != null && toolBoxMenu.getFuncInfo() != null){
					type = toolBoxMenu.getFuncInfo().getActivityId();
				}

				if (TextUtils.isEmpty(city)){
					city = "0000";
				}
				HashMap<String, String> params = new HashMap<>();
				params.put("param1",code+"");
				params.put("param2",type);
				params.put("param3",city);
				TrackManager.trackEventWithParams("E040038",null,params);
			}
		});
	}

	/**
	 * 启动Tinker以及Push服务
	 */
	public static void initTinkerAndPush(ApplicationLike applicationLike) {
		// Runs before initTinker; push auto-init is turned off, so push starts only when initPush
		// calls PushManager.init.
		WebViewDataSuffix.setWebViewDataSuffix();
		initTinker(applicationLike);
		PushManager.setAutoInit(false);
	}

	/**
	 * 初始化基于tinker的热更新相关工具
	 */
	public static void initTinker(ApplicationLike applicationLike) {
		// Hands the ApplicationLike to HotfixUtils for hot-fix setup.
		HotfixUtils.initHotfix(applicationLike);
	}

	public static void initAuxiliary(){
		// Runs last in initAll's main-process block, after the detector is set up.
		DynamicModuleInitializer.initDynamicModule();
		// 热修复：按当前环境的补丁服务查询补丁（启动任务只在同意协议后运行）
		HotfixUtils.configureHotfix();
	}

	/**
	 * 初始化Eddu
	 */
	public static void initEddu(){
		// Eddu is disabled only when the "disabled" value of config "eddu_disable" equals 1; any
		// other value leaves it on.
		EdduManager.init(15,"eddu_url_mapping",ConfigCenter.getConfig("eddu_disable").getIntValue("disabled")==1);
	}
	/**
	 * 初始化路由
	 */
	public static void initRouter(Application application){
		// Debug mode, scheme, URI converter and route handler are all set before
		// ServiceRouter.init, so they apply from the first route.
		if(EnvHelper.isDebug()){
			ServiceRouter.enableDebug();
		}
		ServiceRouter.setScheme("caocaoCarApp");
		ServiceRouter.addUriConverter(new WebViewUriConverter());
		ServiceRouter.setRouteHandler(new HomeRouteHandler());
		ServiceRouter.init(application);

	}

	public static void initDetector(Context context) {
		// The detector is disabled only when "disabled" equals 1 in config "detector_switch_info";
		// its JSON config comes from "detector_json_info".
		boolean disabled = ConfigCenter.getConfig("detector_switch_info").getIntValue("disabled") == 1;
		String configStr = ConfigCenter.getConfig("detector_json_info").getString("detectorInfo");
		UXDetector.init(context, disabled, configStr);
	}

	public static void initFresco(Application context){
		// Fresco's main disk cache goes in a "fimages" folder under the app cache directory, and
		// downsampling is on for decoding.
		DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
		.setBaseDirectoryName("fimages")
		.setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
			.build();
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
			.setMainDiskCacheConfig(mainDiskCacheConfig)
			.setDownsampleEnabled(true)
			.build();
		Fresco.initialize(context, config);
	}

	public static void ensureLoggedIn() {
		// Despite its name, this only clears the WebView cache, and only once: the flag is marked
		// before clearing, so later launches skip it even if clearing fails.
		if (!AppPrefs.isRemoveWebViewCache()) {
			AppPrefs.markRemoveWebViewCache();

			WebViewCacheCleaner.clear();
		}
	}

	/**
	 * 初始化分享
	 */
	public static void initShare(Application application) {
		// Registers WeChat sharing with the app id from AppConfig, not the appId field set by
		// setConfig.
		ShareLauncher.registerWechat(application, AppConfig.appId);
	}

	/**
	 * 初始化所有库/sdk
	 */
	public static void initAll(Application application) {
		// When AppPrefs reports the startup flag, all work goes to the other AppInitializer and
		// none of the steps below run.
		if(AppPrefs.isAppStartup()){
			f.a.a.init.AppInitializer.initialize(application);
			return;
		}

		//初始化存储
		initStorage(application);
		//初始化deviceUtils
		initDeviceUtils(application);
		//初始化配置信息
		initAppConfig(application);

		// Storage, device utilities and config above run on every call; everything below waits for
		// the protocol flag and is skipped if the other initializer already ran or this one has
		// started.
		if(!AppPrefs.isLoadProtocol()) return;
		if (f.a.a.init.AppInitializer.isInitialized()) return;
		if(initStarted) return;
		initStarted = true;
		Logger.info(logTag, "initAllLibrary 初始化");

		//初始化运行环境
		initEnvironment();
		//初始化fragmentation
		initFragmentation();
		//初始化日志采集
		initLogCollector(application);
		//初始化eddu
		initEddu();
		//初始化网络库
		initNetwork(application);
		// 主进程初始化
		if (ProcessUtil.isMainProcess(application)) {
			//初始化Base库
			initBase();
		}
		//初始化路由
		initRouter(application);
		//初始化CrashReport
		initCrashReport(application);
		//初始化设备指纹
		initDeviceFinger(application);
		//初始化WebView
		initWebView();
		//初始化其他
		initOther(application);
		//初始化推送
		initPush(application);
		// 主进程初始化
		if (ProcessUtil.isMainProcess(application)) {
			//初始化FRESCO
			initFresco(application);
			//初始化Module
			initModules();
			//初始化Bridge
			initBridge(application);
			//初始吐司
			initToast(application);
			//监听生命周期
			registerLifecycle(application);
			// Runs in the main process after lifecycle registration and before permission setup.
			ensureLoggedIn();
			//权限
			initPermissions();
			//初始化基础库设置
			initSetting();
			//detector
			initDetector(application);
			// DynamicModuleInitializer and HotfixUtils run only in the main process, after every
			// other step.
			initAuxiliary();
		}
		Logger.info(logTag, "initAllLibrary 初始化完成");
	}

	/**
	 * 初始化deviceUtils
	 */
	public static void initDeviceUtils(Application application) {
		// initAll calls this before initAppConfig, so device and file utilities are ready before
		// environment config and before the protocol check.
		DeviceUtil.init(application);
		FileUtil.init(application);
	}

}
