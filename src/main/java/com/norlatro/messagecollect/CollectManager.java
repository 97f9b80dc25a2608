/*
 * Starts AppLog reporting once per process and forwards register, login, purchase and lifecycle
 * events to it. initCollect settles a channel key: it takes the given key and saves it through
 * CollectSharedPreferences, or it loads a saved one. It then reads the on/off switch and the app
 * id from an asset properties file. If that switch is on, it builds an InitConfig with the
 * device's language and region. Events sent before a successful init are dropped, not queued.
 */
package com.norlatro.messagecollect;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;

import java.io.InputStream;
import java.util.Properties;

/**
 * Lazily created singleton around AppLog. Every reporting method does nothing unless initCollect
 * read isJuLiangCollect=true from NorlaTroConfig.ini.
 */
public class CollectManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CollectManager mCollectManager;
    /**
     * Set before the config file is read, so a run that ends with collection off still stops later
     * calls from retrying.
     */
    private boolean isInit = false;
    private boolean isJuLiangCollect = false;//是否接入数据采集
    private String juLiangAppId = null;//巨量采集appId

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        if (mCollectManager == null) {
            mCollectManager = new CollectManager();
        }
        return mCollectManager;
    }

    public void onAppCreate(Context context) {
        // With a null key, initCollect uses the key that an earlier init() saved; with none saved,
        // collection does not start.
        initCollect(context, null);
    }

    //使用传入的渠道key初始化
    public void init(Context context, String appChannelKey) {
        // A non-empty key is saved first, so a later onAppCreate can start collection with it; if
        // collection already started, the new key is stored but AppLog is not re-initialised with
        // it.
        initCollect(context, appChannelKey);
    }

    public void initCollect(Context context, String appChannelKey) {
        String channelKey = appChannelKey;
        if (TextUtils.isEmpty(appChannelKey))
            channelKey = CollectSharedPreferences.getInstance(context).loadKey(CollectSharedPreferences.CHANNEL);
        else
            CollectSharedPreferences.getInstance(context).saveKey(CollectSharedPreferences.CHANNEL, appChannelKey);
        // Only the first call with a non-empty key, given or saved, gets past here, so AppLog.init
        // runs at most once per process.
        if (!TextUtils.isEmpty(channelKey)) {
            if (isInit) {
                return;
            } else {
                isInit = true;
            }
        }else{
            return;
        }
        try (InputStream is = context.getResources().getAssets().open("NorlaTroConfig.ini")) {
            Properties properties = new Properties();
            properties.load(is);
            // A missing entry gives null, which String.valueOf turns into "null"; parseBoolean of
            // that is false, and only "true" in any letter case turns collection on.
            isJuLiangCollect = Boolean.parseBoolean(String.valueOf(properties.get("isJuLiangCollect")));
            // A missing JuLiangAppId is likewise stored as the text "null", not as null.
            juLiangAppId = String.valueOf(properties.get("JuLiangAppId"));

        } catch (Exception e) {
            // An absent or unreadable file turns collection off, and every reporting method then
            // returns at once.
            isJuLiangCollect = false;
            juLiangAppId = null;
        }
        if (!isJuLiangCollect) return;
        try {
            InitConfig config = new InitConfig(juLiangAppId, channelKey);
            config.setUriConfig(0);
            // The logger ignores every message, so AppLog log output is discarded.
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                }
            });
            config.setAbEnable(false);
            config.setEnablePlay(true);
            config.setAutoStart(true);
            String language;//获取当前设备语言
            String region;//获取当前设备地区
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //该方法仅支持 7.0 以上
                // The first entry of the default locale list is the user's top preferred locale;
                // older versions read the single locale from the resource configuration.
                LocaleList localeList = LocaleList.getDefault();
                language = localeList.get(0).getLanguage();
                region = localeList.get(0).getCountry();
            } else {
                language = context.getResources().getConfiguration().locale.getLanguage();
                region = context.getResources().getConfiguration().locale.getCountry();
            }
            config.setLanguage(language);
            config.setRegion(region);
            AppLog.init(context, config);
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable tt){
            tt.printStackTrace();
        }
    }

    //设置用户唯一标识
    public void setUserUniqueID(String uniqueId){
        if (!isJuLiangCollect) return;
        try {
            AppLog.setUserUniqueID(uniqueId);
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable tt){
            tt.printStackTrace();
        }
    }

    //注册事件
    public void onEventRegister(String method,boolean isSuccess){
        if (!isJuLiangCollect) return;
        try {
            GameReportHelper.onEventRegister(method, isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    //登录事件
    public void onEventLogin(String method,boolean isSuccess){
        if (!isJuLiangCollect) return;
        try {
            GameReportHelper.onEventLogin(method, isSuccess);
        }catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * 支付事件
     */
    public void onEventPurchase(String category,String name,String productId,int count,String price,boolean isSuccess,int paymentType){
        if (!isJuLiangCollect) return;
        try {
            // The currency is fixed to the ¥ symbol for every purchase, and price is passed on as
            // given.
            GameReportHelper.onEventPurchase(category, name, productId, count, price, "¥", isSuccess, paymentType);
        }catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    public void onResume(Activity activity){
        if (!isJuLiangCollect) return;
        try {
            AppLog.onResume(activity);
        }catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    public void onPause(Activity activity){
        if (!isJuLiangCollect) return;
        try {
            AppLog.onPause(activity);
        }catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }
}
