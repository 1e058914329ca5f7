package com.privovio.publicfeature.datacenter.repository.club.imageupload.data

/**
 * 圖片上傳結果
 *
 * @property url 圖片的完整網址
 * @property fileName 圖片檔名
 * @property width 圖片寬度
 * @property height 圖片高度
 */
data class UploadImageResult(
    val url: String,
    val fileName: String,
    val width: Int,
    val height: Int
)
