/*
 * Gson model holding the optionId that Poll reads under "myVote"; it is null when the key is
 * absent.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.poll

import com.google.gson.annotations.SerializedName

data class MyPollOption(
    @SerializedName(value = "optionId", alternate = ["OptionId"])
    val optionId: Int?
)
