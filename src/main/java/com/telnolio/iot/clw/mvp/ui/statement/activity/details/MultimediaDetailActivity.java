/*
 * Shows one multimedia record and downloads its file with FileDownloader into an image, audio or
 * video folder chosen by the record's type, with progress on a DownloadProgressButton. initCreate
 * binds the views. initData fills the texts, derives fileUrl and filePath, requests geocoding, and
 * calls startDownload. startDownload gets the task id for that url and path and attaches
 * fileDownloadListener. It shows any progress already made, binding the download service first if
 * needed. A button click calls toggleDownload, which starts a task or pauses it based on the
 * button's tag.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.AdressEvent;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.ui.DownloadProgressButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultimediaDetailActivity extends BaseStatementDetailsActivity {


    private TextView serialNoText;

    private TextView timeText;

    private TextView cardNoText;

    private TextView alarmTypeText;

    private TextView addressText;

    private DownloadProgressButton downloadButton;

    /**
     * Last status read by syncDownloadProgress; the Runnable posted to the UI thread passes it to
     * onDownloadStatus.
     */
    private int downloadStatus;

    /**
     * Taken from the record in initData; both startDownload and toggleDownload build their task
     * from this URL.
     */
    private String fileUrl;

    /**
     * Target file: the type folder plus a name made from the record's creation time and the URL's
     * extension.
     */
    private String filePath;

    /**
     * Id that FileDownloader gives the url and path pair in startDownload; later used for status
     * and byte lookups and for pause.
     */
    private int downloadId;

    private final String fileName = "xxx.mp4";

    private final String defaultUrl = "http://ckplayer-video.oss-cn-shanghai.aliyuncs.com/ckplayer-sample/mydream_zh_768-432.mp4";

    private View downloadView;

    /**
     * Kept so a previous listener can be removed before a new one is added, and so onDestroy can
     * remove it.
     */
    private FileDownloadConnectListener connectListener;


    private static final List downloadTasks = new ArrayList<>();


    /**
     * Called from initCreate, so the views exist before initData fills them.
     */
    private void bindToolBarView(View view) {

        serialNoText = view.findViewById(R.id.tvNo);
        timeText = view.findViewById(R.id.tvTime);
        cardNoText = view.findViewById(R.id.tvCardNo);
        alarmTypeText = view.findViewById(R.id.tvAlarmType);
        addressText = view.findViewById(R.id.tvAddrs);
        downloadButton = view.findViewById(R.id.downProBtn);
        // The same view as downloadButton, found a second time; the click listener is attached
        // through this reference.
        downloadView = view.findViewById(R.id.downProBtn);
        downloadView.setOnClickListener(v -> onDownloadClick(v));

    }


    private int getDownloadStatus(int downloadId, String filePath) {
        return FileDownloader.getImpl().getStatus(downloadId, filePath);
    }

    /**
     * Maps the record type to a subfolder of the app folder. For example, 3 gives the app folder
     * followed by File.separator and "video". Any type other than 1, 2 or 3 returns an empty
     * string.
     */
    private String getFolderByType(int type) {

        switch (type) {
            case 1:
                return App.getConfigurator().getAppFolder() + File.separator + "image";
            case 2:
                return App.getConfigurator().getAppFolder() + File.separator + "audio";
            case 3:
                return App.getConfigurator().getAppFolder() + File.separator + "video";
        }

        return "";

    }

    public static void startAction(Context context, StatementInfo.DataBean bean) {

        Intent intent = new Intent(context, MultimediaDetailActivity.class);
        intent.putExtra("date", bean);
        context.startActivity(intent);
    }

    /**
     * Disables the button until syncDownloadProgress turns it back on from the UI thread.
     */
    private void startDownload() {

        downloadButton.setEnabled(false);

        // The task is built only to learn its id; start() is not called here.
        downloadId = FileDownloader.getImpl().create(fileUrl)
                .setPath(filePath)
                .getId();

        // Attaches fileDownloadListener to any task already running for this id, so its progress
        // reaches this screen.
        FileDownloader.getImpl().replaceListener(downloadId, fileDownloadListener);

        if (FileDownloader.getImpl().isServiceConnected()) {

            // If the service is already bound, byte counts and status can be read at once.
            syncDownloadProgress();


        } else {

            // Removes any listener left from an earlier call so only one connect listener is
            // registered.
            if (connectListener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(connectListener);
            }

            connectListener = new FileDownloadConnectListener() {
                @Override
                public void connected() {

                    syncDownloadProgress();
                }

                @Override
                public void disconnected() {

                }
            };

            if (!FileDownloader.getImpl().isServiceConnected()) {

                // Once binding finishes, the listener's connected() runs syncDownloadProgress,
                // which reads the state now available.
                FileDownloader.getImpl().bindService();

                FileDownloader.getImpl().addServiceConnectListener(connectListener);

            }


        }


    }

    private void onDownloadClick(View v) {
        toggleDownload();
    }

    /**
     * The tag is null unless a progress callback has marked a download as running. Null starts a
     * new task for fileUrl and filePath. Otherwise the task is paused through downloadId, the id
     * startDownload got for the same url and path, and the tag is cleared. Exceptions are printed
     * and the button stays as it was.
     */
    private void toggleDownload() {

        try {

            if (downloadButton.getTag() == null) {

                // Asks for up to 100 progress callbacks for the whole download, enough for one
                // update per percent.
                FileDownloader.getImpl().create(fileUrl)
                        .setPath(filePath)
                        .setCallbackProgressTimes(100)
                        .setListener(fileDownloadListener)
                        .start();

            } else {


                FileDownloader.getImpl().pause(downloadId);
                downloadButton.pause();
                downloadButton.setTag(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives callbacks for tasks created here or attached by replaceListener in startDownload.
     * Only progress, completed and paused change the button.
     */
    public FileDownloadListener fileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            if (downloadButton != null) {
                // Setting the tag marks the download as running, so the next click pauses it.
                downloadButton.setTag(true);
                // Percent done in float maths. For example, 512000 of 2048000 bytes gives 25.
                downloadButton.setProgress((int) (soFarBytes / (float) totalBytes * 100));
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {

            if (downloadButton != null) {
                // After finishing, the button is disabled so the same file isn't downloaded again
                // from this screen.
                downloadButton.finish();
                downloadButton.setEnabled(false);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            downloadButton.pause();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {

        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    /**
     * Only the paused and completed statuses change the button; every other known status is only
     * logged.
     */
    private void onDownloadStatus(int status) {

        Log.i("MultimediaDetailActivit", "setUp: " + status);

        switch (status) {

            case FileDownloadStatus.pending:

                Log.i("MultimediaDetailActivit", "setUp: pending");

                break;
            case FileDownloadStatus.started:

                Log.i("MultimediaDetailActivit", "setUp: started");
                break;
            case FileDownloadStatus.error:

                Log.i("MultimediaDetailActivit", "setUp: error");
                break;
            case FileDownloadStatus.progress:

                Log.i("MultimediaDetailActivit", "setUp: progress");
                break;

            case FileDownloadStatus.retry:

                Log.i("MultimediaDetailActivit", "setUp: retry");

                break;
            case FileDownloadStatus.warn:

                Log.i("MultimediaDetailActivit", "setUp: warn");
                break;

            case FileDownloadStatus.paused:
                downloadButton.pause();
                break;
            case FileDownloadStatus.completed:
                downloadButton.setEnabled(false);
                downloadButton.finish();
                break;
        }


    }

    /**
     * Reads byte counts and status for downloadId on the calling thread, which can be the
     * service-connect callback. It then applies them to the button through runOnUiThread.
     */
    private void syncDownloadProgress() {

        final long soFarBytes = FileDownloader.getImpl().getSoFar(downloadId);
        final long totalBytes = FileDownloader.getImpl().getTotal(downloadId);

        Log.i("MultimediaDetailActivit", "run: " + filePath);
        downloadStatus = getDownloadStatus(downloadId, filePath);

        Log.i("MultimediaDetailActivit", String.format("downloadId: %s sofar: %s total: %s", downloadId, soFarBytes, totalBytes));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Re-enables the button that startDownload disabled.
                downloadButton.setEnabled(true);

                onDownloadStatus(downloadStatus);

                // When bytes already exist, shows their share as a percentage, computed as a
                // double. For example, 3000 of 12000 gives 25.
                if (soFarBytes != 0) {

                    downloadButton.setProgress((int) ((soFarBytes / (double) totalBytes) * 100));

                    // A null tag means no progress callback has run in this screen, so a partial
                    // file is shown as paused and the next click goes to the start branch of
                    // toggleDownload.
                    if (downloadButton.getTag() == null) {
                        downloadButton.pause();
                    }

                }

            }
        });

    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        // Views are bound here, before initData runs, because initData writes to them straight
        // away.
        bindToolBarView(getWindow().getDecorView());
    }

    @Override
    protected void initData() {
        super.initData();

        StatementInfo.DataBean dataBean = (StatementInfo.DataBean) getIntent().getSerializableExtra("date");

        if (dataBean != null) {

            // Any exception in this block, such as a non-numeric type or a null URL, shows its
            // message in a toast and skips the remaining steps, including startDownload.
            try {

                serialNoText.setText(String.format(getString(R.string.format_serial_number), dataBean.getDno()));
                timeText.setText(String.format(getString(R.string.format_time), ToolUtil.getTime(dataBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));

                // The alarm-type line always shows the first entry of statement_card_types,
                // whatever the record holds.
                alarmTypeText.setText(String.format(getString(R.string.statement_card_type), getResources().getStringArray(R.array.statement_card_types)[0]));

                cardNoText.setText(String.format(getString(R.string.statement_card_no), dataBean.getCartNum()));


                fileUrl = dataBean.getUrl();

                // Splitting on a literal dot makes the last piece the extension. For example, a
                // URL ending in "clip.mp4" gives "mp4", so the name becomes the creation time
                // followed by ".mp4".
                String[] urlArr = fileUrl.split("\\.");

                String name = dataBean.getCreateTime() + "." + urlArr[urlArr.length - 1];

                Log.i("MultimediaDetailActivit", "initData: " + name);

                // The record's type (1 image, 2 audio, 3 video) picks the folder.
                filePath = FileDownloadUtils.generateFilePath(getFolderByType(Integer.parseInt(dataBean.getType())), name);

                // A record at 0,0 counts as having no location, so the address row is hidden and
                // no geocoding request is made.
                if (dataBean.getLat() == 0 && dataBean.getLng() == 0) {

                    addressText.setVisibility(View.GONE);
                } else {

                    MapUtil.GeoCallBack callBack = new MapUtil.GeoCallBack() {
                        @Override
                        public void geoResult(String address) {

                            EventBus.getDefault().post(new AdressEvent(address));

                        }
                    };

                    getPresenter().getGeneralGeo(dataBean.getLat(), dataBean.getLng(), callBack);
                }

                // Runs last, because it needs fileUrl and filePath set above.
                startDownload();

            } catch (Exception e) {


                ToastUtil.show(e.getMessage());
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("MultimediaDetailActivit", "onDestroy: ");
        // Removes the connect listener so a later service connection does not call
        // syncDownloadProgress on this finished Activity.
        FileDownloader.getImpl().removeServiceConnectListener(connectListener);
        connectListener = null;
    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void recvAddressEvent(AdressEvent event) {

        // Skips the update if the address view has not been bound yet.
        if (addressText != null)
            addressText.setText(String.format(getString(R.string.format_address), event.getAddress()));
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_multimedia_statement_details;
    }
}
