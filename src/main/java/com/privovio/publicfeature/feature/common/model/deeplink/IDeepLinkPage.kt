package com.privovio.publicfeature.feature.common.model.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * DeepLink Handler interface
 */
interface IDeepLinkPage {

    /**
     * Resolve deep link uri into specific page's intent when deep link uri is matched
     */
    fun createIntent(context: Context, deepLink: Uri): Intent?

}
