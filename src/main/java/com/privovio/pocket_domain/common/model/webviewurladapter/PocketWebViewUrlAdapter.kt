package com.privovio.pocket_domain.common.model.webviewurladapter

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType

/**
 * Builds the web page URLs the app opens. getTwWalletUrl, getTwStockDrawUrl,
 * getTwRegularInvestmentPlanUrl and getTradeActivationUrl suspend, so they must be called from a
 * coroutine. The other methods return directly. Only openAccountUrl takes no input. Methods taking
 * accessToken or mobileCa need the current user's values, so their results depend on who is signed
 * in.
 */
interface PocketWebViewUrlAdapter {

    /**
     * 開戶URL
     */
    fun getOpenAccountUrl(): String

    /**
     * 忘記密碼URL
     * @param sourceType 連結來源
     */
    fun getForgetPasswordUrl(sourceType: PocketWebUrlSourceType): String

    /**
     * 重發開通函信URL
     * @param sourceType 連結來源
     */
    fun getResendPasswordUrl(sourceType: PocketWebUrlSourceType): String

    /**
     * 客服中心URL
     * @param accessToken 使用者的Token
     */
    fun getCallCenter(accessToken: String): String

    /**
     * 台股錢包URL
     * @param accessToken 使用者的Token
     */
    suspend fun getTwWalletUrl(accessToken: String): String

    /**
     * 優惠券URL
     * @param accessToken 使用者的Token
     * @param sourceType 連結來源
     */
    fun getCoupon(accessToken: String, sourceType: PocketWebUrlSourceType): String

    /**
     * 免費抽股URL
     * @param accessToken 使用者的Token
     * @param mobileCa 使用者的MobileCa
     */
    suspend fun getTwStockDrawUrl(accessToken: String, mobileCa: String): String

    /**
     * 定期定額URL
     * @param accessToken 使用者的Token
     * @param mobileCa 使用者的MobileCa
     */
    suspend fun getTwRegularInvestmentPlanUrl(accessToken: String, mobileCa: String): String

    /**
     * 開通交易URL
     * @param accessToken 使用者的Token
     * @param sourceType 連結來源
     */
    suspend fun getTradeActivationUrl(accessToken: String, sourceType: PocketWebUrlSourceType): String

    /**
     * 變更密碼URL
     * @param accessToken 使用者的Token
     */
    fun getChangePasswordUrl(accessToken: String): String

    /**
     * 資料編輯URL
     * @param accessToken 使用者的Token
     * @param mobileCa 使用者的MobileCa
     * @param sourceType 連結來源
     */
    fun getEditProfileUrl(
        accessToken: String,
        mobileCa: String,
        sourceType: PocketWebUrlSourceType
    ): String

    /**
     * 解鎖密碼URL
     * @param sourceType 連結來源
     */
    fun getUnlockPasswordUrl(sourceType: PocketWebUrlSourceType): String

    /**
     * 風險簽署URL
     * @param accessToken 使用者的Token
     * @param mobileCa 使用者的MobileCa
     * @param sourceType 連結來源
     */
    fun getRiskSign(
        accessToken: String,
        mobileCa: String,
        sourceType: PocketWebUrlSourceType
    ): String
}
