/*
 * Callbacks for a chat screen: load, success and error outcomes, plus notice that a chat log was
 * saved, a voice upload's URL, and a page of stored logs with a more-pages flag.
 */
package com.telnolio.iot.watch.view;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

import java.util.List;

public interface BaseTalkView extends MvpLceView<BaseResponse> {

    void showEmpty();

    void saveTalkLogDone();

    void uploadVoiceResult(String url);

    void readTalkLogDone(List<WatchChatLog> infoList, boolean hasMore);

    void onSuccess(BaseResponse responseBody);

    void onError(int errorCode);
}
