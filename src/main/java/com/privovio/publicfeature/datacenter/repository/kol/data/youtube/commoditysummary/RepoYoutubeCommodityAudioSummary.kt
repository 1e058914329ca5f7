package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolSentiment
import java.util.Calendar

/**
 * Only commodityId and sentiment are non-null; the mapper returns no instance when the source
 * commKey is absent.
 */
data class RepoYoutubeCommodityAudioSummary(
    val commodityId: String,
    /**
     * 時間
     */
    val dateTime: Calendar?,
    /**
     * KOL id
     */
    val kolId: Long?,
    /**
     * Youtube id
     */
    val youtubeId: String?,
    /**
     * Opinion of the video content
     */
    val opinion: String?,
    /**
     * 情緒
     */
    val sentiment: RepoKolSentiment,
    /**
     * audio's url
     */
    val url: String?
)
