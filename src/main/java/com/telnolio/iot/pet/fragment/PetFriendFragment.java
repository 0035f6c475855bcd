/*
 * Shows the user's friend list and up to two pending friend requests, with actions to accept or
 * reject a request and to delete a friend. Loads start from onResume, a pull-to-refresh or the
 * update-friend broadcast, and each one asks the presenter for the friend list and the type-4
 * messages. onSuccess routes a reply by its class: a FriendListBean replaces the list, and a
 * MessageBean is reversed and then filtered into the two request slots. Any other reply is read as
 * the answer to an accept/reject or delete request, which is identified by the awaitingProcess and
 * awaitingDelete flags set before the call. The loading dialog is shared, and both onSuccess and
 * onError dismiss it.
 */
package com.telnolio.iot.pet.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetMoreApplyActivity;
import com.telnolio.iot.pet.activity.PetUserPageActivity;
import com.telnolio.iot.pet.bean.FriendListBean;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.NestedRecycleView;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.RCImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PetFriendFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemChildClickListener {

    private NestedRecycleView friendListView;
    private LinearLayout applyListLayout;
    private RelativeLayout request1Layout;
    private RCImageView friendAvatar1;
    private TextView friendName1;
    private RelativeLayout request2Layout;
    private RCImageView friendAvatar2;
    private TextView friendName2;
    private TwinklingRefreshLayout refreshLayout;
    private BaseQuickAdapter friendAdapter;
    /**
     * This is the same list object that the adapter holds, so clearing and refilling it here and
     * then calling notifyDataSetChanged updates the rows. Click positions in onItemChildClick
     * index into this list.
     */
    private ArrayList friends = new ArrayList();
    /**
     * Holds the last message reply after it is reversed in place; the whole object goes to the
     * more-applications screen.
     */
    private MessageBean applyMessages;
    /**
     * These are the applicants in request slots 1 and 2; the row, accept and delete clicks read
     * them.
     */
    private MessageBean.DataBean firstApplicant;
    private MessageBean.DataBean secondApplicant;
    private PetLoadingDialog loadingDialog;
    /**
     * These flags mark which change request is outstanding, so that a reply that is neither list
     * type can be matched to it.
     */
    private boolean awaitingProcess;
    private boolean awaitingDelete;
    /**
     * The friend id is kept until the delete succeeds, so that its chat log can be cleared then.
     */
    private int deleteFriendId;
    private int userId;
    /**
     * When the update broadcast arrives, the receiver reloads both the friend list and the request
     * messages.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.telnolio.iot.updatefriend".equals(intent.getAction())) {
                Log.v("PetFriendFragment", "receive update friend");
                getPresenter().getPetFriendsList(userId);
                getPresenter().getMessageByMessType(4, userId, null);
            }
        }
    };

    /**
     * Fills the two request slots from applyMessages. It resets both applicants first, so a reply
     * with fewer requests clears old ones. Example: data [A isAuth 0, B isAuth 1, C isAuth 1 but
     * already a friend, D isAuth 1, E isAuth 1] gives first=B and second=D, and the loop stops
     * before E.
     */
    private void updateApplyViews() {
        firstApplicant = null;
        secondApplicant = null;
        if (applyMessages == null || applyMessages.getData() == null) {
            applyListLayout.setVisibility(View.GONE);
            return;
        }
        List<MessageBean.DataBean> applicants = applyMessages.getData();
        for (MessageBean.DataBean applicant : applicants) {
            // The loop stops once both slots are taken, so later entries are never inspected.
            if (firstApplicant != null && secondApplicant != null) {
                break;
            }
            // isFriend checks whatever friends holds at this moment, so the result depends on
            // which friend list has already loaded.
            if (applicant.getIsAuth()!=1 || isFriend(applicant.getFriendId())) {
                // only pending requests from users who are not friends yet are shown
                continue;
            }
            if (firstApplicant == null) {
                firstApplicant = applicant;
            } else if (secondApplicant == null) {
                secondApplicant = applicant;
            }
        }
        // If no entry passes the filter, the whole request block is hidden instead of showing two
        // empty slots.
        if (firstApplicant == null && secondApplicant == null) {
            applyListLayout.setVisibility(View.GONE);
            return;
        }
        applyListLayout.setVisibility(View.VISIBLE);
        if (firstApplicant != null) {
            request1Layout.setVisibility(View.VISIBLE);
            // When the avatar or name is null, the view keeps what it showed before.
            if (firstApplicant.getFriendHead() != null) {
                Glide.with(this).load(firstApplicant.getFriendHead()).apply(new RequestOptions().error(R.drawable.pet_default_user)).into(friendAvatar1);
            }
            if (firstApplicant.getFriendName() != null) {
                friendName1.setText(firstApplicant.getFriendName());
            }
        } else {
            request1Layout.setVisibility(View.GONE);
        }
        if (secondApplicant != null) {
            request2Layout.setVisibility(View.VISIBLE);
            if (secondApplicant.getFriendHead() != null) {
                Glide.with(this).load(secondApplicant.getFriendHead()).apply(new RequestOptions().error(R.drawable.pet_default_user)).into(friendAvatar2);
            }
            if (secondApplicant.getFriendName() != null) {
                friendName2.setText(secondApplicant.getFriendName());
            }
        } else {
            request2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the loaded friends linearly, comparing each friend's id with the applicant's friendId;
     * an empty list gives false.
     */
    private boolean isFriend(int friendId) {
        for (FriendListBean.Friend friend : (ArrayList<FriendListBean.Friend>) friends) {
            if (friend.getId() == friendId) {
                return true;
            }
        }
        return false;
    }

    public static PetFriendFragment newInstance(){
        return new PetFriendFragment();
    }

    private View moreApplyView;
    private View request1ClickView;
    private View request2ClickView;
    private View accept1View;
    private View delete1View;
    private View accept2View;
    private View delete2View;
    /**
     * Looks up the views and routes the clicks. rlRequest1 and rlRequest2 are looked up twice,
     * once as layouts and once as click targets, so these are the same views.
     */
    private void bindViews(View fragmentView) {
        friendListView = fragmentView.findViewById(R.id.rvFriendList);
        applyListLayout = fragmentView.findViewById(R.id.llApplyList);
        request1Layout = fragmentView.findViewById(R.id.rlRequest1);
        friendAvatar1 = fragmentView.findViewById(R.id.ivFriend1);
        friendName1 = fragmentView.findViewById(R.id.tvFriend1);
        request2Layout = fragmentView.findViewById(R.id.rlRequest2);
        friendAvatar2 = fragmentView.findViewById(R.id.ivFriend2);
        friendName2 = fragmentView.findViewById(R.id.tvFriend2);
        refreshLayout = fragmentView.findViewById(R.id.contentView);

        moreApplyView = fragmentView.findViewById(R.id.tvMoreApply);
        request1ClickView = fragmentView.findViewById(R.id.rlRequest1);
        request2ClickView = fragmentView.findViewById(R.id.rlRequest2);

        accept1View = fragmentView.findViewById(R.id.btFriend1);
        delete1View = fragmentView.findViewById(R.id.ivDel1);
        accept2View = fragmentView.findViewById(R.id.btFriend2);
        delete2View = fragmentView.findViewById(R.id.ivDel2);

        moreApplyView.setOnClickListener(v -> onMoreApplyClicked(v));
        request1ClickView.setOnClickListener(v -> onRequest1Clicked(v));
        request2ClickView.setOnClickListener(v -> onRequest2Clicked(v));
        accept1View.setOnClickListener(v -> onAccept1Clicked(v));
        delete1View.setOnClickListener(v -> onDelete1Clicked(v));
        accept2View.setOnClickListener(v -> onAccept2Clicked(v));
        delete2View.setOnClickListener(v -> onDelete2Clicked(v));
    }

    /**
     * Each of these per-view handlers forwards to onViewClicked, which branches on the view id.
     */
    private void onMoreApplyClicked(View v) {
        onViewClicked(v);
    }

    private void onRequest1Clicked(View v) {
        onViewClicked(v);
    }

    private void onRequest2Clicked(View v) {
        onViewClicked(v);
    }

    private void onAccept1Clicked(View v) {
        onViewClicked(v);
    }

    private void onDelete1Clicked(View v) {
        onViewClicked(v);
    }

    private void onAccept2Clicked(View v) {
        onViewClicked(v);
    }

    private void onDelete2Clicked(View v) {
        onViewClicked(v);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMoreApply: {
                // The full message reply is passed on, including entries that were filtered out of
                // the two slots.
                PetMoreApplyActivity.startAction(getActivity(), applyMessages);
                break;
            }
            case R.id.rlRequest1: {
                if (firstApplicant != null) {
                    // Opens the applicant's page in friend-apply mode with the applicant's user id
                    // and the message id.
                    PetUserPageActivity.startAction(getActivity(), PetUserPageActivity.FRIEND_APPLY, firstApplicant.getFriendId(), null, 0, firstApplicant.getId());
                }
                break;
            }
            case R.id.rlRequest2: {
                if (secondApplicant != null) {
                    PetUserPageActivity.startAction(getActivity(), PetUserPageActivity.FRIEND_APPLY, secondApplicant.getFriendId(), null, 0, secondApplicant.getId());
                }
                break;
            }
            case R.id.btFriend1:
            case R.id.btFriend2:
            case R.id.ivDel1:
            case R.id.ivDel2: {
                // Accept buttons send state 0 and delete icons send state 2; the button's number
                // picks the slot. Example: ivDel2 sends secondApplicant with state 2.
                MessageBean.DataBean friendReqData;
                int state;
                if (view.getId() == R.id.btFriend1) {
                    friendReqData = firstApplicant;
                    state = 0;
                } else if (view.getId() == R.id.btFriend2) {
                    friendReqData = secondApplicant;
                    state = 0;
                } else if (view.getId() == R.id.ivDel1) {
                    friendReqData = firstApplicant;
                    state = 2;
                } else {
                    friendReqData = secondApplicant;
                    state = 2;
                }
                // An empty slot sends nothing and shows no dialog.
                if (friendReqData != null) {
                    // The flag is set before the request so that onSuccess or onError can tell the
                    // generic reply apart from a list load.
                    awaitingProcess = true;
                    loadingDialog = new PetLoadingDialog(getActivity());
                    loadingDialog.show();
                    getPresenter().friendsProcessApplication(friendReqData.getId(), state);
                }
                break;
            }
        }
    }

    @Override
    protected void initCreate(View fragment, Bundle savedInstanceState) {
        super.initCreate(fragment, savedInstanceState);
        bindViews(fragment);
        userId = ShareManager.getUserInfo().getData().getUid();
        refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                super.onRefresh(layout);
                getPresenter().getPetFriendsList(userId);
                getPresenter().getMessageByMessType(4, userId, null);
                // The refresh header is closed as soon as the requests are issued, without waiting
                // for their replies.
                refreshLayout.finishRefreshing(true);
            }
        });
        friendListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built on the shared friends list, so no data is copied into it.
        friendAdapter = new BaseQuickAdapter<FriendListBean.Friend, BaseViewHolder>(R.layout.pet_item_friend, friends) {
            protected void bindFriend(final BaseViewHolder holder, final FriendListBean.Friend entity) {
                // With no photo, the pending Glide load is cleared first, so a recycled row cannot
                // later receive the previous friend's image over the default.
                if (entity.getPhoto() != null && entity.getPhoto().length() > 0) {
                    Glide.with(mContext).load(entity.getPhoto()).apply(new RequestOptions().error(R.drawable.pet_default_user)).into((RCImageView) holder.getView(R.id.ivFriend));
                } else {
                    Glide.with(mContext).clear((View) holder.getView(R.id.ivFriend));
                    holder.setImageResource(R.id.ivFriend, R.drawable.pet_default_user);
                }
                if (entity.getName() != null && entity.getName().length() > 0) {
                    holder.setText(R.id.tvName, entity.getName());
                }
                // These two views are registered as child-click targets, so their clicks reach
                // onItemChildClick with the row position.
                holder.addOnClickListener(R.id.llRightMenu);
                holder.addOnClickListener(R.id.llFriend);
            }

            @Override
            protected void convert(BaseViewHolder helper, FriendListBean.Friend entity) {
                bindFriend(helper, entity);
            }
        };
        friendAdapter.setOnItemChildClickListener(this);
        friendListView.setAdapter(friendAdapter);
        // On API 33 and above the receiver is registered as not exported, which limits it to
        // broadcasts sent within the app.
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(updateReceiver, new IntentFilter("com.telnolio.iot.updatefriend"),Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(updateReceiver, new IntentFilter("com.telnolio.iot.updatefriend"));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initCreate; both steps are skipped when no activity is
        // attached.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_petfriend_fragment;
    }

    @Override
    public void onError(int error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (awaitingProcess || awaitingDelete) {
            awaitingProcess = false;
            awaitingDelete = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.llFriend: {
                // Opens the friend's page in view mode; -1 is passed in the last argument because
                // no request message applies.
                PetUserPageActivity.startAction(getActivity(), PetUserPageActivity.VIEW_FRIEND, ((FriendListBean.Friend) friends.get(position)).getId(), null, 0, -1);
                break;
            }
            case R.id.llRightMenu: {
                String showName = ((FriendListBean.Friend) friends.get(position)).getName();
                // A null name is replaced with a space so the confirmation text still formats.
                if (showName == null) {
                    showName = " ";
                }
                String isMessage = String.format(getString(R.string.pet_delete_friend_comfirm), showName);
                final int friendId = ((FriendListBean.Friend) friends.get(position)).getId();
                PetConfirmDialog dialog = PetConfirmDialog.newInstance(isMessage);
                dialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadingDialog = new PetLoadingDialog(getActivity());
                        loadingDialog.show();
                        awaitingDelete = true;
                        // The id was read when the menu was clicked, so a refresh while the dialog
                        // was open does not change which friend is deleted.
                        deleteFriendId = friendId;
                        getPresenter().delPetfriend(deleteFriendId, userId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "PetFriendFragment");
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().getPetFriendsList(userId);
        getPresenter().getMessageByMessType(4, userId, null);
    }

    @Override
    @NonNull
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (baseResponse instanceof FriendListBean) {
            // The list is cleared before the status is checked, so a non-zero status leaves it
            // empty.
            friends.clear();
            if (baseResponse.getStatus() == 0) {
                FriendListBean response = (FriendListBean) baseResponse;
                if (response.getData() != null) {
                    friends.addAll(response.getData());
                }
            }
            friendAdapter.notifyDataSetChanged();
        } else if (baseResponse instanceof MessageBean) {
            applyMessages = (MessageBean) baseResponse;
            if (applyMessages.getData() != null) {
                // Reverses the data in place, so the slots and the more-applications screen see it
                // in reversed order.
                Collections.reverse(applyMessages.getData());
            }
            updateApplyViews();
        } else {
            if (awaitingProcess) {
                awaitingProcess = false;
                ToastUtil.show(getString(R.string.operate_successfully));
                // Accepting or rejecting can change both the friend list and the pending requests,
                // so both are reloaded.
                getPresenter().getPetFriendsList(userId);
                getPresenter().getMessageByMessType(4, userId, null);
            } else if (awaitingDelete) {
                awaitingDelete = false;
                ToastUtil.show(getString(R.string.operate_successfully));
                // Clears the local chat log for the deleted friend and reloads the friend list. It
                // then broadcasts an update-chat-log intent so receivers of that action can
                // refresh.
                DaoUtils.clearPetAllChatLog(deleteFriendId);
                getPresenter().getPetFriendsList(userId);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(new Intent("com.telnolio.iot.updatechatlog"));
                }
            }
        }
    }
}
