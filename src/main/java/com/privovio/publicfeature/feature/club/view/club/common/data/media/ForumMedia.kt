package com.privovio.publicfeature.feature.club.view.club.common.data.media

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * 文章附加的媒體資訊
 * @param contentType 類型
 * @param url 路徑
 * @param fileName 檔案名稱
 * @param fileSize 檔案大小
 */
@Parcelize
@Stable
data class ForumMedia(
    val contentType: ForumMediaType,
    val url: String,
    val fileName: String? = null,
    val fileSize: Long? = null,
) : Parcelable
