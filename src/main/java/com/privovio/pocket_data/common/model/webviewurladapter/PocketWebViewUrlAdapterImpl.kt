/*
 * Builds fixed web page URLs by inserting arguments into hard-coded templates through Kotlin
 * string templates, which add values verbatim without URL encoding. No method keeps state, so each
 * result depends only on its arguments. Pages for the signed-in user go through a
 * mobile_auto_login endpoint with the access token and a next_url target. Wherever sourceType
 * appears, its name property is what gets written.
 */
package com.privovio.pocket_data.common.model.webviewurladapter

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.model.webviewurladapter.PocketWebViewUrlAdapter

/**
 * Takes no constructor arguments and holds no fields, so one instance can serve any number of
 * callers.
 */
internal class PocketWebViewUrlAdapterImpl(
) : PocketWebViewUrlAdapter {

    /**
     * 忘記密碼
     *
     * @param sourceType 在 Web 頁面中，若需要進行 GA 的 trace，需要傳遞若從哪源頭進入的該 Web page。
     */
    override fun getForgetPasswordUrl(sourceType: PocketWebUrlSourceType): String {
        // Renaming a PocketWebUrlSourceType constant changes the sourceType value this page
        // receives.
        return "https://www.broker.example/psa/?action=fpwd&withInternalBrowser=1&source=APP&sourceType=${sourceType.name}"
    }

    /**
     * 修改密碼
     *
     * @param accessToken Token to use the web pages
     */
    override fun getChangePasswordUrl(accessToken: String): String {
        // Everything after next_url= is unencoded. Under standard query parsing, the inner
        // ?source=APP stays inside the next_url value while &token= becomes a separate top-level
        // parameter.
        return "https://www.broker.example/psa/account/api/mobile_auto_login/?next_url=psa/account/settings/modify/?source=APP&token=$accessToken"
    }

    /**
     *開戶
     */
    override fun getOpenAccountUrl(): String {
        // Needs no token or source type, so every call returns the identical string.
        return "https://www.broker.example/openaccountonline/oa/login/new?mkCode=MKCM02&channel=CHA004&openExternalBrowser=1&next=TU"
    }

    /**
     * 重發密碼信
     *
     * @param sourceType url get 參數的 sourceType 需要加上該 Web page 從哪個頁面進入
     */
    override fun getResendPasswordUrl(sourceType: PocketWebUrlSourceType): String {
        return "https://www.broker.example/psa/account/password/resend/?source=APP&sourceType=${sourceType.name}"
    }

    /**
     * 解鎖密碼
     *
     * @param sourceType url get 參數的 sourceType 需要加上該 Web page 從哪個頁面進入
     */
    override fun getUnlockPasswordUrl(sourceType: PocketWebUrlSourceType): String {
        return "https://www.broker.example/psa/account/password/unlock/?source=APP&sourceType=${sourceType.name}"
    }

    /**
     * 個人資料
     */
    override fun getEditProfileUrl(
        accessToken: String, mobileCa: String, sourceType: PocketWebUrlSourceType
    ): String {
        val url =
            "https://www.broker.example/psa/account/api/mobile_auto_login/?next_url=psa/account/settings/edit_profile/?source=APP&appCA=${mobileCa}&token=${accessToken}&sourceType=${sourceType.name}"
        return url
    }

    /**
     * 優惠券(我的優惠券)
     */
    override fun getCoupon(accessToken: String, sourceType: PocketWebUrlSourceType): String {
        val url =
            "https://www.broker.example/psa/account/api/mobile_auto_login/?next_url=account/coupon?source=APP&token=${accessToken}&sourceType=${sourceType.name}"
        return url
    }

    /**
     * 風險預告測驗
     */
    override fun getRiskSign(
        accessToken: String,
        mobileCa: String,
        sourceType: PocketWebUrlSourceType
    ): String {
        val url =
            "https://www.broker.example/psa/account/api/mobile_auto_login/?next_url=sign/?source=APP&token=${accessToken}&sourceType=${sourceType.name}&appCA=${mobileCa}"
        return url
    }

    /**
     * 聯絡我們
     */
    override fun getCallCenter(accessToken: String): String {
        val url =
            "https://www.broker.example/psa/account/api/mobile_auto_login/?next_url=callcenter/?source=APP&token=${accessToken}"
        return url
    }

    /**
     * 定期定額 URL
     */
    override suspend fun getTwRegularInvestmentPlanUrl(accessToken: String, mobileCa: String): String {
        // Declared suspend to match the interface, yet nothing here suspends. This route omits the
        // psa prefix used elsewhere and puts token before next_url.
        return "https://www.broker.example/account/api/mobile_auto_login/?token=${accessToken}&next_url=piggybank?source=APP&appCA=${mobileCa}"
    }

    /**
     * 有獎徵答
     */
    override suspend fun getTwStockDrawUrl(accessToken: String, mobileCa: String): String {
        return "https://www.broker.example/account/api/mobile_auto_login/?token=${accessToken}&next_url=stock/draw/?source=APP&appCA=${mobileCa}"
    }

    /**
     * 相關加值帳戶
     */
    override suspend fun getTwWalletUrl(accessToken: String): String {
        // The next_url value psa/wallet/ has no query of its own, so token is the only other
        // parameter.
        return "https://www.broker.example/psa/account/api/mobile_auto_login/?next_url=psa/wallet/&token=${accessToken}"
    }

    /**
     * 交易帳戶開戶
     *
     * @param sourceType url get 參數的 sourceType 需要加上該 Web page 從哪個頁面進入
     */
    override suspend fun getTradeActivationUrl(
        accessToken: String,
        sourceType: PocketWebUrlSourceType
    ): String {
        // sourceType follows the inner ? of next_url, so standard parsing keeps it inside the
        // next_url value while token stays a separate parameter.
        return "https://www.broker.example/account/api/mobile_auto_login/?next_url=sign/trade_activation/?sourceType=${sourceType.name}&token=${accessToken}"

    }


}
