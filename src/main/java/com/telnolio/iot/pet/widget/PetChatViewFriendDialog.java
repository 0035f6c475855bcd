/*
 * Shows the signed-in user's avatar and name beside a nearby pet's photo and name, with one button
 * that opens that pet's user page. newInstance stores the pet under "nearPet". onCreateView binds
 * the views. onViewCreated then fills the own side from the saved login info and the friend side
 * from the argument. Glide loads both images, with the pet_defalt drawable as placeholder and
 * error image. The button chooses the VIEW_FRIEND or ADD_FRIEND mode of PetUserPageActivity from
 * the pet's is_friend value, then closes the dialog.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.pet.activity.PetUserPageActivity;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.bean.PetNearbyBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 进入聊天弹框
 */
public class PetChatViewFriendDialog extends BaseDialogFragment {

    private CircleImageView ownHeadImage;
    private TextView ownName;
    private RCImageView friendHeadImage;
    private TextView friendName;
    private View viewButton;

    /**
     * Pet read back from the arguments. If it is null, the friend side keeps its layout defaults
     * and the button only dismisses.
     */
    private PetNearbyBean.PetBean friendPet;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments()!=null){
            friendPet = (PetNearbyBean.PetBean) getArguments().getSerializable("nearPet");
        }

        // The own side comes from locally stored login info, not from the arguments. Each field is
        // set only when it is non-null.
        PetLoginInfo petLoginInfo = ShareManager.getPetLoginInfo();
        if (petLoginInfo.getHead()!=null){
            // The image is requested at 100 by 100 pixels, and the default pet drawable shows both
            // while loading and if loading fails.
            Glide.with(this).asBitmap().load(petLoginInfo.getHead()).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100,100)).into(ownHeadImage);
        }
        if (petLoginInfo.getName()!=null){
            ownName.setText(petLoginInfo.getName());
        }
        // Both the pet and its photo must be non-null before a load starts; otherwise the view
        // keeps whatever the layout gives it.
        if (friendPet!=null && friendPet.getPhoto()!=null){
            Glide.with(this).asBitmap().load(friendPet.getPhoto()).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100,100)).into(friendHeadImage);
        }
        if (friendPet!=null &&friendPet.getName()!=null){
            friendName.setText(friendPet.getName());
        }
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_view_friend_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound right after inflation so onViewCreated can fill them.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(v);
        return v;
    }

    private void bindViews(View view) {
        ownHeadImage = view.findViewById(R.id.ivOwn);
        ownName = view.findViewById(R.id.tvOwn);
        friendHeadImage = view.findViewById(R.id.ivFriend);
        friendName = view.findViewById(R.id.tvFriend);
        viewButton = view.findViewById(R.id.btView);
        viewButton.setOnClickListener(v -> this.onViewButtonClick(v));
    }

    private void onViewButtonClick(View view) {
        onViewClicked(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    /**
     * The pet is passed as a Serializable argument under the same "nearPet" key that onViewCreated
     * reads.
     */
    public static PetChatViewFriendDialog newInstance(PetNearbyBean.PetBean nearPet) {
        PetChatViewFriendDialog fragment = new PetChatViewFriendDialog();
        Bundle b = new Bundle();
        b.putSerializable("nearPet",nearPet);
        fragment.setArguments(b);
        return fragment;
    }

    private void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btView: //查看
                if (friendPet!=null){
                    // An is_friend value of 1 opens the page in VIEW_FRIEND mode; any other value,
                    // such as 0, opens ADD_FRIEND. Both calls pass the pet's admin id with the
                    // same trailing null, 0 and -1.
                    if (friendPet.getIs_friend()==1){
                        PetUserPageActivity.startAction(getActivity(),PetUserPageActivity.VIEW_FRIEND,friendPet.getAdmin_Id(),null,0,-1);
                    }else {
                        PetUserPageActivity.startAction(getActivity(),PetUserPageActivity.ADD_FRIEND,friendPet.getAdmin_Id(),null,0,-1);
                    }
                }
                // The dialog is dismissed whether or not a page was opened.
                dismiss();
                break;
            default:
                break;
        }
    }

}
