/*
 * Subclasses Gson's TypeToken so the List<YoutubeVideo> type argument survives erasure and can be
 * passed to Gson for deserialization.
 */
package com.privovio.backend2.streamingmedia.service

import com.privovio.backend2.streamingmedia.service.api.videochannel.YoutubeVideo
import com.google.gson.reflect.TypeToken

internal class YoutubeVideoListTypeToken : TypeToken<List<YoutubeVideo>>()
