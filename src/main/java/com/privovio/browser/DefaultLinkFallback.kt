package com.privovio.browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * With no browser that serves Custom Tabs, shows the link with whatever app views it.
 */
class DefaultLinkFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
