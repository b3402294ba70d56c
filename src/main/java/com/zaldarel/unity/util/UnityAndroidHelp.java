/*
 * Static helpers that the Unity game calls to set up the Android side and run its native features,
 * reporting results back to a Unity object by name through UnitySendMessage. intial runs once and
 * fills the shared Config fields with screen, version, channel, device IDs and the escaped user
 * agent. RequestFactory's interceptor then attaches those fields to every server call. The update
 * check, WEIXIN login and share flows all go through that client, and a single shared progress
 * dialog covers the login request.
 */
package com.zaldarel.unity.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.elrevia.mobads.stub.SCAdSDK;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unity3d.player.UnityPlayer;
import com.zaldarel.unity.R;
import com.zaldarel.unity.activity.ShareActivity;
import com.zaldarel.unity.activity.SplashADActivity;
import com.zaldarel.unity.bean.BaseResponse;
import com.zaldarel.unity.bean.UpdateBean;
import com.zaldarel.unity.bean.UserBean;
import com.zaldarel.unity.views.ZjProgressDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UnityAndroidHelp {
    /**
     * A single dialog is shared across calls. It is created on first show and dropped on hide.
     */
    private static ZjProgressDialog progressDialog;

    /**
     * Set on the first intial call so later calls skip setup. The flag is not synchronized, so
     * callers are expected to call from one thread.
     */
    public static boolean inital = false;
    /**
     * Set to true the first time checkAndRequestPermission runs on a launch that is not the first
     * one, and it stays true for the rest of the process.
     */
    public static boolean splashADCalled = false;

    /**
     * The order matters: initConf fills Config before checkUpdate makes its request, because the
     * interceptor reads those fields and userBean's token.
     */
    public static void intial(Context context, Activity activity) {
        if (!inital) {
            inital = true;
            initConf(context);

            SCAdSDK.getINS().setLogEnable(true);

            SCAdSDK.getINS().init(activity.getApplication());
            PhoneUtils.getIMEI();
            AppUtils.getAndroidAppPackageName();
            DeviceUtils.getAndroidID();
            checkUpdate(activity);
        }
    }


    /**
     * Writes only to static Config fields. Each device lookup is caught on its own, so one failure
     * leaves only that field empty or unchanged.
     */
    private static void initConf(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Config._Density = dm.density;
        Config._AppCode = context.getPackageName();
        Config._AppName = context.getString(R.string.app_name);
        Config.userBean = UserBean.localUserBean(context);

        DisplayMetrics dm1 = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen size comes from the default display's metrics, while the density above comes from
        // the resource metrics.
        windowManager.getDefaultDisplay().getMetrics(dm1);
        Config._ScreenHeight = dm1.heightPixels;
        Config._ScreenWidth = dm1.widthPixels;

        try {
            //获取App版本号
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Config._APP_VER = packageInfo.versionCode;
            Config._APP_VERNAME = packageInfo.versionName;

            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data bundle, this line throws inside the same try,
            // leaving _Channel unchanged while the version fields already set are kept.
            Config._Channel = appInfo.metaData.getString("UMENG_CHANNEL");

        } catch (Exception e) {

        }


        Config._SysVer = android.os.Build.VERSION.RELEASE;

        //获取设备信息
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, or if the lookup fails, IMEI becomes "" and not null, so
            // the interceptor still sends an empty imei parameter but leaves out the IMEI header.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Config._Imei = "";
            } else
                Config._Imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Config._Imei = "";
        }

        try {
            //获取MAC地址
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            // A null MAC leaves the earlier Config._Mac value in place.
            if (mac != null)
                Config._Mac = mac;
        } catch (Exception ex) {
        }


        // The value is stored as returned. The interceptor adds the AndroidID header only when it
        // is non-empty.
        Config._AndroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Config._UA = getUserAgent(context);


    }

    /**
     * Uses the WebView default user agent on API 17 and later, and falls back to the "http.agent"
     * system property on older versions or when the WebView call throws.
     */
    private static String getUserAgent(Context context) {
        String userAgent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The first launch is recorded in local storage and triggers the permission request. Every
     * later launch only marks the splash flag.
     */
    public static void checkAndRequestPermission(Activity activity) {
        Log.d("fkj", "checkAndRequestPermission");
        boolean launchedBefore = false;
        // The stored flag is set to "true" before asking for permissions, so the request happens
        // only on the first launch, whatever the user answers.
        if (LocalDataUtil.getStringValue(activity, "app_launched", "false").equalsIgnoreCase("false")) {
            LocalDataUtil.setValue(activity, "app_launched", "true");
            launchedBefore = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (activity.checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);
                }
                if (permissions.size() != 0) {
                    Log.d("permission", "request>>>>>>>>>");
                    String[] requestedPermissions = new String[permissions.size()];
                    permissions.toArray(requestedPermissions);
                    // Only permissions not yet granted are requested, under request code 1024.
                    // Before API 23 nothing is requested.
                    activity.requestPermissions(requestedPermissions, 1024);
                }
            }
        } else {
            launchedBefore = true;
        }

        // This runs only on launches after the first, and at most once per process because
        // splashADCalled is never reset here.
        if (launchedBefore && !splashADCalled) {
            Log.d("fkj", "SplashADActivity");
            splashADCalled = true;
        }
    }

    /**
     * If a dialog already exists, it is shown again with the new text, even when the context
     * passed in differs.
     */
    public static void showProgressDialog(Context context, String desc) {
        if (progressDialog == null)
            progressDialog = new ZjProgressDialog(context);

        progressDialog.show(desc);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
            // Setting the field to null means the next show builds a new dialog with that caller's
            // context.
            progressDialog = null;
        }
    }

    /**
     * 更新APP
     */
    public static void checkUpdate(Activity activity) {
        // The request runs on the IO scheduler and the callbacks run on the main thread, which the
        // AlertDialog needs. Errors are ignored, so a failed check shows nothing.
        RequestFactory.getInstance().api().checkUpdate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateBean bean) {
                        // A dialog appears only when the reply is successful and says an update is
                        // needed.
                        if (!bean.isSuccess())
                            return;

                        if (!bean.needUdpate())
                            return;

                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle("新版提示:" + bean.getNew_ver())
                                .setMessage(bean.getDesc())
                                .setPositiveButton("确认更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Passes the link to openUrl, which downloads it as a
                                        // package if the path ends in .apk and otherwise opens it
                                        // as a page.
                                        UrlJumpUtil.openUrl(activity, bean.getLink());
                                    }
                                })
                                .setNegativeButton("取消", null).create();
                        dialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only hands the arguments to ShareActivity.
     */
    public static void shareWeixin(Activity activity, String name, int type, String title) {
        ShareActivity.open(activity, name, type, title);
    }

    //分享到第三方
    public static void shareWeixin1(Activity activity, String name, int type, String title) {
        // The share link carries this app's package name and the current user's promo code, so
        // Config.userBean must be loaded first.
        String url = "http://service.example/api/app/user/app_download.service?app_code=" + AppUtils.getAndroidAppPackageName() + "&code=" + Config.userBean.getPromoCode();
        UMWeb web = new UMWeb(url);
        Log.d("share", url);
        web.setTitle("【" + Config._AppName + " 】每天10分钟，各种奖品轻松领取，快来试试你的运气！");
        if (Config.userBean.getNickName() != null)
            web.setDescription("【" + Config.userBean.getNickName() + " 】送你免费抽奖机会！！！");
        else
            web.setDescription("【" + Config._AppName + " 】送你免费抽奖机会！！！");
        web.setThumb(new UMImage(activity, R.drawable.icon_share));

        // A type of 1 shares to WEIXIN. Any other value shares to WEIXIN_CIRCLE.
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        if (type == 1) {
            platform = SHARE_MEDIA.WEIXIN;
        }
        new ShareAction(activity).withMedia(web).setPlatform(platform)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享成功!", Toast.LENGTH_SHORT).show();

                        // Only a successful share notifies Unity, calling OnWechatShareSuccess on
                        // the object named name with title as the argument.
                        UnityPlayer.UnitySendMessage(name, "OnWechatShareSuccess", title);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, "分享失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        Log.e("err", String.valueOf(throwable.getMessage()));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                }).share();
    }


    /**
     * Stops with a toast when the WEIXIN client is not installed. Otherwise it asks the share SDK
     * for the user's profile and passes it to login.
     */
    public static void wxLogin(Activity activity, String name) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);

        if (!umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(activity, "您还没有安装微信，暂时无法登录", Toast.LENGTH_LONG).show();
            return;
        }

        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A reply with no unionid counts as a failure, because login sends unionid as the
                // required field.
                if (data == null || !data.containsKey("unionid")) {
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                    return;
                }

                login(activity, name, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(activity, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(activity, "登录取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces the in-memory user and saves the JSON, so the next request's token header uses the
     * new user's token.
     */
    public static void sycnUserInfo(String json) {

        Log.d("fkj", json);
        Config.userBean = JsonMapper.fromJson(json, UserBean.class);
        UserBean.setUserBean(json, Utils.getContext());
    }

    /**
     * Only profile keys that are present are copied into the request, under the server's parameter
     * names.
     */
    private static void login(Activity activity, String name, Map<String, String> data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("unionId", data.get("unionid"));
        if (data.containsKey("profile_image_url")) {
            params.put("avatar", data.get("profile_image_url"));
        }
        if (data.containsKey("screen_name")) {
            params.put("nickName", data.get("screen_name"));
        }
        if (data.containsKey("city")) {
            params.put("city", data.get("city"));
        }
        if (data.containsKey("country")) {
            params.put("country", data.get("country"));

        }
        if (data.containsKey("gender")) {
            String gender = data.get("gender");
            // The profile's gender text "男" maps to MEN and "女" maps to WOMEN. Any other value
            // maps to UNKNOW.
            params.put("gender", gender.equals("男") ? "MEN" : (gender.equals("女") ? "WOMEN" : "UNKNOW"));
        }

        // The dialog is hidden in both onError and onComplete, so it closes whether the request
        // succeeds or fails.
        showProgressDialog(activity, "正在登录...");

        RequestFactory.getInstance().api().wxLogin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<UserBean> response) {
                        // Unity gets OnWechatLoginSuccess, with an empty argument, only when the
                        // server reports success. Otherwise nothing is sent.
                        if (!response.isSuccess())
                            return;

                        UnityPlayer.UnitySendMessage(name, "OnWechatLoginSuccess", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }

    public static void loadSplashAd(Activity activity) {
        SplashADActivity.open(activity);
    }

    public static String getChannel() {
        return Config._Channel;
    }

    /**
     * Both ends are included, and the arguments may come in either order. For example, (5, 2)
     * gives 2 + nextInt(4), which is 2 to 5, and (1, 3) gives 1 + nextInt(3), which is 1 to 3.
     */
    public static int generateRandom(int min, int max) {
        if (min > max)
            return max + new Random().nextInt(min - max + 1);

        return min + new Random().nextInt(max - min + 1);
    }
}
