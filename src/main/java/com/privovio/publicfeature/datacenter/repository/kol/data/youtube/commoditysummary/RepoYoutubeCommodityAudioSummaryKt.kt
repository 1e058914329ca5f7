package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeCommKeyAudioSummary
import com.privovio.publicfeature.datacenter.repository.kol.data.toRepoKolSentiment
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

fun TwYoutubeCommKeyAudioSummary.AudioSummary.toRepoYoutubeCommodityAudioSummary(): RepoYoutubeCommodityAudioSummary? {
    // Without a commKey there is no commodityId, so the whole entry becomes null instead of
    // throwing; other absent fields stay null.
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
