/*
 * Holds a JSON reply parsed by Gson as nested data classes: the top-level data object carries a
 * media URL and a media info object. Every field is nullable, so a missing key becomes null.
 */
package com.privovio.backend2.productdataprovider.service.api.getmediaplaybackurls

import com.google.gson.annotations.SerializedName

data class GetMediaPlaybackUrlsResponseBody(
    @SerializedName("data")
    val data: Data?,
) {
    data class Data(
        @SerializedName("mediaUrl")
        val mediaUrl: String?,
        @SerializedName("mediaInfo")
        val mediaInfo: MediaInfo?,
    )

    /**
     * mediaSourceType is read as a JSON number, and Gson leaves it null when the key is absent.
     */
    data class MediaInfo(
        @SerializedName("mediaPlayUrl")
        val mediaPlayUrl: String?,
        @SerializedName("externalId")
        val externalId: String?,
        @SerializedName("mediaSourceType")
        val mediaSourceType: Int?,
        @SerializedName("mediaYoutube")
        val mediaYoutube: String?,
    )
}
