package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol.TwYoutubeKol
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolAudioType

/**
 * Youtube 達人資訊
 * @param videoMemberName 影片上架者的名字
 * @param kolId KOL id
 * @param audioType 有無語音
 * @param youtubeUrl Youtube Url
 * @param channelId 影片上架者頻道Id( 可以唯一代表影片上架者)
 * @param thumbnailMediumUrl Youtube 頻道縮圖路徑(中解析) ( 不一定有東西所以為Null的話，只能使用預設的圖片)
 */
data class RepoYoutubeKol(
    val videoMemberName: String?,
    val kolId: Long?,
    val audioType: RepoKolAudioType,
    val youtubeUrl: String?,
    val channelId: String?,
    val thumbnailMediumUrl: String?
)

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
