/*
 * Supplies a diagnostic component with game, user, device, network and role values, all as
 * strings, through the IBusinessParameters interface. The game id, partner and referer come from
 * BelvaZoCore's app config on each call. Package, label and version values come from the
 * PackageManager, and the rest are delegated to utility classes using the stored context. Nothing
 * is cached here, so each getter reflects state at call time, and package lookup failures yield an
 * empty string instead of an exception.
 */
package com.belvazo.msdk.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.sq.diagnostic.assistant.other.IBusinessParameters;
import com.belvazo.data.DeviceUtils;
import com.belvazo.data.NetWorkUtils;
import com.belvazo.data.track.SqTrackUtil;
import com.belvazo.msdk.BelvaZoCore;

public class BusinessParameters implements IBusinessParameters {
    // prefer the application context over the given one
    private final Context mContext;

    /**
     * An Application is stored as is; any other context is swapped for its application context,
     * falling back to the given one when getApplicationContext() returns null, so a passed-in
     * Activity is not the context kept.
     */
    public BusinessParameters(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            Context appContext = context.getApplicationContext();
            mContext = (appContext != null) ? appContext : context;
        }
    }

    /**
     * 游戏id
     */
    @Override
    public String getGid() {
        // Returns "" while BelvaZoCore has no app config yet. Otherwise it returns whatever the
        // config holds.
        String gid = "";
        SQAppConfig appConfig = BelvaZoCore.getInstance().getAppConfig();
        if (appConfig != null) {
            gid = appConfig.getGameid();
        }
        return gid;
    }

    @Override
    public String getPid() {
        // Same pattern as getGid: an empty string until the app config exists, then the config's
        // partner value.
        String pid = "";
        SQAppConfig appConfig = BelvaZoCore.getInstance().getAppConfig();
        if (appConfig != null) {
            pid = appConfig.getPartner();
        }
        return pid;
    }

    @Override
    public String getReferer() {
        // The referer is read from the app config at call time, so a config set after construction
        // is still picked up.
        String refer = "";
        SQAppConfig appConfig = BelvaZoCore.getInstance().getAppConfig();
        if (appConfig != null) {
            refer = appConfig.getRefer();
        }
        return refer;
    }

    /**
     * 返回设备id
     */
    @Override
    public String getDeviceId() {
        return MultiSDKUtils.getDevID(mContext);
    }

    /**
     * 返回用户id
     */
    @Override
    public String getUserId() {
        return SqTrackUtil.getUserid(mContext);
    }

    /**
     * 返回用户的名称
     */
    @Override
    public String getUserName() {
        return SqTrackUtil.getUsername(mContext);
    }

    /**
     * 游戏名字
     */
    @Override
    public String getGameName() {
        String gameName = "";
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getPackageManager();
            // Looks up the app's own package name, the same value getPackageName() returns; if the
            // lookup throws NameNotFoundException the method returns an empty string.
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            // 应用的名称
            gameName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (NameNotFoundException e) {
            gameName = "";
            e.printStackTrace();
        }
        return gameName;
    }

    /**
     * 返回应用的包名
     */
    @Override
    public String getPackageName() {
        return mContext.getPackageName();

    }

    /**
     * 返回游戏的版本
     */
    @Override
    public String getVersionName() {
        String versionname = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // Flag 0 requests no extra PackageInfo sections; only versionName is read from the
            // result.
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionname = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            versionname = "";
            e.printStackTrace();
        }
        return versionname;
    }

    /**
     * 获取游戏的版本code
     */
    @Override
    public String getVersionCode() {
        String versionCode = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            // The int versionCode is turned into text, e.g. 42 becomes "42"; on lookup failure the
            // result stays empty.
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (NameNotFoundException e) {
            versionCode = "";
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取国家码
     */
    @Override
    public String getCountry() {
        return DeviceUtils.getCountry();
    }

    @Override
    public String getNetworkType() {
        return NetWorkUtils.getNetworkType(mContext);
    }

    /**
     * 获取ip地址
     */
    @Override
    public String getIpAddress() {
        return NetWorkUtils.getIpAddress(mContext);
    }

    /**
     * 运营商
     */
    @Override
    public String getCarrier() {
        return NetWorkUtils.getCarrier(mContext);
    }

    /**
     * 获取服务器id
     */
    @Override
    public String getServerId() {
        // Server, role and device values are read through MultiSDKUtils with the application
        // context, and whatever those calls return is passed through unchanged.
        return MultiSDKUtils.getServerid(mContext);
    }

    /**
     * 获取服务器名称
     */
    @Override
    public String getServerName() {
        return MultiSDKUtils.getServerName(mContext);
    }

    /**
     * 获取角色id
     */
    @Override
    public String getRoleId() {
        return MultiSDKUtils.getRoleid(mContext);
    }

    /**
     * 获取角色名称
     */
    @Override
    public String getRoleName() {
        return MultiSDKUtils.getRolename(mContext);
    }

    /**
     * Always returns an empty string; getProvince does the same.
     */
    @Override
    public String getCity() {
        return "";
    }

    /**
     * Returns a fixed string literal rather than a value read from the package or the config;
     * getSdkVersion works the same way.
     */
    @Override
    public String getGwVersion() {
        return "1.6.6";
    }

    @Override
    public String getProvince() {
        return "";
    }

    @Override
    public String getSdkVersion() {
        return "3.6.2";
    }

}
