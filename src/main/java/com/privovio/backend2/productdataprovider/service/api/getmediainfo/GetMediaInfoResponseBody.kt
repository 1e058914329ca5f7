package com.privovio.backend2.productdataprovider.service.api.getmediainfo

import com.google.gson.annotations.SerializedName

/**
 * Expects a body shaped like {"data":{"mediaInfo":{...}}}. Every property is nullable because Gson
 * fills fields by reflection and leaves absent keys null whatever the Kotlin type says, so callers
 * must null-check each level.
 */
data class GetMediaInfoResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    /**
     * Sale information for media
     *
     * @property id ID
     * @property mediaId Media ID
     * @property price Price
     * @property originalPrice Original price
     * @property checkoutUrlWithCart URL for checkout
     */
    data class SaleInfo(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("mediaId")
        val mediaId: Long?,
        @SerializedName("price")
        val price: Double?,
        @SerializedName("originalPrice")
        val originalPrice: Double?,
        @SerializedName("checkoutUrlWithCart")
        val checkoutUrlWithCart: String?
    )

    /**
     * Media chatroom object holding media ID & chat room ID
     *
     * @property mediaId Media ID
     * @property chatRoomId Chatroom ID
     */
    data class MediaChatroom(
        @SerializedName("mediaId")
        val mediaId: Long?,
        @SerializedName("chatRoomId")
        val chatRoomId: Long?
    )

    /**
     * Information of a Media
     *
     * @property mediaId Media ID
     * @property displayName Name of the media
     * @property authorMemberId Member ID of the author
     * @property mediaOverview Overview information
     * @property shortDescription Content description
     * @property saleInfo Sale information for the media
     * @property previewImageUrl Image URL (thumbnail)
     * @property openUnixTimeMs Media release time
     * @property downloadFileUrl Download content URL
     * @property mediaSourceType Source type
     * @property mediaPlayUrl Media playback URL
     * @property liveEndUnixTimeMs Media live streaming end time
     * @property externalId Media ExternalId
     * @property downloadFileExternalId DownloadInfo ExternalId
     * @property mediaChatroom MediaChatroom info
     */
    data class MediaInfo(
        @SerializedName("mediaId")
        val mediaId: Long?,
        @SerializedName("displayName")
        val displayName: String?,
        @SerializedName("authorMemberId")
        val authorMemberId: Long?,
        @SerializedName("mediaOverview")
        val mediaOverview: String?,
        @SerializedName("shortDescription")
        val shortDescription: String?,
        @SerializedName("saleInfo")
        val saleInfo: SaleInfo?,
        @SerializedName("previewImageUrl")
        val previewImageUrl: String?,
        @SerializedName("openUnixTimeMs")
        val openUnixTimeMs: Long?,
        @SerializedName("downloadFileUrl")
        val downloadFileUrl: String?,
        @SerializedName("mediaSourceType")
        val mediaSourceType: Int?,
        @SerializedName("mediaPlayUrl")
        val mediaPlayUrl: String?,
        @SerializedName("liveEndUnixTimeMs")
        val liveEndUnixTimeMs: Long?,
        @SerializedName("mediaChatroom")
        val mediaChatroom: MediaChatroom?,
        @SerializedName("externalId")
        val externalId: String?
    ) {
        // Declared outside the primary constructor, so this field is left out of the data class
        // equals, hashCode, toString, componentN and copy. A copy() of a MediaInfo never carries
        // this value and resets it to null. Gson still fills it by field name, and it stays null
        // when the key is absent.
        @SerializedName("downloadFileExternalId")
        var downloadFileExternalId: String? = null
    }

    /**
     * Represents the media info
     * @property mediaInfo the media info
     */
    data class Data(
        @SerializedName("mediaInfo")
        val mediaInfo: MediaInfo?,
    )
}
