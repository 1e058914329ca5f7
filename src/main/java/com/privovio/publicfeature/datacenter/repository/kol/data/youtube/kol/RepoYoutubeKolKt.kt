@file:JvmName("RepoYoutubeKolKt")

package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol.TwYoutubeKol
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolAudioType

/**
 * Maps one backend KOL field for field; the backend id becomes kolId and the audio code is
 * resolved through RepoKolAudioType.getByCode.
 */
fun TwYoutubeKol.toRepoYoutubeKol(): RepoYoutubeKol {
    return RepoYoutubeKol(
        videoMemberName = videoMemberName,
        kolId = id,
        audioType = RepoKolAudioType.getByCode(audioType),
        youtubeUrl = youtubeUrl,
        channelId = channelId,
        thumbnailMediumUrl = thumbnailMediumUrl,
    )
}
