/*
 * Holds one commodity's audio summary from a YouTube video and maps the API's AudioSummary into
 * it. The mapping needs a commodity key. The timestamp goes through taiwanTime and the sentiment
 * through toRepoKolSentiment, while the other fields are copied as they are.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeCommKeyAudioSummary
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolSentiment
import com.privovio.publicfeature.datacenter.repository.kol.data.toRepoKolSentiment
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Only commodityId and sentiment are non-null; the remaining fields may be null.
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

fun TwYoutubeCommKeyAudioSummary.AudioSummary.toRepoYoutubeCommodityAudioSummary(): RepoYoutubeCommodityAudioSummary? {
    /**
     * A null commKey makes the whole conversion return null, because commodityId cannot be null.
     */
    val commKey = commKey ?: return null
    return RepoYoutubeCommodityAudioSummary(
        commodityId = commKey,
        dateTime = this.dateTime?.taiwanTime,
        kolId = this.id,
        youtubeId = this.youtubeId,
        opinion = this.opinion,
        sentiment = this.sentiment.toRepoKolSentiment(),
        url = this.url
    )
}
