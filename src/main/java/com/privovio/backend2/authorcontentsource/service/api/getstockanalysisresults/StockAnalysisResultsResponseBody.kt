/*
 * Describes the JSON body of a paged list of stock analysis results, which Gson binds using the
 * SerializedName keys. The top level holds the items, a cursor and a more-results flag. Each Item
 * carries a sourceType, a creation time and up to four nested content objects, and these objects
 * share Summary, Highlight and RelativePhrase. Every property is nullable with a null default, so
 * a key missing from the JSON stays null and callers must null-check at each level.
 */
package com.privovio.backend2.authorcontentsource.service.api.getstockanalysisresults

import com.google.gson.annotations.SerializedName

/**
 * hasMore is a nullable Boolean, so a missing flag reads as null rather than false; nextCursor is
 * kept as a String and is never parsed here.
 */
data class StockAnalysisResultsResponseBody(
    @SerializedName("items")
    val items: List<Item>? = null,
    @SerializedName("nextCursor")
    val nextCursor: String? = null,
    @SerializedName("hasMore")
    val hasMore: Boolean? = null
) {
    data class Board(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null
    )

    data class AuthRequirement(
        @SerializedName("authType")
        val authType: String? = null,
        @SerializedName("subjectId")
        val subjectId: Long? = null
    )

    /**
     * start and end are plain Ints with no check here that start does not exceed end or that
     * either falls within Summary.text.
     */
    data class Highlight(
        @SerializedName("start")
        val start: Int? = null,

        @SerializedName("end")
        val end: Int? = null
    )

    data class Summary(
        @SerializedName("text")
        val text: String? = null,

        @SerializedName("highlights")
        val highlights: List<Highlight>? = null
    )

    data class YoutubeVideo(
        @SerializedName("videoId")
        val videoId: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("summary")
        val summary: Summary? = null,
        @SerializedName("relativePhrases")
        val relativePhrases: List<RelativePhrase>? = null
    )

    /**
     * startTime and endTime stay as Strings, and nothing here parses, validates or orders them.
     */
    data class RelativePhrase(
        @SerializedName("startTime")
        val startTime: String? = null,
        @SerializedName("endTime")
        val endTime: String? = null,
        @SerializedName("text")
        val text: String? = null
    )

    data class CmoneyMedia(
        @SerializedName("mediaId")
        val mediaId: Long? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("summary")
        val summary: Summary? = null,
        @SerializedName("relativePhrases")
        val relativePhrases: List<RelativePhrase>? = null,
        @SerializedName("isVip")
        val isVip: Boolean? = null
    )

    /**
     * articleId is a String here but a Long in GroupPost, so the same JSON key binds differently
     * per type, and a non-numeric id inside a groupPost fails Gson's parse.
     */
    data class BlogPost (
        @SerializedName("articleId")
        val articleId: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("pricingModel")
        val pricingModel: String? = null,
        @SerializedName("summary")
        val summary: Summary? = null
    )

    data class GroupPost (
        @SerializedName("articleId")
        val articleId: Long? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("board")
        val board: Board? = null,
        @SerializedName("summary")
        val summary: Summary? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("userPermissions")
        val userPermissions: List<String>? = null,
        @SerializedName("authRequirement")
        val authRequirement: AuthRequirement? = null
    )

    /**
     * Nothing here links sourceType to which content field is filled, so any mix of them,
     * including none, can arrive and must be handled by the reader.
     */
    data class Item(
        @SerializedName("sourceType")
        val sourceType: SourceType? = null,
        @SerializedName("groupPost")
        val groupPost: GroupPost? = null,
        @SerializedName("blogPost")
        val blogPost: BlogPost? = null,
        @SerializedName("cmoneyMedia")
        val cmoneyMedia: CmoneyMedia? = null,
        @SerializedName("youtubeVideo")
        val youtubeVideo: YoutubeVideo? = null,
        @SerializedName("createUnixTimeMs")
        val createUnixTimeMs: Long? = null,
    )
}
