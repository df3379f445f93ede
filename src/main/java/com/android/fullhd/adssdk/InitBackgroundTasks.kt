/*
 * Reads the active network once at start to set AdsSDK's internet flag, then keeps the flag
 * current through a default-network callback. AdsSDK.app must be set before this runs.
 */
package com.android.fullhd.adssdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Keeps AdsSDK's internet flag in step with the device's connectivity.
 */
internal fun initBackgroundTasks() {
    val manager = AdsSDK.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    fun connected() = manager.activeNetworkInfo?.isConnected == true
    AdsSDK._isHaveInternet = connected()
    manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AdsSDK._isHaveInternet = true
        }

        override fun onLost(network: Network) {
            // Losing one network does not always mean the device is offline, so the flag is read
            // again instead of being set to false.
            AdsSDK._isHaveInternet = connected()
        }
    })
}
