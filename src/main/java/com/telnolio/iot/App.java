package com.telnolio.iot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.liulishuo.filedownloader.FileDownloader;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.utils.BlInterceptor;
import com.telnolio.iot.code.ConfigKey;
import com.telnolio.iot.code.Configurator;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.database.DaoManager;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.push.PushHelper;
import com.telnolio.iot.push.PushMsgBean;
import com.zyq.easypermission.util.EasyCacheData;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * The application: sets up what every screen needs (settings, HTTP engine, toasts, chat-log
 * database, push, the list of live activities) before the first one opens.
 */
public class App extends Application {

    /** The host that the pet and watch APIs name; the setting iot_api_server says where it is. */
    private static final String IOT_API_HOST = "www.iot-api.example";
    private static App app;

    public static Context getApp() {
        return app;
    }

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApp already works during the set-up steps below.
        app = this;
        registerActivityLifecycleCallbacks(new ActivityManager());
        EasyCacheData.init(this);
        ToastUtil.init(this);
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // directory is used then.
        File folder = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        Configurator.getInstance()
                .with(ConfigKey.APPLICATION_CONTEXT, this)
                .with(ConfigKey.API_HOST, getString(R.string.api_host))
                .with(ConfigKey.APP_FOLDER, (folder != null ? folder : getFilesDir()).getAbsolutePath())
                .with(ConfigKey.OK_HTTP_CLIENT, new OkHttpClient.Builder()
                        .addInterceptor(new BlInterceptor())
                        .dns(this::lookup)
                        .build());
        // Runs after the Configurator has been filled.
        APIEngine.init();
        DaoManager.getInstance().init(this);
        FileDownloader.setup(this);
        PushHelper.pushPreInit(this);
        PushHelper.pushInit(this);
        PushHelper.mapInit(this);
    }

    private List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Only the address changes. Requests still name IOT_API_HOST, for example in the Host
        // header and TLS.
        return Dns.SYSTEM.lookup(IOT_API_HOST.equals(hostname) ? getString(R.string.iot_api_server) : hostname);
    }

    /**
     * Opens the car system's main screen, with the push that started the app if any, in place of
     * the given activity.
     */
    public void gotoMainActivity(Activity activity, PushMsgBean.Body.Text pushBody) {
        MainActivity.startAction(activity, pushBody);
        // Finishes the caller, so Back does not return to it.
        activity.finish();
    }

    public void umengUnBindUid(int uid) {
        PushHelper.pushUnBindUid(uid);
    }
}
