/*
 * Carries a media id, a title, and start and end Calendar values as launch input.
 */
package com.privovio.publicfeature.feature.media.model.manager.live.data

import java.util.Calendar

data class FeaturedLiveChatRoomPagerContractInputData(
    val mediaId: Long,
    val title: String,
    val startTime: Calendar,
    val endTime: Calendar
)
