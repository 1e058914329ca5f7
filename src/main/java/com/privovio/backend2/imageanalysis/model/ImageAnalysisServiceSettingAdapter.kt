package com.privovio.backend2.imageanalysis.model

/**
 * 依個別應用程式客製化 ImageAnalysisService 的設定值
 */
interface ImageAnalysisServiceSettingAdapter {

    /**
     * 取得自訂 ImageAnalysisService 的網址 domain
     */
    val domain: String
}
