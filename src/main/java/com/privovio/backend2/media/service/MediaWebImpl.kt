package com.privovio.backend2.media.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

/**
 * Sends the calls with the member's bearer token and the app id; a failing call comes back as a
 * failed Result.
 */
internal class MediaWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: MediaService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MediaWeb {

    private suspend fun <T> get(path: String, query: Map<String, String>, type: Type): Result<T> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val reply = service.get(
                    url = "${manager.globalDomainUrl}MediaService/api/$path",
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    query = query + ("appId" to manager.appId.toString())
                ).checkResponseBody(gson)
                gson.fromJson<T>(reply.charStream(), type)
            }
        }

    private inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    override suspend fun getMediaList(skipCount: Int, fetchCount: Int, chargeType: Int, tagList: List<Int>): Result<List<VideoInfo>> =
        get(
            "Media/List",
            mapOf("skipCount" to "$skipCount", "fetchCount" to "$fetchCount", "chargeType" to "$chargeType", "tags" to tagList.joinToString(",")),
            typeOf<List<VideoInfo>>()
        )

    override suspend fun getPaidMediaListOfMember(skipCount: Int, fetchCount: Int): Result<List<BoughtMediaListInfo>> =
        get("Media/Paid", mapOf("skipCount" to "$skipCount", "fetchCount" to "$fetchCount"), typeOf<List<BoughtMediaListInfo>>())

    override suspend fun getLiveStreamList(skipCount: Int, fetchCount: Int, chargeType: Int): Result<List<LiveStreamInfo>> =
        get(
            "LiveStream/List",
            mapOf("skipCount" to "$skipCount", "fetchCount" to "$fetchCount", "chargeType" to "$chargeType"),
            typeOf<List<LiveStreamInfo>>()
        )

    override suspend fun getMediaUrl(mediaId: Long): Result<String> =
        get("Media/Url", mapOf("mediaId" to "$mediaId"), typeOf<String>())

    override suspend fun getMediaInfo(mediaId: Long): Result<VideoInfo> =
        get("Media/Info", mapOf("mediaId" to "$mediaId"), typeOf<VideoInfo>())
}
