/*
 * Screen for drawing a new fence on a map: BaseFragmentActivity puts a FenceGoogleMapFragment into
 * the layout, a radio group picks circle, rectangle or polygon, and buttons close the screen,
 * reset the shape or go on. The activity keeps the chosen FenceType and forwards type changes and
 * reset or next clicks to two listeners registered from outside; with none registered, those
 * events only change local state. Results of the ControlPresenter request arrive in onSuccess,
 * which shows a tip and closes, or in onError.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.enums.FenceType;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.control.fragment.FenceGoogleMapFragment;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;

/**
 * 添加围栏
 */
public class AddFenceActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener , BaseMvpView<BaseResponse> {
    private ImageView topBarLeftImage;
    private RadioButton roundRadioButton;
    private RadioButton rectangleRadioButton;
    private RadioButton polygonRadioButton;
    private RadioGroup fenceTypeGroup;
    private TextView describeText;
    private Button nextButton;
    /**
     * Null until setOnFenceEditClickListener is called; while null, reset and next clicks do
     * nothing.
     */
    private OnFenceEditClickListener fenceEditClickListener;
    private FenceType selectedFenceType;
    private OnSelectFenceTypeListener selectFenceTypeListener;
    private View topBarLeftView;
    private View resetButtonView;
    private View nextButtonView;
    private boolean initialResetDone;
    public interface OnSelectFenceTypeListener{
        void onSelect(FenceType fenceType);
    }

    public void setOnFenceEditClickListener(OnFenceEditClickListener listener) {
        fenceEditClickListener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initialResetDone makes the automatic reset run once per activity instance, on the first
        // resume at which a listener is already registered; later resumes do not call onReset
        // again.
        if (fenceEditClickListener !=null && !initialResetDone){
            initialResetDone = true;
            fenceEditClickListener.onReset();
        }
    }

    public interface OnFenceEditClickListener {
        /**
         * The boolean results are not read by any caller in this class.
         */
        boolean onReset();

        boolean onNext();
    }

    public static void startAction(Context context){
        Intent intent = new Intent(context,AddFenceActivity.class);
        context.startActivity(intent);
    }
    public static void startAction(Context context, AddFenceRequest addFenceRequest){
        Intent intent = new Intent(context,AddFenceActivity.class);
        // putExtra with a custom type compiles only if AddFenceRequest is Serializable or
        // Parcelable; it is stored under the key "data".
        intent.putExtra("data",addFenceRequest);
        context.startActivity(intent);
    }

    private Fragment createMapFragment(){

        // An unavailable Play services install only triggers a warning tip; the map fragment is
        // still created and returned.
        if (!MapUtil.isGooglePlayServiceAvailable(getApplicationContext())) {
            TopTipsUtil.warning(getString(R.string.not_google_play));
        }
        return FenceGoogleMapFragment.newInstance();
    }

    @Override
    protected Fragment createFragment() {
        return createMapFragment();
    }


    @Override
    protected int getRootLayoutId() {
        // Replaces the base activity_content layout; this one must also contain R.id.flContent,
        // since the base class adds the map fragment there.
        return R.layout.activity_fence_edit_on_map;
    }

    public FenceType getSelectFenceType() {
        return selectedFenceType;
    }


    /**
     * Searches the whole window's view tree; all three click listeners funnel into handleClick,
     * which branches on the view id.
     */
    private void initViews(View viewDecor) {
        topBarLeftImage = viewDecor.findViewById(R.id.ivTopBarLeft);
        roundRadioButton = viewDecor.findViewById(R.id.tvTopBarRightRound);
        rectangleRadioButton = viewDecor.findViewById(R.id.ivTopBarRightRectangle);
        polygonRadioButton = viewDecor.findViewById(R.id.btnTopBarRightMul);
        fenceTypeGroup = viewDecor.findViewById(R.id.radioGroup);
        describeText = viewDecor.findViewById(R.id.tv_describe);
        nextButton = viewDecor.findViewById(R.id.btn_next);
        topBarLeftView = viewDecor.findViewById(R.id.ivTopBarLeft);
        resetButtonView = viewDecor.findViewById(R.id.btn_reset);
        nextButtonView = viewDecor.findViewById(R.id.btn_next);

        topBarLeftView.setOnClickListener(this::onTopBarLeftClick);
        resetButtonView.setOnClickListener(this::onResetClick);
        nextButtonView.setOnClickListener(this::onNextClick);
    }

    private void onTopBarLeftClick(View view) {
        handleClick(view);
    }

    private void onResetClick(View view) {
        handleClick(view);
    }

    private void onNextClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBarLeft:
                finish();
                break;
            case R.id.btn_reset:
                // 重置围栏
                if (fenceEditClickListener != null) {
                    fenceEditClickListener.onReset();
                }
                break;

            case R.id.btn_next:
                if (fenceEditClickListener != null) {
                    fenceEditClickListener.onNext();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views must be found before anything below touches fenceTypeGroup, the radio buttons or
        // describeText.
        initViews(getWindow().getDecorView());

        compatUI();

        fenceTypeGroup.setOnCheckedChangeListener(this);

        createMapFragment();
        // The radio listener is already attached, so checking this button may itself call
        // onCheckedChanged; the next lines set the circle type and its description anyway, so the
        // default holds even when no type listener is registered and that callback's text update
        // is skipped.
        roundRadioButton.setChecked(true);
        selectedFenceType = FenceType.CIRCLE;
        describeText.setText(getResources().getString(R.string.set_round_fence));
        if (selectFenceTypeListener != null) {
            selectFenceTypeListener.onSelect(selectedFenceType);
        }
    }

    /**
     * Sets the light-status-bar flag so status icons draw dark, and paints the bar white; existing
     * flags are kept by OR-ing into the current value.
     */
    private void compatUI() {
        Window window = getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.WHITE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Text updates happen only inside the listener checks, so with no type listener just
        // selectedFenceType changes. The circle case leaves the next button's text as it was:
        // going from rectangle to circle keeps next_step on it.
        switch (checkedId) {
            case R.id.tvTopBarRightRound:
                selectedFenceType = FenceType.CIRCLE;
                if (selectFenceTypeListener != null) {
                    selectFenceTypeListener.onSelect(selectedFenceType);
                    describeText.setText(getResources().getString(R.string.set_round_fence));
                }
                break;
            case R.id.ivTopBarRightRectangle:
                selectedFenceType = FenceType.RECTANGLE;
                if (selectFenceTypeListener != null) {
                    selectFenceTypeListener.onSelect(selectedFenceType);
                    nextButton.setText(getResources().getString(R.string.next_step));
                    describeText.setText(getResources().getString(R.string.set_rangle_fence));
                }
                break;
            case R.id.btnTopBarRightMul:
                selectedFenceType = FenceType.POLYGON;
                if (selectFenceTypeListener != null) {
                    selectFenceTypeListener.onSelect(selectedFenceType);
                    nextButton.setText(getResources().getString(R.string.next_step));
                    describeText.setText(getResources().getString(R.string.set_mul_fence));
                }
                break;
        }
    }

    public void setOnSelectFenceTypeListener(OnSelectFenceTypeListener listener) {
        selectFenceTypeListener = listener;
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Shows the success tip on the activity at index size minus 2 in ActivityManager's list,
        // then finishes this one; with a list of three activities that is the middle one, index 1.
        TopTipsUtil.show(ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operate_successfully));
        finish();
    }

    @Override
    public void onError(int code) {
        // Code 602 gets the device-offline message; every other code, including 0 or negatives,
        // gets the generic failure message.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }
    @NonNull
    @Override
    public ControlPresenter getPresenter() {
        return (ControlPresenter) super.getPresenter();
    }
}
