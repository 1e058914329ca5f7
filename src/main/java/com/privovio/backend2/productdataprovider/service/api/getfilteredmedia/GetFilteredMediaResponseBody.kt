/*
 * Models the JSON body of a filtered-media reply as nested Kotlin data classes that Gson fills by
 * matching the keys named in each @SerializedName annotation. Data runs from the root through data
 * and filteredMedia to a list of MediaInfo entries and one PageInfo. Most fields are nullable, so
 * an absent or null JSON key yields null rather than a default value. The classes hold only parsed
 * values, with no logic or shared state.
 */
package com.privovio.backend2.productdataprovider.service.api.getfilteredmedia

import com.google.gson.annotations.SerializedName

/**
 * Root wrapper whose data is null when the reply has no "data" key or that key is null.
 */
data class GetFilteredMediaResponseBody(

    @SerializedName("data")
    val data: Data?
)
{
    data class Data(
        @SerializedName("filteredMedia")
        val filteredMedia: FilteredMedia?
    ) {
        /**
         * Pairs one batch of results in mediaInfos with the paging markers in pageInfo; only
         * pageInfo is declared nullable here.
         */
        data class FilteredMedia(
            @SerializedName("mediaInfos")
            val mediaInfos: List<MediaInfo>,
            @SerializedName("pageInfo")
            val pageInfo: PageInfo?
        ) {
            /**
             * One media entry, in which saleInfo carries a single SaleInfo while saleInfos carries
             * a list of the same type. Time values are Long, counts and type codes are Int, and
             * mediaTags is the only list declared non-null.
             */
            data class MediaInfo(
                @SerializedName("mediaId")
                val mediaId: String?,
                @SerializedName("displayName")
                val displayName: String?,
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
                @SerializedName("authorMemberId")
                val authorMemberId: Long?,
                @SerializedName("mediaPlayUrl")
                val mediaPlayUrl: String?,
                @SerializedName("mediaPlayPath")
                val mediaPlayPath: String?,
                @SerializedName("createUnixTimeMs")
                val createUnixTimeMs: Long?,
                @SerializedName("openUnixTimeMs")
                val openUnixTimeMs: Long?,
                @SerializedName("liveEndUnixTimeMs")
                val liveEndUnixTimeMs: Long?,
                @SerializedName("isVIP")
                val isVIP: Boolean?,
                @SerializedName("authorizationInfo")
                val authorizationInfo: AuthorizationInfo?,
                @SerializedName("saleInfo")
                val saleInfo: SaleInfo?,
                @SerializedName("saleInfos")
                val saleInfos: List<SaleInfo>?,
                @SerializedName("mediaTags")
                val mediaTags: List<MediaTag>
            ) {
                // All four fields are nullable, so a reply without "hasAuthorization" reads as
                // null, not false.
                data class AuthorizationInfo(
                    @SerializedName("hasAuthorization")
                    val hasAuthorization: Boolean?,
                    @SerializedName("isPerpetual")
                    val isPerpetual: Boolean?,
                    @SerializedName("expiredUnixTimeMs")
                    val expiredUnixTimeMs: Long?,
                    @SerializedName("unactivatedAuthDays")
                    val unactivatedAuthDays: Long?
                )

                // With no @SerializedName on either property, Gson matches the JSON keys "id" and
                // "name" to the property names exactly as written.
                data class MediaTag(
                    val id: String?,
                    val name: String?
                )

                // price and originalPrice parse as Double, and salePlatform is an Int code whose
                // meanings are not defined in this class.
                data class SaleInfo(
                    @SerializedName("price")
                    val price: Double?,
                    @SerializedName("originalPrice")
                    val originalPrice: Double?,
                    @SerializedName("checkoutUrlWithCart")
                    val checkoutUrlWithCart: String?,
                    @SerializedName("salePath")
                    val salePath: String?,
                    @SerializedName("salePlatform")
                    val salePlatform: Int?
                )
            }

            /**
             * Both fields are nullable, so a null hasNextPage stays distinct from false and a null
             * endCursor stays distinct from an empty string.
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
