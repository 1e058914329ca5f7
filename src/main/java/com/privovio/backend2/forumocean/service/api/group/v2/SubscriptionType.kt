/*
 * Gson maps each source to its SerializedName string, so ColumnistPaid in JSON becomes
 * COLUMNIST_PAID.
 */
package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 身分的訂閱來源
 */
enum class SubscriptionType {
    @SerializedName("None")
    NONE,

    @SerializedName("ColumnistPaid")
    COLUMNIST_PAID,

    @SerializedName("MobilePaid")
    MOBILE_PAID
}
