/*
 * Opens its URL in the in-app web view activity, building the Intent when asked.
 */
package com.privovio.publicfeature.feature.common.model.redirect

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaInfo
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivity

/**
 * ctaInfo, a purchase call-to-action, may be left null and is passed to the activity unchanged.
 */
data class WebViewRedirectPage(
    val url: String,
    val launchMode: WebLaunchMode,
    val ctaInfo: PurchaseCtaInfo? = null
) : IRedirectPage {
    /**
     * Unlike the browser variant, no custom-tabs intent is built.
     */
    override fun getIntent(context: Context): Intent = CMoneyWebViewActivity.createIntent(
        context = context,
        url = url,
        launchMode = launchMode,
        ctaInfo = ctaInfo
    )
}
