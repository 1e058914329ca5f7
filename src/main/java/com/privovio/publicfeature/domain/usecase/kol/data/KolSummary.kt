/*
 * Models a KOL opinion summary as a sealed type whose two data variants share the same common
 * fields and differ only in their media identifier, so a when over KolSummary can cover both
 * without an else branch.
 */
package com.privovio.publicfeature.domain.usecase.kol.data

import java.util.Calendar

sealed class KolSummary {
    /**
     * Only kolName, sentiment and commodityId are non-null here; every other shared field needs
     * null handling.
     */
    abstract val kolId: Long?
    abstract val thumbnailMediumUrl: String?
    abstract val kolName: String
    abstract val date: Calendar?
    abstract val kolOpinionCount: Int?
    abstract val sentiment: KolSentimentType
    abstract val opinion: String?
    abstract val channelId: String?
    abstract val commodityId: String

    data class Youtube(
        override val kolId: Long?,
        override val thumbnailMediumUrl: String?,
        override val kolName: String,
        override val date: Calendar?,
        override val kolOpinionCount: Int?,
        override val sentiment: KolSentimentType,
        override val opinion: String?,
        override val channelId: String?,
        override val commodityId: String,
        val youtubeId: String
    ) : KolSummary()

    /**
     * Unlike the String youtubeId in Youtube, the podcast identifier is a Long.
     */
    data class Podcast(
        override val kolId: Long?,
        override val thumbnailMediumUrl: String?,
        override val kolName: String,
        override val date: Calendar?,
        override val kolOpinionCount: Int?,
        override val sentiment: KolSentimentType,
        override val opinion: String?,
        override val channelId: String?,
        override val commodityId: String,
        val podcastId: Long
    ) : KolSummary()
}
