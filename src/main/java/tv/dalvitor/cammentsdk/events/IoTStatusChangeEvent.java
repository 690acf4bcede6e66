/*
 * Immutable event carrying one AWS IoT MQTT client status, set once in the constructor and read
 * back through getStatus; nothing here checks it for null.
 */
package tv.dalvitor.cammentsdk.events;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;

public final class IoTStatusChangeEvent {
    private final AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status;

    public IoTStatusChangeEvent(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status) {
        this.status = status;
    }

    public AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus getStatus() {
        return status;
    }
}
