package tv.dalvitor.cammentsdk.asyncclient;

/**
 * Generic callback for given type of result or exception
 */
public interface DalvitorCallback<T> {
    /**
     * Delivers the result of type T when the operation succeeds.
     */
    void onSuccess(T result);

    void onException(Exception ex);
}
