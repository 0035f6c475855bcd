/*
 * Fetches report data for one device from StatementAPiServices and builds lists of local audio,
 * video and image files for the attached view. The device number is read from ShareManager in the
 * constructor and on each refreshDno call, and every report request sends it with the current raw
 * time-zone value. The three file loaders scan a directory on the io scheduler, keep names with
 * the wanted extension, turn the part before the first dot into a time, and for audio and video
 * read the length with one static MediaPlayer. Results reach the view on the main thread, and
 * every subscription sits in a CompositeDisposable that detachView clears.
 */
package com.telnolio.iot.clw.mvp.presenter.statement;

import android.media.MediaPlayer;
import android.util.Log;

import com.telnolio.iot.clw.mvp.model.bean.AlarmStatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.AudioInfo;
import com.telnolio.iot.clw.mvp.model.bean.DriveBehaviorBean;
import com.telnolio.iot.clw.mvp.model.bean.ImageInfo;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.VideoInfo;
import com.telnolio.iot.clw.mvp.model.service.StatementAPiServices;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.http.APIEngine;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatementPresenter<V extends MvpView> extends MvpBasePresenter<V> {
    /**
     * One MediaPlayer shared by every StatementPresenter and by both the audio and video scans;
     * here it is used only to read each file's duration and is never started.
     */
    private static MediaPlayer player = new MediaPlayer();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Device number sent with every report request; it stays null until ShareManager reports a
     * device, and keeps its last value if the device info later becomes null.
     */
    private String deviceNo;

    /**
     * Reads the device number at construction, so report requests made right after creating the
     * presenter already carry it.
     */
    public StatementPresenter() {
        refreshDno();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        disposables.clear();
    }

    /**
     * Call again after the selected device changes; when ShareManager has no device info the field
     * is left as it was rather than cleared.
     */
    public void refreshDno() {
        if (ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null) {
            deviceNo = ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno();
        }
    }

    /**
     * Lists ".mp3" files in dirPath and emits one AudioInfo holding path, time and duration for
     * each; the work runs on the io scheduler because MediaPlayer.prepare blocks while it reads
     * the file.
     */
    public void loadAudio(boolean pullToRefresh, final String dirPath) {
        disposables.add(Observable
                .create(new ObservableOnSubscribe<AudioInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter e) throws IOException {
                        try {
                            // list() returns bare names, and null for a missing directory; a null
                            // array then fails the loop with a NullPointerException, which
                            // Observable.create turns into onError.
                            String[] list = new File(dirPath).list();
                            AudioInfo audioInfo = new AudioInfo();
                            List<AudioInfo.DataBean> dataBeans = new ArrayList<>();
                            for (String value : list) {
                                // The File is built from the bare name only, so getCanonicalPath
                                // in the log resolves it against the process working directory,
                                // while the real path is rebuilt from dirPath below.
                                File file = new File(value);
                                Log.i("StatementPresenter", "subscribe: " + file.getName() + file.getCanonicalPath());
                                // contains matches the extension anywhere in the name, so
                                // "12.mp3.tmp" is also picked and then handed to MediaPlayer.
                                if (file.getName().contains(".mp3")) {

                                    String filePath = dirPath + File.separator + file.getName();
                                    // A name whose prefix is not numeric throws
                                    // NumberFormatException; the catch below then ends the scan
                                    // and passes the exception to onError.
                                    String time = ToolUtil.getTime(Long.parseLong(file.getName().split("\\.")[0]));

                                    // reset returns the shared player to the idle state, which
                                    // setDataSource requires after the previous file was prepared.
                                    player.reset();
                                    player.setDataSource(filePath);
                                    player.prepare();
                                    // getDuration gives milliseconds; a file MediaPlayer cannot
                                    // open throws IOException from setDataSource or prepare, and
                                    // since subscribe declares it, create delivers it to onError
                                    // and the list built so far is dropped.
                                    long duration = player.getDuration();


                                    // For "123.mp3" in dirPath /d the entry holds /d/123.mp3,
                                    // ToolUtil.getTime(123) and the length in milliseconds.
                                    dataBeans.add(new AudioInfo.DataBean(filePath, time, duration));
                                }

                            }
                            Log.i("StatementPresenter", "subscribe: " + dataBeans.size());
                            audioInfo.setDataBean(dataBeans);
                            // Only onNext is emitted, never onComplete, so the subscription stays
                            // in the composite until detachView clears it.
                            e.onNext(audioInfo);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                            // The error goes through the emitter rather than being thrown, so the
                            // observer below logs it and calls showError with pullToRefresh.
                            e.onError(e1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AudioInfo>() {
                    @Override
                    public void onNext(AudioInfo imageInfo) {
                        ((MvpLceView) getView()).showContent();
                        ((MvpLceView) getView()).setData(imageInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        // Logs the failure and shows it on the MvpLceView, passing on the
                        // pullToRefresh flag given to loadAudio.
                        Log.e("StatementPresenter", "onError: ", throwable);
                        ((MvpLceView) getView()).showError(throwable, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Same scan as loadAudio for ".mp4" entries, filling a VideoInfo by the same numeric name
     * rule.
     */
    public void loadVideo(boolean pullToRefresh, final String dirPath) {
        disposables.add(Observable
                .create(new ObservableOnSubscribe<VideoInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter e) throws IOException {
                        try {
                            // A missing directory gives a null array here too, ending in onError
                            // through Observable.create.
                            String[] list = new File(dirPath).list();
                            VideoInfo audioInfo = new VideoInfo();
                            List<VideoInfo.DataBean> dataBeans = new ArrayList<>();
                            for (String value : list) {
                                File file = new File(value);
                                Log.i("StatementPresenter", "subscribe: " + file.getName() + file.getCanonicalPath());
                                if (file.getName().contains(".mp4")) {

                                    String filePath = dirPath + File.separator + file.getName();
                                    // The numeric prefix of the name is converted to a display
                                    // time, so a name like "x.mp4" stops the scan in the catch
                                    // below.
                                    String time = ToolUtil.getTime(Long.parseLong(file.getName().split("\\.")[0]));

                                    // Same reset, setDataSource and prepare sequence as in
                                    // loadAudio, on the same static player, so both scans read
                                    // durations from one instance.
                                    player.reset();
                                    player.setDataSource(filePath);
                                    player.prepare();
                                    long duration = player.getDuration();


                                    // For "45.mp4" the entry holds dirPath/45.mp4,
                                    // ToolUtil.getTime(45) and the length in milliseconds.
                                    dataBeans.add(new VideoInfo.DataBean(filePath, time, duration));
                                }

                            }
                            Log.i("StatementPresenter", "subscribe: " + dataBeans.size());
                            audioInfo.setDataBean(dataBeans);
                            e.onNext(audioInfo);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                            e.onError(e1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoInfo>() {
                    @Override
                    public void onNext(VideoInfo imageInfo) {
                        ((MvpLceView) getView()).showContent();
                        ((MvpLceView) getView()).setData(imageInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        Log.e("StatementPresenter", "onError: ", throwable);
                        ((MvpLceView) getView()).showError(throwable, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Lists ".jpg" files like loadAudio but opens no player: each entry has only the path and the
     * numeric prefix formatted with the "hh:mm:ss" pattern, and subscribe declares no IOException.
     */
    public void loadImage(boolean pullToRefresh, final String dirPath) {

        disposables.add(Observable
                .create(new ObservableOnSubscribe<ImageInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter e) {
                        try {
                            String[] list = new File(dirPath).list();
                            ImageInfo imagesInfo = new ImageInfo();
                            List<ImageInfo.DataBean> dataBeans = new ArrayList<>();
                            for (String value : list) {
                                File file = new File(value);
                                if (file.getName().contains(".jpg")) {
                                    // For "789.jpg" the time is ToolUtil.getTime(789, "hh:mm:ss");
                                    // a name like "a.jpg" throws NumberFormatException and the
                                    // view gets showError.
                                    String time = ToolUtil.getTime(
                                            Long.parseLong(file.getName().split("\\.")[0]), "hh:mm:ss"
                                    );

                                    dataBeans.add(new ImageInfo.DataBean(dirPath + File.separator + file.getName(), time));
                                }

                            }
                            Log.i("StatementPresenter", "subscribe: " + dataBeans.size());
                            imagesInfo.setDataBean(dataBeans);
                            e.onNext(imagesInfo);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                            e.onError(e1);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ImageInfo>() {
                    @Override
                    public void onNext(ImageInfo imageInfo) {
                        ((MvpLceView) getView()).showContent();
                        ((MvpLceView) getView()).setData(imageInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        Log.e("StatementPresenter", "onError: ", throwable);
                        ((MvpLceView) getView()).showError(throwable, pullToRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Requests report data for the stored deviceNo; beginTime, endTime, p and type are passed
     * through unchanged, followed by the value of ToolUtil.getCurrentTimeZoneRaw() at call time.
     */
    public void getStatementInfo(String beginTime, String endTime, int p, Integer type) {

        // Call refreshDno first if the device may have changed; otherwise the number read at
        // construction is sent, which may be null.
        disposables.add(APIEngine.getApiService(StatementAPiServices.class)
                .getStatementInfo(deviceNo, beginTime, endTime, p, type, ToolUtil.getCurrentTimeZoneRaw())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<StatementInfo>() {
                    @Override
                    public void onNext(StatementInfo statementInfo) {
                        // Status 0 hands the whole bean to onSuccess; any other status becomes the
                        // error code, so status 4 gives onError(4).
                        if (statementInfo.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(statementInfo);
                        } else {
                            ((BaseMvpView) getView()).onError(statementInfo.getStatus());
                        }
                    }

                    // Failures without a reply are reported as 503 and the cause is printed.
                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Alarm list for deviceNo between start and end, with the same status handling as
     * getStatementInfo but no type argument.
     */
    public void getCallThePoliceList(String start, String end, int p) {
        disposables.add(APIEngine.getApiService(StatementAPiServices.class)
                .getCallThePoliceList(deviceNo, start, end, p, ToolUtil.getCurrentTimeZoneRaw())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<AlarmStatementInfo>() {
                    @Override
                    public void onNext(AlarmStatementInfo deviceOnOffLineInfo) {
                        if (deviceOnOffLineInfo.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(deviceOnOffLineInfo);
                        } else {
                            ((BaseMvpView) getView()).onError(deviceOnOffLineInfo.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * type and p go to the service in the order given, after deviceNo, start and end and before
     * the raw time-zone value; replies follow the same status rule.
     */
    public void getDriveBehavior(String start, String end, int type, int p) {
        disposables.add(APIEngine.getApiService(StatementAPiServices.class)
                .getDriveBehavior(deviceNo, start, end, type, p, ToolUtil.getCurrentTimeZoneRaw())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<DriveBehaviorBean>() {
                    @Override
                    public void onNext(DriveBehaviorBean driveBehaviorBean) {
                        if (driveBehaviorBean.getStatus() == 0) {
                            ((BaseMvpView) getView()).onSuccess(driveBehaviorBean);
                        } else {
                            ((BaseMvpView) getView()).onError(driveBehaviorBean.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseMvpView) getView()).onError(503);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
