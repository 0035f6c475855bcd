/*
 * Hands its layout and style ids to the base class through the two hooks, binds views with
 * ButterKnife once the base class returns the view, and unbinds them when the view is destroyed.
 * onViewClicked starts the home-voice screen only for tvPlsRecord and dismisses on every click.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.pet.activity.PetSetHomeVoiceActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Tells that no home voice is recorded yet (the device plays it to call a lost pet home): "record"
 * opens the home voice screen, "I know" closes.
 */
public class PetHomeNoVoiceDialog extends BaseDialogFragment {

    /**
     * Set in onCreateView and used in onDestroyView to drop the bound view references, so the
     * binding lives exactly as long as the view.
     */
    private Unbinder unbinder;

    public static PetHomeNoVoiceDialog newInstance() {
        return new PetHomeNoVoiceDialog();
    }

    /**
     * Layout id the base class builds the dialog view from.
     */
    @Override
    protected int getResoureId() {
        return R.layout.pet_home_no_voice_layout;
    }

    @Override
    protected int getStyleId() {
        return R.style.CustomDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come after the super call, since it needs the view that call returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the references bound in onCreateView, after the base class has torn the view
        // down.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvPlsRecord) {
            PetSetHomeVoiceActivity.startAction(getActivity());
        }
        dismiss();
    }
}
