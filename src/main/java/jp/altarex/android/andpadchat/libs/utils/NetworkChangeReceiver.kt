/*
 * Receives broadcasts and reports the active network to an optional listener, sorting it into
 * three cases: Wi-Fi, any other type, or none.
 */
package jp.altarex.android.andpadchat.libs.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkChangeReceiver(private val listener: NetworkListener?) : BroadcastReceiver() {

    interface NetworkListener {
        fun onWifiConnected()
        fun onMobileConnected()
        fun onDisconnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Any active network other than Wi-Fi, ethernet included, is reported as mobile. With a
        // null listener nothing is reported.
        if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            listener?.onWifiConnected()
        } else if (networkInfo != null) {
            listener?.onMobileConnected()
        } else {
            listener?.onDisconnected()
        }
    }
}
