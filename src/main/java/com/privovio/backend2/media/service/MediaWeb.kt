package com.privovio.backend2.media.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo

/**
 * 影音資訊
 */
interface MediaWeb {

    val manager: GlobalBackend2Manager

    /**
     * 單一影音的資訊
     */
    suspend fun getMediaInfo(
        mediaId: Long,
        domain: String = manager.mediaSettingAdapter.domain,
        url: String = domain + "MediaService/Media/$mediaId"
    ): Result<MediaInfo>
}
