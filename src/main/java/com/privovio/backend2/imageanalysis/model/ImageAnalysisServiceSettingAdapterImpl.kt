package com.privovio.backend2.imageanalysis.model

/**
 * 預設的ImageAnalysisService網域設定實作
 *
 * @constructor Create empty Image analysis service setting adapter impl
 */
class ImageAnalysisServiceSettingAdapterImpl : ImageAnalysisServiceSettingAdapter {
    /**
     * Keep the trailing slash, because ImageAnalysisServiceWeb appends API paths directly to this
     * domain.
     */
    override val domain: String
        get() = "https://imageanalysis.example/"
}
