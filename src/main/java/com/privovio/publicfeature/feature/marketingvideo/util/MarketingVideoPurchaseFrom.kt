package com.privovio.publicfeature.feature.marketingvideo.util

/**
 * 行銷漂浮影音購買來源 `from` 字串建構器。
 */
internal object MarketingVideoPurchaseFrom {
    /** 所有行銷漂浮影音 `from` 必備開頭。 */
    const val PREFIX = "行銷漂浮影音."

    /**
     * 依頁面 key 建立 `行銷漂浮影音.<pageKey>` 字串。
     *
     * 範例：
     * - `of("金融")` → `"行銷漂浮影音.金融"`
     * - `of("")` → `"行銷漂浮影音"`（防呆）
     */
    fun of(pageKey: String): String = if (pageKey.isBlank()) {
        PREFIX.trimEnd('.')
    } else {
        "$PREFIX$pageKey"
    }
}
