/*
 * Immutable state of the web screen, holding which kind of page and URL to show.
 */
package com.privovio.pocket_application.sb.view.data

/**
 * urlType stays null until a type is set; changes come through copy.
 */
data class CommodityTradingPocketSbWebUiState(
    val urlType: UrlType? = null
) {
    /**
     * Each subtype overrides url from its constructor, so url reads the same way in every case.
     */
    sealed class UrlType(open val url: String) {
        data class OpenAccount(override val url: String): UrlType(url)
        data class ForgetPassword(override val url: String): UrlType(url)
        data class ChangePassword(override val url: String): UrlType(url)
        data class ResendPassword(override val url: String): UrlType(url)
        data class EditProfile(override val url: String): UrlType(url)
        data class UnlockPassword(override val url: String): UrlType(url)
        data class Other(override val url: String): UrlType(url)
    }
}
