@file:JvmName("PurchaseCtaLogInfoKt")

package com.privovio.publicfeature.feature.common.view.purchase.data

/**
 * Convert [PurchaseCtaLogInfo.ContentType] to log value.
 */
internal fun PurchaseCtaLogInfo.ContentType.toLogValue(): String {
    // This when is exhaustive, so a new ContentType will not compile until it is given a log
    // value.
    return when (this) {
        PurchaseCtaLogInfo.ContentType.Article -> "article"
        PurchaseCtaLogInfo.ContentType.Video -> "video"
    }
}
