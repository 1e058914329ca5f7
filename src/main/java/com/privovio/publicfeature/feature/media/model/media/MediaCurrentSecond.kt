package com.privovio.publicfeature.feature.media.model.media

/**
 * 資訊類型的實體
 *
 * @param id       資訊ID
 * @param mediaType 資訊類型
 * @param second    資訊秒速記錄
 */
data class MediaCurrentSecond(
    val id: String,
    val mediaType: MediaModel.MediaType,
    val second: Long
)
