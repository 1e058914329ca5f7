/*
 * Sorts the device's active network into a NetworkType by its transport. The result is NONE when
 * there is no ConnectivityManager or no active network with capabilities.
 */
package com.privovio.application_user_behavior.extension

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The network the device is on, by the name written to the app session event.
 */
enum class NetworkType(val logName: String) {
    WIFI("wifi"),
    CELLULAR("cellular"),
    ETHERNET("ethernet"),
    OTHER("other"),
    NONE("none")
}

fun Context.getNetworkType(): NetworkType {
    val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return NetworkType.NONE
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?: return NetworkType.NONE
    // The first match wins, so a network with both Wi-Fi and cellular transports reports WIFI. Any
    // other transport gives OTHER.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
        else -> NetworkType.OTHER
    }
}
