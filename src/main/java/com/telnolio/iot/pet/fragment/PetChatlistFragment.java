/*
 * Shows the user's chat conversations, newest state from the server, in a pull-to-refresh list.
 * The list is reloaded through the presenter on resume, on pull-down, and when the local update
 * broadcast arrives. Each reload ends in onSuccess, which rebuilds the adapter's backing list with
 * one row per pair of participants in either direction. Tapping a row opens the chat with the
 * other participant. The receiver registered in initCreate is unregistered in onDestroy.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetChatLogActivity;
import com.telnolio.iot.pet.bean.PetChatListBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.RCImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表
 */
public class PetChatlistFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>>
  implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener{

  TwinklingRefreshLayout refreshLayout;
  RecyclerView recyclerView;

  private BaseQuickAdapter chatAdapter;
  /**
   * Raw list holding ChatItem entries; it is the adapter's own data list, so clearing and
   * refilling it followed by notifyDataSetChanged updates the rows.
   */
  private ArrayList chatItems = new ArrayList<>();

  private int userId;
  /**
   * Its timezone formats each row's last-message time.
   */
  private PetLoginInfo loginInfo;

  /**
   * Reloads the list whenever the update action is broadcast while this fragment is registered.
   */
  private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && "com.telnolio.iot.updatechatlog".equals(intent.getAction())) {
        Log.v(PetChatlistFragment.class.getSimpleName(), "receive update broadcast");
        getPresenter().chatFriendMessageList(userId);
      }
    }
  };

  @Override @NonNull public PetPresenter<BaseMvpView> createPresenter() {
    return new PetPresenter<BaseMvpView>();
  }

  @Override protected int getRootLayoutId() {
    return R.layout.layout_petchatlog_fragment;
  }

  private void findViews(View view) {
    recyclerView = view.findViewById(R.id.rvChatlog);
    refreshLayout = view.findViewById(R.id.contentView);
  }

  @Override protected void initCreate(View view, Bundle bundle) {
    super.initCreate(view, bundle);

    findViews(view);

    this.userId = ShareManager.getUserInfo().getData().getUid();
    loginInfo = ShareManager.getPetLoginInfo();

    refreshLayout.setHeaderView(new SinaRefreshView(getActivity()));
    // Only pull-down refresh is used; the whole list comes back in one response.
    refreshLayout.setEnableLoadmore(false);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);

        getPresenter().chatFriendMessageList(userId);
      }

    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    (chatAdapter = new BaseQuickAdapter<PetChatListBean.ChatItem, BaseViewHolder>(R.layout.pet_item_chatlist, chatItems) {
      @Override protected void convert(BaseViewHolder helper, PetChatListBean.ChatItem item) {
        bindItem(helper, item);
      }

      protected void bindItem(BaseViewHolder helper, PetChatListBean.ChatItem item) {
        String iconUrl = item.getPhoto();
        String name = item.getName();
        // Clearing the view's Glide request before setting the default keeps a recycled row from
        // later receiving an earlier row's image.
        if (iconUrl != null && iconUrl.length() > 0) {
          Glide.with(mContext).load(iconUrl).apply(new RequestOptions().error(R.drawable.pet_defalt)).into((RCImageView)helper.getView(R.id.ivFriend));
        } else {
          Glide.with(mContext).clear((View) helper.getView(R.id.ivFriend));
          helper.setImageResource(R.id.ivFriend, R.drawable.pet_default_user);
        }

        // An empty or null name leaves the text view as it is.
        if (name != null && name.length() > 0) {
          helper.setText(R.id.tvName, name);
        }
        // setGone(id, true) shows the unread badge; a count of 0 or less hides it.
        if (item.getUnReadCount() > 0) {

          helper.setGone(R.id.tvChatNum, true);
          helper.setText(R.id.tvChatNum, String.valueOf(item.getUnReadCount()));
        } else {
          helper.setGone(R.id.tvChatNum, false);
        }

        // A message file takes precedence and is shown as the voice label. With neither a file nor
        // text, the previous content stays.
        if (item.getMessage_file() != null) {
          helper.setText(R.id.tvLastContent, getString(R.string.pet_new_voice));
        } else if (item.getMessage_text() != null) {
          helper.setText(R.id.tvLastContent, item.getMessage_text());
        }
        // Formats the time as HH:mm in the timezone from the login info.
        helper.setText(R.id.tvLastTime, ToolUtil.getTimeByTimeZone(loginInfo.getTimezone(), "HH:mm", item.getAdd_time()));
      }
    }).setOnItemClickListener(this);

    recyclerView.setAdapter(chatAdapter);

    if (getActivity() != null) {
      // From API 33 the receiver is registered as not exported, so only broadcasts from this app
      // reach it.
      if (Build.VERSION.SDK_INT >= 33) {
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.telnolio.iot.updatechatlog"), Context.RECEIVER_NOT_EXPORTED);
      } else {
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.telnolio.iot.updatechatlog"));
      }
    }
  }

  /**
   * Matches the registration done in initCreate.
   */
  @Override public void onDestroy() {
    if (getActivity() != null) {
      getActivity().unregisterReceiver(updateReceiver);
    }
    super.onDestroy();
  }

  /**
   * Only stops the refresh indicator; the current rows stay.
   */
  @Override public void onError(int errorCode) {
    refreshLayout.finishRefreshing(true);
  }
  //点击了某个聊天item
  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    PetChatListBean.ChatItem item = (PetChatListBean.ChatItem) chatItems.get(position);
    try {
      int sender = Integer.parseInt(item.getSender());
      int accepter = Integer.parseInt(item.getAccepter());

      //发起跳转到聊天界面
      int userfd = userId == accepter ? sender : accepter;

      PetChatLogActivity.startAction(getActivity(), userId, userfd, item.getName(), item.getPhoto());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static PetChatlistFragment newInstance() {
    return new PetChatlistFragment();
  }


  /**
   * Refreshes on every resume, so returning from a chat shows updated unread counts.
   */
  @Override public void onResume() {
    super.onResume();

    getPresenter().chatFriendMessageList(userId);
  }

  @Override public void onSuccess(BaseResponse baseResponse) {
    refreshLayout.finishRefreshing(true);

    // The list is rebuilt from scratch, so the first item for each participant pair is kept and
    // later ones are skipped.
    if (baseResponse instanceof PetChatListBean) {
      chatItems.clear();
      PetChatListBean bean = (PetChatListBean) baseResponse;
      List<PetChatListBean.ChatItem> items = bean.getData();
      for (PetChatListBean.ChatItem item : items) {
        if (!containsChat(item)) {
          chatItems.add(item);
        }
      }
      chatAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Two items match when they have the same sender and accepter, or the two are swapped: sender 3
   * → accepter 7 matches an existing 7 → 3. An item with a null sender or accepter never matches,
   * so it is always added.
   */
  private boolean containsChat(PetChatListBean.ChatItem newItem) {
    for (PetChatListBean.ChatItem chatItem : (ArrayList<PetChatListBean.ChatItem>)chatItems) {
      if (newItem.getAccepter() != null && newItem.getSender() != null &&
          ((newItem.getAccepter().equals(chatItem.getAccepter()) && newItem.getSender().equals(chatItem.getSender())) ||
              (newItem.getSender().equals(chatItem.getAccepter()) && newItem.getAccepter().equals(chatItem.getSender())))) {
        return true;
      }

    }
    return false;
  }
}
