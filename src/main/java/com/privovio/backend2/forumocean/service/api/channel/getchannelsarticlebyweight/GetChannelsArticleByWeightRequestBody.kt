package com.privovio.backend2.forumocean.service.api.channel.getchannelsarticlebyweight

import com.google.gson.annotations.SerializedName

/**
 * The channels whose articles are asked for, merged by weight.
 */
data class GetChannelsArticleByWeightRequestBody(
    @SerializedName("channelNameList")
    val channelList: List<String>
)
