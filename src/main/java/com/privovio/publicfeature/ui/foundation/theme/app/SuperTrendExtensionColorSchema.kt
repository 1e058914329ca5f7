/*
 * Builds the dark ExtensionColorScheme for this theme by passing one fixed color per role to
 * darkExtensionColorScheme and returning the result. It follows the same role layout as the other
 * dark scheme, with different constants. No input or state is involved, so each call produces the
 * same assignments from the shared theme color constants.
 */
package com.privovio.publicfeature.ui.foundation.theme.app

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

/**
 * 主題色
 */
internal fun superTrendDarkExtensionColorScheme(): ExtensionColorScheme {
    // Here infoBackground (ColorFFFFC15C) and positive (ColorFFFFB233) take different colors,
    // while secondaryUI reuses positive's constant. ColorFF252525 fills primaryUI, radarBackground
    // and chartBackground, so swap single arguments rather than that constant to recolor one role.
    // Every chartKey entry and other Color.Transparent role renders invisibly.
    return darkExtensionColorScheme(
        primaryText = ColorFFF9F9F9,
        secondaryText = ColorFFCECECE,
        tertiaryText = ColorFFA9A9A9,
        disableText = ColorFF808080,
        primaryButtonText = Color.Transparent,
        infoBackground = ColorFFFFC15C,
        positive = ColorFFFFB233,
        negative = Color.Transparent,
        lightShadow = Color.Transparent,
        primaryUI = ColorFF252525,
        secondaryUI = ColorFFFFB233,
        tertiaryUI = Color.Transparent,
        divider = ColorFF545454,
        primaryButtonBackground = ColorFF545454,
        secondaryButtonBackground = Color.Transparent,
        mainBackground = Color29483C27,
        radarBackground = ColorFF252525,
        borderBackground = ColorFF333333,
        chartGridLine = Color.Transparent,
        chartBackground = ColorFF252525,
        chartSelectionUI = Color.Transparent,
        chartSecondaryUI = ColorFF484848,
        chartTertiaryUI = ColorFF6B6B6B,
        chartKeyA = Color.Transparent,
        chartKeyB = Color.Transparent,
        chartKeyC = Color.Transparent,
        chartKeyD = Color.Transparent,
        chartKeyE = Color.Transparent,
        chartKeyF = Color.Transparent,
        chartKeyG = Color.Transparent,
        chartKeyH = Color.Transparent,
        chartKeyI = Color.Transparent,
        chartKeyJ = Color.Transparent,
        chartKeyK = Color.Transparent,
        chartKeyL = Color.Transparent,
        chartKeyM = Color.Transparent,
        chartKeyN = Color.Transparent,
        chartKeyO = Color.Transparent,
    )
}
