// Stand-in for the hannesa2 Paho Android service (info.mqtt.android.service.MqttAndroidClient):
// hands each call on to paho's MqttAsyncClient (in-memory persistence when none is given) and
// delivers the callback and action-listener calls on the main thread, as the Android service does,
// until unregisterResources(). Failures of calls without a listener are logged.
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private static final String TAG = "MqttAndroidClient";

    private final MqttAsyncClient client;
    private final Handler mainHandler;
    private volatile MqttCallback callback;
    private volatile boolean registered = true;

    /**
     * The ackType argument is ignored here, and acknowledging is left to paho's own client.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ackType,
                             MqttClientPersistence persistence) {
        mainHandler = new Handler(context.getMainLooper());
        try {
            client = new MqttAsyncClient(serverURI, clientId,
                    persistence != null ? persistence : new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(final boolean reconnect, final String serverURI) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback instanceof MqttCallbackExtended) {
                            ((MqttCallbackExtended) callback).connectComplete(reconnect, serverURI);
                        }
                    }
                });
            }

            @Override
            public void connectionLost(final Throwable cause) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.connectionLost(cause);
                    }
                });
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.messageArrived(topic, message);
                        } catch (Exception e) {
                            Log.e(TAG, "messageArrived", e);
                        }
                    }
                });
            }

            @Override
            public void deliveryComplete(final IMqttDeliveryToken token) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.deliveryComplete(token);
                    }
                });
            }
        });
    }

    /** Runs a callback call on the main thread while a callback is set and resources are registered. */
    private void deliver(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (registered && callback != null) {
                    call.run();
                }
            }
        });
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, final IMqttActionListener listener) {
        IMqttActionListener onMain = listener == null ? null : new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken token) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(token);
                    }
                });
            }

            @Override
            public void onFailure(final IMqttToken token, final Throwable exception) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(token, exception);
                    }
                });
            }
        };
        try {
            return client.connect(options, userContext, onMain);
        } catch (MqttException e) {
            if (onMain == null) {
                Log.e(TAG, "connect", e);
            } else {
                // A connect that throws at once reaches the listener with a null token, where the
                // service client hands it its own token.
                onMain.onFailure(null, e);
            }
            return null;
        }
    }

    /**
     * A failure that paho throws here is only logged and gives null, where the service client
     * returns a token and reports the failure through it.
     */
    public IMqttToken subscribe(String topic, int qos) {
        try {
            return client.subscribe(topic, qos);
        } catch (MqttException e) {
            Log.e(TAG, "subscribe " + topic, e);
            return null;
        }
    }

    public IMqttToken unsubscribe(String topic) {
        try {
            return client.unsubscribe(topic);
        } catch (MqttException e) {
            Log.e(TAG, "unsubscribe " + topic, e);
            return null;
        }
    }

    public IMqttToken disconnect() {
        try {
            return client.disconnect();
        } catch (MqttException e) {
            Log.e(TAG, "disconnect", e);
            return null;
        }
    }

    /** Stops delivering callback calls, as the service client does when it unregisters its receiver. */
    public void unregisterResources() {
        registered = false;
    }
}
