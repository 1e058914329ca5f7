/*
 * Carries a media id, a video type, a URL and a title as input for launching the video player
 * page.
 */
package com.privovio.publicfeature.feature.media.model.manager.video.data

import com.privovio.publicfeature.feature.media.view.video.common.VideoType

data class FeaturedVideoPlayerPageContractInputData(
    val mediaId: Long,
    val videoType: VideoType,
    val url: String,
    val title: String
)
