/*
 * A frame layout that shows either a loading spinner or a tappable refresh image, and hides itself
 * on success. It looks up its children only once inflation finishes, so the show and set methods
 * work only after that. Refresh taps go to one registered listener.
 */
package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.ui.ClickZoomImageView;

public class FormLceView extends FrameLayout {
    private ImageView refreshImageView;
    private ProgressBar progressBar;
    private OnRefreshClickListener refreshClickListener;

    public FormLceView(@NonNull Context context) {
        this(context, null);
    }

    public FormLceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormLceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        // The cast requires the ivRefresh child to be a ClickZoomImageView; any other view type
        // makes inflation fail with a ClassCastException.
        refreshImageView = (ClickZoomImageView) findViewById(R.id.ivRefresh);
        progressBar = findViewById(R.id.progressBar);
        refreshImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set, or after it is set to null, are ignored.
                if (refreshClickListener != null) {
                    refreshClickListener.onRefreshClick();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in the XML layout exist only once inflation finishes, so the lookup
        // cannot run from the constructors.
        bindViews();
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        this.refreshClickListener = listener;
    }

    public void setRefreshImage(@DrawableRes int resId) {
        refreshImageView.setImageResource(resId);
    }

    public void showFailed() {
        setVisibility(View.VISIBLE);
        refreshImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        refreshImageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showRefresh(boolean show) {
        refreshImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSuccess() {
        // Only the container is hidden and the children keep their visibility, which is why
        // showFailed and showLoading set both children again.
        setVisibility(View.GONE);
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }
}
