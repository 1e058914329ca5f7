/*
 * Names a notification by the notifyType and mergeKey its response carries, with the read state to
 * set.
 */
package com.privovio.backend2.forumocean.service.api.notify.get

import com.google.gson.annotations.SerializedName

data class SetNotifyReadRequestBody(
    @SerializedName("notifyType")
    val notifyType: String,
    @SerializedName("mergeKey")
    val mergeKey: String,
    @SerializedName("read")
    val read: Boolean
)
