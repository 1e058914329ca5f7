package com.privovio.backend2.videochannel.service.api

/**
 * A channel's YouTube video (the streaming media service's video item).
 */
typealias YoutubeVideo = com.privovio.backend2.streamingmedia.service.api.videochannel.YoutubeVideo
