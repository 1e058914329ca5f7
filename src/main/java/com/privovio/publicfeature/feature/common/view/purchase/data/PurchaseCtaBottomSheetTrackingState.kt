/*
 * Bundles the sheet's info with the largest scroll depth, dwell seconds, and the dismissal and
 * image-failure flags in one immutable value, starting at zero and false.
 */
package com.privovio.publicfeature.feature.common.view.purchase.data

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Stable
@Immutable
data class PurchaseCtaBottomSheetTrackingState(
    val info: PurchaseCtaBottomSheetInfo? = null,
    val maxScrollDepthRatio: Float = 0f,
    val dwellSeconds: Int = 0,
    val hasDismissed: Boolean = false,
    val hasImageLoadFailed: Boolean = false
)
