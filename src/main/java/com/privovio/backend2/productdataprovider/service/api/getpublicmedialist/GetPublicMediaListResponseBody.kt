/*
 * Gson-mapped response body for a public media list: the JSON nests a data object, then
 * publicMediaList, which holds one page of media entries plus paging info. Each property reads the
 * JSON key named in its @SerializedName, and every property is nullable, so callers must handle
 * absent or null values at each level.
 */
package com.privovio.backend2.productdataprovider.service.api.getpublicmedialist

import com.google.gson.annotations.SerializedName

/**
 * 公開媒體清單
 */
data class GetPublicMediaListResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("publicMediaList")
        val publicMediaList: PublicMediaList?
    ) {
        /**
         * The defaults, an empty mediaList and a null pageInfo, apply when this class is
         * constructed directly in Kotlin.
         */
        data class PublicMediaList(
            @SerializedName("mediaList")
            val mediaList: List<Media>? = emptyList(),
            @SerializedName("pageInfo")
            val pageInfo: PageInfo? = null
        ) {
            /**
             * The numeric codes mediaSourceType and mediaSaleType are kept as raw nullable Ints,
             * with no mapping done here.
             */
            data class Media(
                @SerializedName("mediaId")
                val mediaId: String?,
                @SerializedName("displayName")
                val displayName: String?,
                @SerializedName("createTimeMs")
                val createTimeMs: Long?,
                @SerializedName("previewImageUrl")
                val previewImageUrl: String?,
                @SerializedName("mediaDuration")
                val mediaDuration: Int?,
                @SerializedName("viewCount")
                val viewCount: Int?,
                @SerializedName("mediaSourceType")
                val mediaSourceType: Int?,
                @SerializedName("mediaSaleType")
                val mediaSaleType: Int?,
                @SerializedName("authorId")
                val authorId: Long?,
                @SerializedName("saleInfo")
                val saleInfo: SaleInfo?,
                @SerializedName("authorizationInfo")
                val authorizationInfo: AuthorizationInfo?
            ) {

                data class SaleInfo(
                    @SerializedName("price")
                    val price: Double?,
                )

                /**
                 * A nullable Boolean, so a null hasAuthorization is a separate state from false.
                 */
                data class AuthorizationInfo(
                    @SerializedName("hasAuthorization")
                    val hasAuthorization: Boolean?,
                )

            }

            /**
             * hasNextPage is nullable, so code reading it must decide how to treat null.
             */
            data class PageInfo(
                @SerializedName("endCursor")
                val endCursor: String?,
                @SerializedName("hasNextPage")
                val hasNextPage: Boolean?
            )
        }
    }
}
