/*
 * Holds a remote on/off flag and a list of watched strings for a user watchdog, both nullable.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class UserWatchDog(
    @SerializedName("isEnabled")
    val isEnabled : Boolean?,
    @SerializedName("watchList")
    val watchList: List<String>?
)
