package com.privovio.publicfeature.feature.analytics.model.window

/** Screen orientation, derived from window dimensions. */
internal enum class ScreenOrientation(val wireValue: String) {
    /**
     * Landscape only when pixel width exceeds height, so square windows are Portrait.
     */
    Portrait("portrait"),
    Landscape("landscape"),
}
