package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

// Retry predicate: keeps retrying regardless of the cause until five attempts have been made.
@Suppress("UNUSED_PARAMETER")
internal fun shouldRetryVirtualStockRealtime(
    cause: Throwable,
    attempt: Long
): Boolean = attempt < 5
