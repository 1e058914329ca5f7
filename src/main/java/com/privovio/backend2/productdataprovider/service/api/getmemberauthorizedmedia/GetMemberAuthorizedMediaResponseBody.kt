package com.privovio.backend2.productdataprovider.service.api.getmemberauthorizedmedia

import com.google.gson.annotations.SerializedName

/**
 * Response body of getmemberauthorizedmedia
 *
 */
data class GetMemberAuthorizedMediaResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    /**
     * The data
     *
     * @property memberAuthorizedMedia
     */
    data class Data(
        @SerializedName("memberAuthorizedMedia")
        val memberAuthorizedMedia: MemberAuthorizedMedia?,
    ){
        /**
         * Member authorized media
         *
         * @property mediaInfos
         * @property pageInfo
         */
        data class MemberAuthorizedMedia(
            // 影音資訊
            @SerializedName("mediaInfos")
            val mediaInfos: List<MediaInfo?>?,
            @SerializedName("pageInfo")
            val pageInfo: PageInfo?,
        ){
            /**
             * Media info
             *
             * @property mediaId
             * @property displayName
             * @property previewImageUrl
             * @property mediaDuration
             * @property viewCount
             * @property mediaSourceType
             * @property mediaSaleType
             * @property authorMemberId
             * @property mediaPlayUrl
             * @property createUnixTimeMs
             * @property openUnixTimeMs
             * @property liveEndUnixTimeMs
             * @property isVIP
             * @property saleInfo
             * @property mediaTags
             */
            data class MediaInfo(
                // 影音id
                @SerializedName("mediaId")
                val mediaId: Long?,
                // 影音名稱
                @SerializedName("displayName")
                val displayName: String?,
                // 影音預覽圖
                @SerializedName("previewImageUrl")
                val previewImageUrl: String?,
                // 影音長度
                @SerializedName("mediaDuration")
                val mediaDuration: Int?,
                // 瀏覽次數
                @SerializedName("viewCount")
                val viewCount: Int?,
                @SerializedName("mediaSourceType")
                val mediaSourceType: Int?,
                @SerializedName("mediaSaleType")
                val mediaSaleType: Int?,
                // 影音作者id
                @SerializedName("authorMemberId")
                val authorMemberId: Long?,
                @SerializedName("mediaPlayUrl")
                val mediaPlayUrl: String?,
                // 影音創建Unix時間(毫秒)
                @SerializedName("createUnixTimeMs")
                val createUnixTimeMs: Long?,
                // 直播/錄影開始的Unix時間(毫秒)
                @SerializedName("openUnixTimeMs")
                val openUnixTimeMs: Long?,
                // 直播結束的Unix時間(毫秒)
                @SerializedName("liveEndUnixTimeMs")
                val liveEndUnixTimeMs: Long?,
                // 是否為VIP會員可觀賞
                @SerializedName("isVIP")
                val isVIP: Boolean?,
                @SerializedName("saleInfo")
                val saleInfo: SaleInfo?,
                @SerializedName("mediaTags")
                val mediaTags: List<MediaTag?>?,
            ){
                /**
                 * Media tag
                 *
                 * @property id
                 * @property name
                 */
                data class MediaTag(
                    @SerializedName("id")
                    val id: Int?,
                    @SerializedName("name")
                    val name: String?,
                )

                /**
                 * Sale info
                 *
                 * @property price
                 * @property checkoutUrlWithCart
                 */
                data class SaleInfo(
                    @SerializedName("price")
                    val price: Double?,
                    @SerializedName("checkoutUrlWithCart")
                    val checkoutUrlWithCart: String?,
                )
            }

            /**
             * Page info
             *
             * @property endCursor
             * @property hasNextPage
             */
            data class PageInfo(
                @SerializedName("endCursor")
                val endCursor: String?,
                @SerializedName("hasNextPage")
                val hasNextPage: Boolean?,
            )
        }
    }
}
