package com.privovio.publicfeature.domain.usecase.newuseroffer.data

import android.graphics.Color
import com.privovio.publicfeature.datacenter.repository.newuseroffer.data.RepoNewUserOfferPageSetting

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

/**
 * 將 Repository 層的資料轉換為 UseCase 層的公開模型。
 *
 * - 背景色字串（hex）轉換為 ARGB Int；null 或格式錯誤時使用預設值 [NewUserOfferPageSetting.DEFAULT_BACKGROUND_COLOR_INT]。
 *
 * @receiver [RepoNewUserOfferPageSetting] Repository 層的原始資料。
 * @return 對應的 [NewUserOfferPageSetting]。
 */
fun RepoNewUserOfferPageSetting.toUseCaseSetting(): NewUserOfferPageSetting {
    // The image list and groupType pass through unchanged, and a null purchasePackage stays null.
    return NewUserOfferPageSetting(
        backgroundColorInt = parseColorOrDefault(backgroundColor),
        foregroundImageUrls = foregroundImageUrls,
        purchasePackage = purchasePackage?.toUseCasePurchasePackage(),
        groupType = groupType
    )
}

/**
 * 解析 hex 色碼字串並回傳 ARGB Int。
 *
 * - `null`、空字串或格式錯誤時回傳預設色碼。
 *
 * @param hexColor hex 色碼字串（例如 `"#A42176"`）。
 * @return ARGB Int 色碼值。
 */
private fun parseColorOrDefault(hexColor: String?): Int {
    // Blank strings skip parsing and use the default. Color.parseColor throws on input it cannot
    // read, and runCatching turns that into the default too. For example, "#A42176" parses, while
    // "   " falls back.
    return hexColor
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        ?: NewUserOfferPageSetting.DEFAULT_BACKGROUND_COLOR_INT
}

/**
 * 將 [RepoNewUserOfferPageSetting.RepoPurchasePackage] 轉換為 [NewUserOfferPageSetting.PurchasePackage]。
 *
 * @receiver [RepoNewUserOfferPageSetting.RepoPurchasePackage] Repository 層的底部按鈕資料。
 * @return 對應的 [NewUserOfferPageSetting.PurchasePackage]。
 */
fun RepoNewUserOfferPageSetting.RepoPurchasePackage.toUseCasePurchasePackage(): NewUserOfferPageSetting.PurchasePackage {
    return NewUserOfferPageSetting.PurchasePackage(
        url = url,
        logType = logType
    )
}
