/*
 * Bottom sheet for picking a gender, either for a user (two buttons) or for a pet (four buttons,
 * two of them for neutered pets). newInstance passes the mode and the current choice as arguments.
 * onViewCreated shows the matching radio group and checks the current child, and every radio
 * button funnels into onRadioCheck. A user tap reports a numeric code through the GenderCallback
 * given to setGenderCallback and closes the sheet.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;

public class PetGenderSelectDialog extends BaseDialogFragment {

    /**
     * Mode values for the genderType argument; any value other than TYPE_PET shows the user group.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_PET = 1;
    private RadioGroup userGroup;
    private RadioGroup petGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioButton petMaleButton;
    private RadioButton petFemaleButton;
    private RadioButton petNeuteredMaleButton;
    private RadioButton petNeuteredFemaleButton;
    /**
     * Receives the chosen code. When it is null, a selection just closes the sheet.
     */
    private GenderCallback callback = null;
    /**
     * Stays TYPE_USER when no arguments are set.
     */
    private int genderType = TYPE_USER;

    public interface GenderCallback{
        /**
         * type is the code sent by onRadioCheck: 0 to 3 in pet mode, 0 or 1 in user mode.
         */
        public void callBack(int type);
    }

    /**
     * curSel is used as a child index in the shown radio group, not as a gender code; for example,
     * 2 in pet mode checks the third child.
     */
    public static PetGenderSelectDialog newInstance(int genderType, int curSel) {
        PetGenderSelectDialog instance = new PetGenderSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("genderType", genderType);
        bundle.putInt("curSel", curSel);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 控件初始化
     *
     * @param rootView
     */
    private void initViews(View rootView) {
        userGroup = rootView.findViewById(R.id.rgUser);
        petGroup = rootView.findViewById(R.id.rgPet);
        maleButton = rootView.findViewById(R.id.rbMale);
        femaleButton = rootView.findViewById(R.id.rbFemale);
        petMaleButton = rootView.findViewById(R.id.rbMM);
        petFemaleButton = rootView.findViewById(R.id.rbGG);
        petNeuteredMaleButton = rootView.findViewById(R.id.rbSteMM);
        petNeuteredFemaleButton = rootView.findViewById(R.id.rbSteGG);
        // Each of the six listeners goes through its own method into onRadioCheck, which sorts
        // them by id.
        maleButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                onMaleChecked(buttonView, isChecked);
            }
        });
        femaleButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                onFemaleChecked(buttonView, isChecked);
            }
        });
        petMaleButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                onPetMaleChecked(buttonView, isChecked);
            }
        });
        petFemaleButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                onPetFemaleChecked(buttonView, isChecked);
            }
        });
        petNeuteredMaleButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                onPetNeuteredMaleChecked(buttonView, isChecked);
            }
        });
        petNeuteredFemaleButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                onPetNeuteredFemaleChecked(buttonView, isChecked);
                        }
        });
    }

    private void onMaleChecked(android.widget.CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    private void onFemaleChecked(android.widget.CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    private void onPetMaleChecked(android.widget.CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    private void onPetFemaleChecked(android.widget.CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    private void onPetNeuteredMaleChecked(android.widget.CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    private void onPetNeuteredFemaleChecked(android.widget.CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound right after the base class inflates, so onViewCreated can pre-check one.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 点击事件
     *
     * @param
     * @param
     */
    public void onRadioCheck(android.widget.CompoundButton buttonView, boolean isChecked) {

        // setChecked from code, like the pre-check in onViewCreated, runs while the button is not
        // pressed and is ignored here. Opening the sheet therefore doesn't report a choice and
        // close it.
        if (!buttonView.isPressed()) return;

        // A radio group unchecks the old button when another is picked; that uncheck also arrives
        // here and is dropped, so only the new choice is reported.
        if(!isChecked) return;

        switch (buttonView.getId()) {
            // User mode codes: rbMale sends 0 and rbFemale sends 1, and the callback fires before
            // the dismiss.
            case R.id.rbMale:
                if (callback != null) {
                    callback.callBack(0);
                }
                dismiss();
                break;
            case R.id.rbFemale:
                if (callback != null) {
                    callback.callBack(1);
                }
                dismiss();
                break;
            // Pet mode codes: rbMM 0, rbGG 1, rbSteMM 2, rbSteGG 3.
            case R.id.rbMM:
                if (callback != null) {
                    callback.callBack(0);
                }
                dismiss();
                break;
            case R.id.rbGG:
                if (callback != null) {
                    callback.callBack(1);
                }
                dismiss();
                break;
            case R.id.rbSteMM:
                if (callback != null) {
                    callback.callBack(2);
                }
                dismiss();
                break;
            case R.id.rbSteGG:
                if (callback != null) {
                    callback.callBack(3);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The animation is written into the attributes object. setAttributes below applies it
            // together with bottom-start gravity and full width, placing a full-width sheet at the
            // bottom.
            window.getAttributes().windowAnimations = R.style.dialogFromBottomAnim;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int curSel = 0;
        if(getArguments() != null) {
            genderType = getArguments().getInt("genderType");
            curSel = getArguments().getInt("curSel");
        }
        // Only the group for the chosen mode is shown. Its child at curSel is checked without a
        // press, which onRadioCheck ignores.
        if(genderType == TYPE_PET){
            userGroup.setVisibility(View.GONE);
            petGroup.setVisibility(View.VISIBLE);
            ((RadioButton) petGroup.getChildAt(curSel)).setChecked(true);
        }else{
            petGroup.setVisibility(View.GONE);
            userGroup.setVisibility(View.VISIBLE);
            ((RadioButton) userGroup.getChildAt(curSel)).setChecked(true);
        }
    }

    public void setGenderCallback(GenderCallback callback){
        this.callback = callback;
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_gender_select_layout;
    }
}
