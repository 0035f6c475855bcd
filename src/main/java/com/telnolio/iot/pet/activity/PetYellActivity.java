/*
 * Records a voice clip while the ring button is held, then uploads it and sends it to the device
 * as a command. dispatchTouchEvent drives this. A press inside the button starts recording to a
 * timestamped .amr file. Moving outside switches the UI to a cancel state. Releasing inside with a
 * clip of at least 1000 uploads the file through QiniuUtils, and the returned URL goes out as
 * command 222 through the presenter. A release outside, a cancelled gesture or a clip that is too
 * short deletes the file instead. The fields recording, recordPath, recordStart and uploadedUrl
 * carry state between touch events, the upload callback and the presenter replies.
 */
package com.telnolio.iot.pet.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.AudioRecoderUtils;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.ThreeRingRecordView;

import java.io.File;
import java.util.List;

public class PetYellActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
		implements BaseMvpView<BaseResponse> {

	private ThreeRingRecordView ringView;
	private View quitView;
	private ImageView recordIcon;
	private RelativeLayout recordLayout;
	private TextView recordHint;
	private TextView timeText;
	private TextView hintText;

	private AudioRecoderUtils recorder;

	/**
	 * True from a press inside the button until the next ACTION_UP or ACTION_CANCEL; gates move and
	 * up handling.
	 */
	private boolean recording = false;
	/**
	 * Path of the current clip, or null when there is none; the file is deleted on discard, after
	 * upload and in onDestroy.
	 */
	private String recordPath = null;

	/**
	 * Wall-clock milliseconds when recording began, or 0 when idle; the timer text is computed
	 * from it.
	 */
	private long recordStart = 0;

	private void findViews(View layout) {
		hintText = layout.findViewById(R.id.tvYellHint);
		recordIcon = layout.findViewById(R.id.ivYellRecording);
		recordLayout = layout.findViewById(R.id.rlYellRecord);
		recordHint = layout.findViewById(R.id.tvYellRecordHint);
		timeText = layout.findViewById(R.id.tvYellTime);
		ringView = layout.findViewById(R.id.rlYellBtn);
		quitView = layout.findViewById(R.id.tvQuitYell);
		quitView.setOnClickListener(v -> handleQuitClick(v));
	}

	private void requestRecordPermission() {
		// onGranted does nothing because initCreate sets up the recorder regardless; a denial
		// closes the screen.
		BaseActivity.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new RequestPermisListener() {
			@Override
			public void onGranted() {
				
			}

			@Override
			public void onDenide(List permissions) {
				finish();
			}
		}, getString(R.string.permission_apply), getString(R.string.record_storage_permission_apply));
	}

	private String getRecordDir() {
		return getFilesDir() + File.separator + "BnIotRecords";
	}

	private void ensureRecordDir() {
		// Builds the same path as getRecordDir, so new clips always land in a directory that
		// exists.
		File dir = new File(getFilesDir() + File.separator + "BnIotRecords");
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.layout.layout_pet_yell;
	}

	public static void startAction(Context mContext) {
		mContext.startActivity(new Intent(mContext, PetYellActivity.class));
	}

	@Override
	protected void initCreate(Bundle savedInstanceState) {
		super.initCreate(savedInstanceState);
		findViews(getWindow().getDecorView());
		requestRecordPermission();
		String petName = ShareManager.getPetLoginInfo().getName();
		if (petName == null)
			petName = getString(R.string.pet_default_name);
		hintText.setText(String.format(getString(R.string.pet_yell_hint), petName));
		initRecorder();
	}

	@Override
	protected void onDestroy() {
		// Recording is stopped before the file is deleted so the recorder is no longer writing to
		// it.
		if (recorder != null && recorder.isRecord()) {
			recorder.stopRecord();
		}
		recording = false;
		if (recordPath != null) {
			File recordFile = new File(recordPath);
			if (recordFile.exists()) {
				recordFile.delete();
			}
		}
		super.onDestroy();
	}

	private PetLoadingDialog loadingDialog;
	/**
	 * URL from the last upload callback. A non-null value on release resends this URL without
	 * uploading again; a successful send or a new recording clears it.
	 */
	private String uploadedUrl = null;

	@Override
	public void onError(int code) {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
		// Each known error code picks its own toast text; any other code shows the generic send
		// failure.
		if (code == 602) {
			ToastUtil.show(getString(R.string.device_offline));
		} else if (code == 701) {
			ToastUtil.show(getString(R.string.device_is_yelling));
		} else if (code == 702) {
			ToastUtil.show(getString(R.string.device_is_listening));
		} else if (code == 29) {
			ToastUtil.show(getString(R.string.operation_timeout));
		} else {
			ToastUtil.show(getString(R.string.send_fail));
		}
	}

	@Override
	public PetPresenter<BaseMvpView> createPresenter() {
		return new PetPresenter<>();
	}

	@Override
	public void onSuccess(BaseResponse data) {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
		if (data.getStatus() == 0) {
			// Clearing the URL on success makes the next clip upload fresh.
			uploadedUrl = null;
			ToastUtil.show(getString(R.string.send_succues));
		} else {
			ToastUtil.show(getString(R.string.send_fail));
		}
	}

	private void uploadVoiceResult(String url) {
		// The local clip is deleted once the upload has finished, whether or not it succeeded.
		if (recordPath != null) {
			File recordFile = new File(recordPath);
			if (recordFile.exists()) {
				recordFile.delete();
			}
			recordPath = null;
		}
		Log.v("PetYellActivity", "uploadResult:" + url);
		// A null URL means the upload failed. No presenter call follows in that case, so the
		// dialog must be closed here.
		if (url != null) {
			PetCommonIssueBean commonIssueBean = new PetCommonIssueBean();
			// Command 222 with type "0XDE" and voice type 0, addressed by the stored user id and
			// pet IMEI; the reply arrives in onSuccess or onError.
			commonIssueBean.setCmd(222);
			commonIssueBean.setType("0XDE");
			PetCommonIssueBean.CmdBody commonIssueBeanBody = new PetCommonIssueBean.CmdBody();
			commonIssueBeanBody.setVoicePath(url);
			commonIssueBeanBody.setVoiceType(0);
			commonIssueBean.setBody(commonIssueBeanBody);
			getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), ShareManager.getPetLoginInfo().getImei(), commonIssueBean);
		} else {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			loadingDialog = null;
			ToastUtil.show(getString(R.string.send_fail));
		}
	}

	private void handleQuitClick(View v) {
		if (v.getId() == R.id.tvQuitYell) {
			finish();
		}
	}

	private void uploadRecord(File inputFile) {
		// The dialog stays up through both the upload and the command, and is closed by onSuccess,
		// onError or the failure branch of uploadVoiceResult.
		loadingDialog = new PetLoadingDialog(this);
		loadingDialog.show();
		QiniuUtils.uploadFile(inputFile, (isOk, url) -> {
			onUploadFinished(isOk, url);
		});
	}

	private void onUploadFinished(boolean isOk, String url) {
		// Stored even when the upload failed.
		uploadedUrl = url;
		if (isOk) {
			uploadVoiceResult(url);
		} else {
			uploadVoiceResult(null);
		}
	}

	private void updateRecordingUi(boolean isRecording) {
		if (isRecording) {
			recordIcon.setImageResource(R.drawable.pet_yell_anim);
			// The cast relies on pet_yell_anim being an AnimationDrawable. Starting it only when
			// it is not running keeps repeated move events from restarting the animation.
			AnimationDrawable drawable = (AnimationDrawable) recordIcon.getDrawable();
			if (drawable != null && !drawable.isRunning()) {
				drawable.start();
			}
			recordHint.setTextColor(getResources().getColor(R.color.white));
			recordHint.setText(getString(R.string.pet_record_cancel1));
		} else {
			recordIcon.setImageResource(R.drawable.pet_record_cancel);
			recordHint.setTextColor(getResources().getColor(R.color.pet_record_cancel_hint));
			recordHint.setText(getString(R.string.pet_record_cancel2));
		}
	}

	private void initRecorder() {
		ensureRecordDir();
		recorder = new AudioRecoderUtils();
		recorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
			@Override
			public void onTimeUpdate(long time) {
				if (timeText != null) {
					// Elapsed seconds come from recordStart rather than the callback's value:
					// start 10000, now 75000 gives 65.
					timeText.setText(Utils.timeConversion((int) ((System.currentTimeMillis() - recordStart) / 1000)));
				}
			}

			@Override
			public void onDbUpdate(double db) {

			}
		});
	}

	private void startRecordingUi() {
		recordLayout.setVisibility(View.VISIBLE);
		// recordStart is still 0 here on a fresh press because the last release reset it and it is
		// set only after recording starts, so the timer shows zero.
		timeText.setText(Utils.timeConversion((int) recordStart));
		updateRecordingUi(true);
	}

	private void stopRecordingUi() {
		recordLayout.setVisibility(View.GONE);
		recordStart = 0;
		updateRecordingUi(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int[] location = new int[2];
		ringView.getLocationInWindow(location);
		int topY = location[1];
		int leftX = location[0];
		// Hit test against the ring's window position and layout size, with exclusive edges.
		// Example: ring at (100, 500), size 200×200; a touch at (150, 600) is inside, and one at y
		// = 500 is not.
		boolean inside = ev.getY() > topY && ev.getY() < (topY + ringView.getLayoutParams().height)
				&& ev.getX() > leftX && ev.getX() < (leftX + ringView.getLayoutParams().width);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press outside the button is ignored and leaves recording false, so the move
				// and up handling that follows does nothing.
				if (inside) {
					Log.v("PetYellActivity", "start record");
					recording = true;
					startRecordingUi();
					// Only an idle recorder starts a new clip; any earlier unsent clip is deleted
					// and the old URL cleared first.
					if (!recorder.isRecord()) {
						if (recordPath != null) {
							File recordFile = new File(recordPath);
							if (recordFile.exists()) {
								recordFile.delete();
							}
						}
						uploadedUrl = null;
						recordPath = getRecordDir() + File.separator + System.currentTimeMillis() + ".amr";
						recorder.startRecord(recordPath);
						recordStart = System.currentTimeMillis();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves only switch the UI between recording and cancel; the keep-or-discard
				// decision is made on release.
				if (recording) {
					if (inside) {
						updateRecordingUi(true);
					} else {
						updateRecordingUi(false);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture is handled like a release outside the button.
				inside = false;
			case MotionEvent.ACTION_UP:
				// Reset on every release so the next press starts its timer from zero.
				recordStart = 0;
				if (recording) {
					if (recorder.isRecord()) {
						// The duration returned by stopRecord is compared against 1000 below; for
						// example, 800 counts as too short and the file is deleted.
						long recordDuration = recorder.stopRecord();
						if (inside) {
							Log.v("PetYellActivity", "record success");
							if (recordDuration < 1000) {
								ToastUtil.showLong(getString(R.string.record_too_short));
								File recordFile = new File(recordPath);
								if (recordFile.exists()) {
									recordFile.delete();
								}
								recordPath = null;
							} else {
								if (uploadedUrl != null) {
									uploadVoiceResult(uploadedUrl);
								} else if (recordPath != null) {
									File inputFile = new File(recordPath);
									// If the file has vanished, nothing is sent and no dialog
									// appears.
									if (inputFile.exists())
										uploadRecord(inputFile);
								}
							}
						} else {
							Log.v("PetYellActivity", "record fail, outside");
							if (recordPath != null) {
								File recordFile = new File(recordPath);
								if (recordFile.exists()) {
									recordFile.delete();
								}
								recordPath = null;
							}
						}
					}

					// The recording UI is hidden only for gestures that began inside the button.
					stopRecordingUi();
				}
				recording = false;
				break;
		}
		// The event still goes to the normal dispatch, so the views below receive the touches too.
		return super.dispatchTouchEvent(ev);
	}
}
