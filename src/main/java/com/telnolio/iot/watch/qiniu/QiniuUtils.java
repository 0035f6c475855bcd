/*
 * Uploads a file to Qiniu storage in two asynchronous steps. It first fetches an upload token from
 * the watch API through Retrofit, then puts the file with that token under a key built from the
 * current time. The outcome goes back through UploadCallback, either as success with a URL built
 * from the key or as failure with a null URL. A null callback is accepted and skipped. One
 * UploadManager is built lazily on first use and reused afterwards.
 */
package com.telnolio.iot.watch.qiniu;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.watch.model.bean.UploadTokenBean;
import com.telnolio.iot.watch.model.service.WatchApiService;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiniuUtils {

    /**
     * Built on the first uploadFile call and reused by later calls.
     */
    private static UploadManager uploadManager;

    public static void uploadFile(File file, UploadCallback uploadCallback) {
        if (uploadManager == null) {
            // The upload host comes from a string resource. It becomes the single host of a
            // FixedZone, and HTTPS is turned off for uploads.
            String upHost = App.getApp().getString(R.string.qiniu_upload_host);
            uploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{upHost})).useHttps(false).build());
        }
        // enqueue is asynchronous, so uploadFile returns before the token arrives, and every
        // outcome is reported only through the callback.
        APIEngine.getApiService(WatchApiService.class).getUploadToken()
                .enqueue(new Callback<UploadTokenBean>() {
                    @Override
                    public void onResponse(Call<UploadTokenBean> call, Response<UploadTokenBean> response) {
                        UploadTokenBean tokenBean = response.body();
                        // A missing body, as Retrofit gives for a non-success HTTP response, and a
                        // non-zero status both count as failure.
                        if (tokenBean != null && tokenBean.getStatus() == 0) {
                            String uploadToken = tokenBean.getUploadToken();
                            String name = file.getName();
                            // The key keeps the original extension, including the dot. For
                            // example, a file named a.amr uploaded at time 1700000000000 gets the
                            // key 1700000000000.amr. A name without a dot gets no extension.
                            int dot = name.lastIndexOf('.');
                            String key = System.currentTimeMillis() + (dot >= 0 ? name.substring(dot) : "");
                            // The final null means no extra upload options. The completion handler
                            // receives the key the upload was stored under.
                            uploadManager.put(file, key, uploadToken,
                                    (key1, info, response1) -> handleUploadResult(uploadCallback, key1, info, response1), null);
                        } else {
                            if (uploadCallback != null)
                                uploadCallback.uploadResult(false, null);

                        }
                    }

                    @Override
                    public void onFailure(Call<UploadTokenBean> call, Throwable t) {
                        if (uploadCallback != null)
                            uploadCallback.uploadResult(false, null);
                    }
                });
    }

    private static void handleUploadResult(UploadCallback uploadCallback, String key, ResponseInfo info, JSONObject response) {
        // Success needs both an OK response and a non-null key. The URL is the fixed base followed
        // by the key, for example the base plus 1700000000000.amr.
        if (info.isOK() && key != null) {
            if (uploadCallback != null)
                uploadCallback.uploadResult(true, "http://cdn.example/" + key);
        } else {
            if (uploadCallback != null)
                uploadCallback.uploadResult(false, null);
        }
    }


    /**
     * Within this class, success is true only together with a non-null URL, and failure always
     * comes with a null URL.
     */
    public interface UploadCallback {
        void uploadResult(boolean success, String url);
    }
}
