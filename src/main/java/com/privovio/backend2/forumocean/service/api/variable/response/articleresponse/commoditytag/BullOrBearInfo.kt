package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag

import com.google.gson.annotations.SerializedName

/**
 * 看多看空 on a tag, as the server sends it (0 none, 1 bull, -1 bear).
 */
enum class BullOrBearInfo {
    @SerializedName("0")
    None,

    @SerializedName("1")
    Bull,

    @SerializedName("-1")
    Bear
}
