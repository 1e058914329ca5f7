/*
 * Fetches a YouTube video's title and author name from the public oEmbed endpoint and maps the
 * JSON reply into DataSourceYouTubeOEmbed. getVideoInfo moves to the IO dispatcher, builds the
 * request URL from the video id, and runs a blocking GET through the Firebase Performance OkHttp
 * wrapper. The response body then goes to parseOEmbedResponse. A non-success status or a missing
 * body gives EMPTY instead of an exception, while network or JSON parse errors reach the caller.
 */
package com.privovio.publicfeature.datacenter.datasource.youtube

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.youtube.data.DataSourceYouTubeOEmbed
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonParser
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class YouTubeOEmbedRemoteDataSourceImpl(
    private val okHttpClient: OkHttpClient,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : YouTubeOEmbedRemoteDataSource {

    override suspend fun getVideoInfo(youtubeId: String): DataSourceYouTubeOEmbed {
        return withContext(dispatcherProvider.io()) {
            val youtubeVideoUrl = "https://www.youtube.com/watch?v=$youtubeId"
            val oEmbedApiUrl = "$OEMBED_API_URL?url=$youtubeVideoUrl&format=json"

            val request = Request.Builder()
                .url(oEmbedApiUrl)
                .get()
                .build()

            // use closes the response on every exit, including both early returns of EMPTY.
            FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).use { response ->
                if (response.isSuccessful.not()) {
                    return@withContext DataSourceYouTubeOEmbed.EMPTY
                }

                val body = response.body?.string() ?: return@withContext DataSourceYouTubeOEmbed.EMPTY
                parseOEmbedResponse(body)
            }
        }
    }

    private fun parseOEmbedResponse(json: String): DataSourceYouTubeOEmbed {
        val jsonObject = JsonParser.parseString(json).asJsonObject
        // A key absent from the reply makes get return null, which orEmpty turns into "". For
        // example, {"title":"X"} yields title "X" and authorName "".
        val title = jsonObject.get("title")?.asString.orEmpty()
        val authorName = jsonObject.get("author_name")?.asString.orEmpty()
        return DataSourceYouTubeOEmbed(
            title = title,
            authorName = authorName,
        )
    }

    companion object {
        private const val OEMBED_API_URL = "https://www.youtube.com/oembed"
    }
}
