package com.privovio.chat.model.variable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * URL 內部
 *
 * @property sourceUrl 原來的 URL
 * @property title 標題
 * @property description 描述
 * @property imageUrl URL 裡面的圖象
 */
@Parcelize
data class OGData(
    val sourceUrl: String,
    val title: String,
    val description: String,
    val imageUrl: String
) : Parcelable
