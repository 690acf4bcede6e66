/*
 * Base for auth helpers that holds a set of auth listeners, registering the SDK singleton as the
 * first listener during construction.
 */
package tv.dalvitor.cammentauth;

import java.util.HashSet;
import java.util.Set;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.auth.DalvitorAuthListener;

abstract class BaseAuthHelper {

    Set<DalvitorAuthListener> dalvitorAuthListeners;

    BaseAuthHelper() {
        addDalvitorAuthListener(DalvitorSDK.getInstance());
    }

    /**
     * The set is created lazily on the first add; as a HashSet it keeps one entry when the same
     * listener is added twice.
     */
    void addDalvitorAuthListener(DalvitorAuthListener dalvitorAuthListener) {
        if (null == dalvitorAuthListeners) {
            dalvitorAuthListeners = new HashSet<DalvitorAuthListener>();
        }
        dalvitorAuthListeners.add(dalvitorAuthListener);
    }

}
