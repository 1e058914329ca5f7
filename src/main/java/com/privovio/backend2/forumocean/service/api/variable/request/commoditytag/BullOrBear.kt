package com.privovio.backend2.forumocean.service.api.variable.request.commoditytag

import com.google.gson.annotations.SerializedName

/**
 * 看多看空, as sent to and read from the server (0 none, 1 bull, -1 bear).
 */
enum class BullOrBear(val value: Int) {
    @SerializedName("0")
    None(0),

    @SerializedName("1")
    Bull(1),

    @SerializedName("-1")
    Bear(-1)
}
