/*
 * A redirect target that opens its URL in the custom-tab activity, built into an Intent only when
 * asked.
 */
package com.privovio.publicfeature.feature.common.model.redirect

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode

data class BrowserRedirectPage(
    val url: String,
    val launchMode: WebLaunchMode
) : IRedirectPage {
    /**
     * Creates a default custom-tabs intent from the given context on each call.
     */
    override fun getIntent(context: Context): Intent = CMoneyCustomTabActivity.createIntent(
        context = context,
        url = url,
        launchMode = launchMode,
        customTabsIntent = context.createDefaultCustomTabsIntent()
    )
}
