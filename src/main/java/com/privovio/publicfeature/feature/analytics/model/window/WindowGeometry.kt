package com.privovio.publicfeature.feature.analytics.model.window

/**
 * Window geometry snapshot.
 *
 * @property shortEdgeDp Short edge length of the window in density-independent pixels (dp).
 * @property longEdgeDp Long edge length of the window in dp.
 * @property densityDpi Screen density in dpi (standard baseline = 160).
 * @property orientation Current screen orientation.
 */
internal data class WindowGeometry(
    val shortEdgeDp: Int,
    val longEdgeDp: Int,
    val densityDpi: Int,
    val orientation: ScreenOrientation,
)
