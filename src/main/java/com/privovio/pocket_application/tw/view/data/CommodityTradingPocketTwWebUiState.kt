/*
 * Holds the state of a web view screen as one optional urlType, null by default, which pairs a URL
 * string with one of twelve sealed subtypes; a when over UrlType can cover every subtype without
 * an else branch.
 */
package com.privovio.pocket_application.tw.view.data

data class CommodityTradingPocketTwWebUiState(
    val urlType: UrlType? = null
) {
    /**
     * Each subtype overrides url as its own data-class property, so equality compares both subtype
     * and URL: Wallet and Coupon with the same URL are unequal.
     */
    sealed class UrlType(
        open val url: String
    ) {
        data class Wallet(override val url: String) : UrlType(url)

        data class ResendPassword(override val url: String) : UrlType(url)

        data class ChangePassword(override val url: String) : UrlType(url)

        data class ForgetPassword(override val url: String) : UrlType(url)

        data class UnlockPassword(override val url: String) : UrlType(url)

        data class EditProfile(override val url: String) : UrlType(url)

        data class RiskSign(override val url: String) : UrlType(url)

        data class CallCenter(override val url: String) : UrlType(url)

        data class RegularInvestmentPlan(override val url: String) : UrlType(url)

        data class StockDraw(override val url: String) : UrlType(url)

        data class Coupon(override val url: String) : UrlType(url)

        data class Other(override val url: String) : UrlType(url)
    }
}
