package com.privovio.publicfeature.domain.usecase.newuseroffer.data

data class NewUserOfferPageSetting(
    /**
     * 背景色，ARGB Int 格式（例如 0xFFFFFFFF 表示白色）。
     * 當 API 回傳背景色字串為 null、空白或格式錯誤時，預設為 [DEFAULT_BACKGROUND_COLOR_INT]。
     */
    val backgroundColorInt: Int,

    /**
     * 前景圖列表。
     */
    val foregroundImageUrls: List<String>,

    /**
     * 底部按鈕設定（purchase_package），無設定時為 null。
     */
    val purchasePackage: PurchasePackage?,

    /**
     * 付費方案類型。
     */
    val groupType: String?
) {
    /**
     * Both fields may be null on their own, even when the package itself is present.
     */
    data class PurchasePackage(
        /**
         * 按鈕連結網址。
         */
        val url: String?,

        /**
         * 按鈕點擊時使用的 log type。
         */
        val logType: String?
    )

    companion object {
        /**
         * The literal exceeds Int.MAX_VALUE, so it is a Long; toInt keeps the same 32 bits, which
         * makes this Int negative.
         */
        const val DEFAULT_BACKGROUND_COLOR_INT = 0xFFEE8031.toInt()
    }
}
