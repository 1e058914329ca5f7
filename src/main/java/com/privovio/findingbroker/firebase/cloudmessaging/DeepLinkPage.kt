package com.privovio.findingbroker.firebase.cloudmessaging

import android.net.Uri

/**
 * The ids that a notification's deep link carries, read from its query (`stockId`, `brokerId`);
 * null when the link has none.
 */
object DeepLinkPage {
    fun getStockId(uri: Uri): String? = uri.getQueryParameter("stockId")?.takeIf { it.isNotEmpty() }

    fun getBrokerId(uri: Uri): String? = uri.getQueryParameter("brokerId")?.takeIf { it.isNotEmpty() }
}
