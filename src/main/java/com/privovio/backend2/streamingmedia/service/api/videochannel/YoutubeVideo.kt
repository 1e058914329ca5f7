package com.privovio.backend2.streamingmedia.service.api.videochannel

import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody

/**
 * A channel's YouTube video: the same item the video lists give.
 */
typealias YoutubeVideo = VideoResponseBody.Video
