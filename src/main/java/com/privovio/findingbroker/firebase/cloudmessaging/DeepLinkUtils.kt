package com.privovio.findingbroker.firebase.cloudmessaging

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Turns a notification's deep link into the intent of the app's page that declares it; null when
 * no page of the app handles the link.
 */
object DeepLinkUtils {
    fun getTargetIntentFromDeepLink(context: Context, uri: Uri): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
        return intent.takeIf { it.resolveActivity(context.packageManager) != null }
    }
}
