/*
 * Supplies a fixed base domain string for image recognition service calls.
 */
package com.privovio.backend2.imagerecognition.model

/**
 * 圖片辨識服務 Domain 設定
 */
class ImageRecognitionSettingAdapterImpl : ImageRecognitionSettingAdapter {

    override val domain: String
        get() = "https://datateamapi.example/"
}
