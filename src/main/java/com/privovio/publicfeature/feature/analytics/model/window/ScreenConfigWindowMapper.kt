package com.privovio.publicfeature.feature.analytics.model.window

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetrics
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** Standard baseline density (160 dpi) used to convert density to dp. */
private const val DENSITY_DPI_BASE = 160f

/**
 * Maps Jetpack [WindowMetrics] to a [WindowGeometry].
 *
 * Returns null when metrics are invalid (non-positive density or bounds).
 */
internal fun mapWindowGeometry(windowMetrics: WindowMetrics): WindowGeometry? {
    val densityValue = windowMetrics.density.takeIf { it > 0f } ?: return null
    val bounds = windowMetrics.bounds
    val widthPx = bounds.width().takeIf { it > 0 } ?: return null
    val heightPx = bounds.height().takeIf { it > 0 } ?: return null
    // Flooring truncates partial dp, e.g. 1080 px at density 2.625 gives 411.43, reported as 411
    // dp.
    val widthDp = floor(widthPx / densityValue).toInt()
    val heightDp = floor(heightPx / densityValue).toInt()
    // A positive pixel size can still floor to 0 dp, e.g. 1 px at density 2, so this is checked
    // again.
    if (widthDp <= 0 || heightDp <= 0) return null
    // densityDpi rounds, e.g. 2.625 × 160 = 420; a square window counts as Portrait because
    // Landscape needs width strictly greater than height.
    return WindowGeometry(
        shortEdgeDp = min(widthDp, heightDp),
        longEdgeDp = max(widthDp, heightDp),
        densityDpi = (densityValue * DENSITY_DPI_BASE).roundToInt(),
        orientation = if (widthPx > heightPx) ScreenOrientation.Landscape else ScreenOrientation.Portrait,
    )
}

/**
 * Maps Jetpack [WindowLayoutInfo] display features to [FoldingPosture].
 *
 * Returns null when there is no folding feature or its state / orientation is not recognized.
 */
internal fun mapFoldingPosture(windowLayoutInfo: WindowLayoutInfo?): FoldingPosture? {
    // Only the first folding feature is used; any further ones are ignored.
    val feature = windowLayoutInfo?.displayFeatures?.filterIsInstance<FoldingFeature>()?.firstOrNull()
        ?: return null
    return when (feature.state) {
        // A flat fold maps to Flat whatever its hinge orientation.
        FoldingFeature.State.FLAT -> FoldingPosture.Flat
        FoldingFeature.State.HALF_OPENED -> when (feature.orientation) {
            FoldingFeature.Orientation.HORIZONTAL -> FoldingPosture.HalfOpenedTabletop
            FoldingFeature.Orientation.VERTICAL -> FoldingPosture.HalfOpenedBook
            else -> null
        }

        else -> null
    }
}
