/*
 * Reports whether the device has any connected network: from Lollipop on it checks every network,
 * and on older versions only the Wi-Fi and mobile entries.
 */
package es.sytenex.eurovision.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class InternetHelper {

    public static boolean checkInternet(Context context) {
        boolean hasConnectedNetwork = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;

                for(Network mNetwork: networks){
                    networkInfo = connectivityManager.getNetworkInfo(mNetwork);
                    // Any CONNECTED network sets the flag; the loop keeps going after the first
                    // match and never resets the flag.
                    if(networkInfo.getState().equals(NetworkInfo.State.CONNECTED)){
                        hasConnectedNetwork = true;
                    }
                }
            } else {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // On older API levels only Wi-Fi and mobile are checked, so other network types
                // count as not connected.
                if (!(wifiInfo.isConnected() || mobileInfo.isConnected()))
                    hasConnectedNetwork = false;
                else
                    hasConnectedNetwork = true;
            }
            
        } catch (Exception ex) {
        }

        // If an exception is thrown, the result keeps whatever value was set before it, which is
        // false if nothing had been set.
        return hasConnectedNetwork;
    }


}
