package com.privovio.publicfeature.feature.purchase.application.model.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.privovio.publicfeature.feature.common.model.deeplink.IDeepLinkPage
import com.privovio.publicfeature.feature.purchase.application.model.deeplink.data.InAppPurchaseType.Companion.getType
import com.privovio.publicfeature.feature.purchase.application.model.deeplink.data.InAppPurchaseType.Companion.toUiType
import com.privovio.publicfeature.feature.purchase.application.model.redirect.InAppPurchaseRedirectPage

/**
 * Deep-link for In-App Purchase.
 *
 * Redirects to the In-App Purchase screen by using the following parameters:
 * - from: source name, "Deeplink" when missing or blank
 * - type: Plan type
 *   - "oneMonth": 1個月
 *   - "threeMonth": 3個月
 *   - "halfYear": 6個月
 *   - "year": 1年 (default)
 */
public class InAppPurchaseDeeplinkPage : IDeepLinkPage {

    /**
     * A missing or unrecognized type opens the Year plan instead of failing. Matching is exact, so
     * "OneMonth" or "twoMonth" also open Year.
     */
    override fun createIntent(context: Context, deepLink: Uri): Intent {
        val type = deepLink.getQueryParameter(PARAM_TYPE)
            .getType()
            .toUiType()
        // An empty or whitespace-only "from" is treated as absent, so the source passed on is
        // never blank.
        val from = deepLink.getQueryParameter(PARAM_FROM)
            ?.ifBlank { null }
            ?: "Deeplink"

        return InAppPurchaseRedirectPage(
            type = type,
            from = from
        ).getIntent(context)
    }

    companion object {
        /**
         * "type" 的 query parameter for what kind of plan type going to use to render.
         *
         * The allowed value are:
         * - "oneMonth": 1個月
         * - "threeMonth": 3個月
         * - "halfYear": 6個月
         * - "year": 1年 (default)
         */
        const val PARAM_TYPE = "type"

        /**
         * "from" 的 query parameter naming the source of the link.
         */
        const val PARAM_FROM = "from"
    }
}
