// Stand-in for the AWS IoT mobile connector: an MQTT client with no broker. connect reports
// Connecting and Connected, disconnect reports ConnectionLost; a published message goes to every
// connected manager in this process subscribed to exactly that topic. Callbacks run on one
// delivery thread, as the connector calls them off the main thread.
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.auth.AWSCredentialsProvider;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AWSIotMqttManager {

    private static final List<AWSIotMqttManager> CONNECTED = new CopyOnWriteArrayList<>();
    private static final ExecutorService DELIVERY = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "mqtt-delivery");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String clientId;
    private final String endpoint;
    private final Map<String, AWSIotMqttNewMessageCallback> subscriptions = new ConcurrentHashMap<>();
    private AWSIotMqttClientStatusCallback statusCallback;

    public AWSIotMqttManager(String clientId, String endpoint) {
        this.clientId = clientId;
        this.endpoint = endpoint;
    }

    public void connect(AWSCredentialsProvider credentialsProvider, final AWSIotMqttClientStatusCallback callback) {
        statusCallback = callback;
        report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting);
        if (!CONNECTED.contains(this)) {
            CONNECTED.add(this);
        }
        report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected);
    }

    /**
     * Drops the subscriptions, as a clean MQTT session does.
     */
    public boolean disconnect() {
        CONNECTED.remove(this);
        subscriptions.clear();
        report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost);
        return true;
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        subscriptions.put(topic, callback);
    }

    public void unsubscribeTopic(String topic) {
        subscriptions.remove(topic);
    }

    public void publishString(String message, final String topic, AWSIotMqttQos qos) {
        final byte[] data = message.getBytes(Charset.forName("UTF-8"));
        for (AWSIotMqttManager manager : CONNECTED) {
            final AWSIotMqttNewMessageCallback callback = manager.subscriptions.get(topic);
            if (callback != null) {
                DELIVERY.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMessageArrived(topic, data.clone());
                    }
                });
            }
        }
    }

    private void report(final AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status) {
        final AWSIotMqttClientStatusCallback callback = statusCallback;
        if (callback != null) {
            DELIVERY.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onStatusChanged(status, null);
                }
            });
        }
    }
}
