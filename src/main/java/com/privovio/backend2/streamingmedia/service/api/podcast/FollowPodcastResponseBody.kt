package com.privovio.backend2.streamingmedia.service.api.podcast

/**
 * 追蹤/取消追蹤後，會員追蹤中的部落主 ID
 */
data class FollowPodcastResponseBody(
    val followedTrackIds: List<Long>
)
