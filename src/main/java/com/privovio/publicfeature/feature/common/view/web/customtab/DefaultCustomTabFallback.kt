package com.privovio.publicfeature.feature.common.view.web.customtab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privovio.browser.CustomTabActivityHelper

/**
 * With no Custom Tabs browser, the URI opens in whatever app views it.
 */
object DefaultCustomTabFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
