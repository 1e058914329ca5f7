package com.privovio.backend2.forumocean.service.api.topic

import com.google.gson.annotations.SerializedName

/**
 * 所有熱門話題 and the video topic
 */
data class HotTopics(
    @SerializedName("topics")
    val topics: List<Topic>?,
    @SerializedName("videoTopic")
    val videoTopic: Topic?
)
