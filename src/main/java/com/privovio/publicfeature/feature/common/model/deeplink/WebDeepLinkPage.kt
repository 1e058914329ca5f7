package com.privovio.publicfeature.feature.common.model.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.privovio.publicfeature.feature.common.model.deeplink.data.BrowserType
import com.privovio.publicfeature.feature.common.model.deeplink.data.ExchangeMode
import com.privovio.publicfeature.feature.common.model.deeplink.data.mapToWebLaunchMode
import com.privovio.publicfeature.feature.common.model.redirect.BrowserRedirectPage
import com.privovio.publicfeature.feature.common.model.redirect.IRedirectPage
import com.privovio.publicfeature.feature.common.model.redirect.WebViewRedirectPage
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaInfo

/**
 * DeepLink Handler to web redirect pages
 */
class WebDeepLinkPage : IDeepLinkPage {

    companion object {
        const val PARAM_URL = "url"
        const val PARAM_NEED_LOGIN = "needLogin"
        const val PARAM_NEED_LOGIN2 = "needlogin"
        const val PARAM_EXCHANGE_MODE = "exchangeMode"
        const val PARAM_CMONEY_TRACE_ID = "cmtraceid"
        const val PARAM_BROWSER_TYPE = "browserType"

        /**
         * When a valid CMoneyWeb/Browser redirect deep link uri is found, then return the matched destination redirect page in order to extract params from uri.
         * @param deepLink The uri received from deep link.
         * @param ctaInfo The cta info to be displayed in purchase page.
         * @return The redirect page that supports handling CMoneyWeb/Browser deep link, otherwise null.
         */
        fun resolveRedirectPage(
            deepLink: Uri,
            ctaInfo: PurchaseCtaInfo? = null
        ): IRedirectPage? {
            val url = deepLink.getQueryParameter(PARAM_URL) ?: return null
            val needLogin = deepLink.getQueryParameter(PARAM_NEED_LOGIN)
                ?: deepLink.getQueryParameter(PARAM_NEED_LOGIN2)

            val needLoginBoolean = needLogin?.toBoolean() ?: false
            val exchangeMode =
                ExchangeMode.valueOf(deepLink.getQueryParameter(PARAM_EXCHANGE_MODE) ?: "")
            val browserType =
                BrowserType.valueOf(deepLink.getQueryParameter(PARAM_BROWSER_TYPE) ?: "") ?: BrowserType.Browser
            val mode = exchangeMode.mapToWebLaunchMode(needLoginBoolean)
            val cmTraceId = deepLink.getQueryParameter(PARAM_CMONEY_TRACE_ID)
            val newUrl = cmTraceId?.let { nonNullTraceId ->
                Uri.parse(url).buildUpon().appendQueryParameter(PARAM_CMONEY_TRACE_ID, nonNullTraceId)
                    .build().toString()
            } ?: url

            return when(browserType) {
                BrowserType.WebView -> WebViewRedirectPage(newUrl, mode, ctaInfo)
                BrowserType.Browser -> BrowserRedirectPage(newUrl, mode)
            }
        }
    }

    override fun createIntent(context: Context, deepLink: Uri): Intent? {
        val page = resolveRedirectPage(deepLink)
        return page?.getIntent(context)
    }

}
