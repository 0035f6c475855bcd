/*
 * Connects to an MQTT broker for the signed-in user, subscribes to a per-user wildcard topic, and
 * turns each JSON payload that arrives into a MqttDataBean for the registered callback. start
 * builds the topic and client id, and startClient creates the client and options, then calls
 * connect, which waits for a network. A Handler on the main looper queues every retry, and each
 * success or new attempt clears it, so only one retry chain is pending. After a failed connect it
 * waits 10 s, calls stop, and 2 s later calls start with a new client id.
 */
package com.telnolio.iot.clw.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.utils.ShareManager;
import com.google.gson.Gson;

import info.mqtt.android.service.Ack;
import info.mqtt.android.service.MqttAndroidClient;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT收发处理，需提供给定的topic
 */

public class MqttUtils {

    public static final String TAG = "MqttUtils";

    //与sdk订阅对应的qos ,qos选 0 或 2 ; qos1 要处理callback中消息到达事件
    private static final Integer qos = 2;
    /**
     * Built in startClient and reused by every connect retry.
     */
    private MqttConnectOptions connectOptions;
    /**
     * Set by startClient and used by both subscribe paths and by the unsubscribe in stop.
     */
    private String topic = null;
    private MqttAndroidClient client;
    private IGetMessageCallBack callback;
    /**
     * removeCallbacksAndMessages(null) on this handler drops every queued retry at once.
     */
    private Handler handler = null;
    private Context context = null;

    public MqttUtils(Context tempContext) {
        context = tempContext;
        handler = new Handler(context.getMainLooper());
    }


    /**
     * The callback is read only when a message arrives, so setting it after start still applies to
     * later messages.
     */
    public void setIGetMessageCallBack(IGetMessageCallBack callBack) {
        this.callback = callBack;
    }

    public void start() {

        String clientId;
        String topic;

        // With no user data, nothing starts and no retry is queued.
        if (ShareManager.getUserInfo() == null
                || ShareManager.getUserInfo().getData() == null) {
            return;
        }

        // For uid 42 this gives "topic/car-pc/42/+", where + matches any single fourth level,
        // which messageArrived reads as sno.
        topic = "topic/car-pc/" + ShareManager.getUserInfo().getData().getUid() + "/" + "+";
        // The epoch second makes each restart's client id different from the last one.
        clientId = "bn" + "-" + ShareManager.getUserInfo().getData().getUid() + "-" + System.currentTimeMillis() / 1000;
        startClient(topic, clientId);

    }

    public void stop() {
        Log.v(TAG,"stop");
        if (handler != null) {
            // Queued retries are cancelled so that a pending connect or start does not undo this
            // stop.
            handler.removeCallbacksAndMessages(null);
        }

        try {
            if (client != null) {
                if (client.isConnected()) {
                    client.unsubscribe(topic);
                }
                client.unregisterResources();
                client.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private final IMqttActionListener connectListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.v(TAG, "mqtt connect success");
            client.subscribe(topic, qos);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // The initial attempt failed; drops after a successful connect go to the automatic
            // reconnect instead.
            exception.printStackTrace();
            Log.v(TAG, "mqtt connect fail");
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, "connect fail, reconnect");
                        // stop releases the old client before start builds a new one.
                        stop();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                start();
                            }
                        }, 2000);
                    }
                }, 10000);
            }
        }
    };

    private void connect() {

        // Clearing first keeps only one pending connect loop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (isNetworkAvailable()) {
            client.connect(connectOptions, null, connectListener);
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, "MQTT start reconnect");
                        connect();
                    }
                }, 10000);
            }
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active.
        if (null != networkInfo && networkInfo.isAvailable()) {
            String type = networkInfo.getTypeName();
            Log.v(TAG, "MQTT net：" + type);
            return true;
        } else {
            // 无网络
            Log.v(TAG, "MQTT no net");
            return false;
        }
    }

    private final MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {

            // The first connect is subscribed by connectListener, and automatic reconnects
            // subscribe again here.
            if (reconnect) {
                Log.v(TAG, "MQTT reconnect");
                client.subscribe(topic, qos);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }

        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.v(TAG, "MQTT connectionLost");
        }

        @Override
        public void messageArrived(String topicSubscribe, MqttMessage message) {
            String result = new String(message.getPayload());
            String sno = null;
            // "topic/car-pc/42/ABC" splits into four parts, so sno is "ABC"; a topic with fewer
            // parts leaves sno null.
            String topics[] = topicSubscribe.split("/");
            if (topics.length >= 4) {
                sno = topics[3];
            }
            Log.v(TAG, "Recv:" + result + ",from topic:" + topicSubscribe + ", sno:" + sno);
            try {
                Gson gson = new Gson();
                // Malformed JSON throws, is caught below, and the message is dropped.
                MqttDataBean mqttData = gson.fromJson(result, MqttDataBean.class);

                if (mqttData != null) {
                    if (callback != null) {
                        // The topic's fourth level overwrites the bean's dno before delivery.
                        mqttData.setDno(sno);
                        callback.setMessage(mqttData);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };

    /**
     * 启动 mqttAsyncClient client 掉线自动重连
     *
     * @param tempTopic    订阅的topic
     * @param tempClientId clientId
     */
    private void startClient(String tempTopic, String tempClientId) {

        Log.v(TAG, "MQTT start topic:" + tempTopic + ", clientId:" + tempClientId);
        topic = tempTopic;
        String serverUri = App.getApp().getString(R.string.mqtt_broker_uri);

        // AUTO_ACK lets the library acknowledge each message after messageArrived.
        client = new MqttAndroidClient(App.getApp(), serverUri, tempClientId, Ack.AUTO_ACK, null);

        client.setCallback(mqttCallback);
        connectOptions = new MqttConnectOptions();
        // The broker keeps session state per client id, so it only carries across reconnects of
        // this client and not across restarts, which use a new id.
        connectOptions.setCleanSession(false);
        connectOptions.setUserName("MQTT_USERNAME");
        connectOptions.setPassword("MQTT_PASSWORD".toCharArray());
        // Drops after a successful connect are retried by the library and then reported to
        // connectComplete with reconnect true.
        connectOptions.setAutomaticReconnect(true);
        connect();
    }
}
