package com.privovio.backend2.imagerecognition.model

/**
 * 圖片辨識服務設定配置器
 */
interface ImageRecognitionSettingAdapter {

    /**
     * base domain
     */
    val domain: String
}
