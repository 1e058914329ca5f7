package com.privovio.publicfeature.ui.foundation.component.carousel.data

/**
 * 輪播項目
 * @property imageUrl 圖片連結
 * @property link 連結
 */
data class CarouselItem(
    val imageUrl: String,
    val link: String
)
