package com.privovio.publicfeature.feature.common.extension

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.privovio.publicfeature.feature.common.model.deeplink.WebDeepLinkPage
import com.privovio.publicfeature.feature.common.model.redirect.WebViewRedirectPage
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaInfo

/**
 * Creates an Intent for an investment note article CTA if the URL is valid and the CTA info is provided.
 *
 * This extension function attempts to create an Intent to open a WebView redirect page for an investment
 * note article. It checks if the provided CTA info is null, if the URL is a valid investment note article URL,
 * and then resolves the deep link to a WebView redirect page and gets its Intent.
 *
 * @param context The context to use for creating the Intent.
 * @param ctaInfo The information about the CTA button.
 * @return An Intent for the investment note article CTA, or null if it cannot be created.
 */
fun String.getInvestmentNoteArticleCtaIntentOrNull(
    context: Context,
    ctaInfo: PurchaseCtaInfo?
): Intent? {
    // if ctaInfo is null do not open the url
    ctaInfo ?: return null

    // The whole original string is parsed. This outer uri, not the nested url, is what reaches
    // resolveRedirectPage.
    val uri = Uri.parse(this@getInvestmentNoteArticleCtaIntentOrNull)
    // url key
    val targetUrlString = uri.getQueryParameter("url") ?: return null

    val isInvestmentNoteArticle = targetUrlString.isInvestmentNoteArticleUrl()
    if (isInvestmentNoteArticle.not()) {
        return null
    }

    // ctaInfo is non-null here because of the early return above.
    val redirectPage = WebDeepLinkPage.resolveRedirectPage(
        uri,
        ctaInfo = ctaInfo,
    )

    // A null result or any other page type gives null, not an intent.
    return (redirectPage as? WebViewRedirectPage)?.getIntent(
        context = context
    )
}

/**
 * 是否為投資筆記文章網址：CMoney 的筆記頁 (/notes/)，並帶有文章 id (nid)
 */
fun String.isInvestmentNoteArticleUrl(): Boolean {
    if (!matches(CMONEY_WEB_REGEX)) return false
    val uri = Uri.parse(this)
    return uri.path.orEmpty().contains("/notes/", ignoreCase = true) &&
        !uri.getQueryParameter("nid").isNullOrEmpty()
}
