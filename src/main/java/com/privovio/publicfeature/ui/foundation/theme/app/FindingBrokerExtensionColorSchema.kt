/*
 * Builds the dark ExtensionColorScheme for this theme by passing one fixed color for each named
 * role to darkExtensionColorScheme and returning the result. The colors are constants imported
 * from the shared theme package. The function takes no input and keeps no state of its own, so
 * repeated calls receive the same role assignments.
 */
package com.privovio.publicfeature.ui.foundation.theme.app

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

/**
 * 主題色
 */
internal fun findingBrokerDarkExtensionColorScheme(): ExtensionColorScheme {
    // Every role set to Color.Transparent, including all chartKey entries, has zero alpha and
    // draws nothing visible. ColorFFFF9345 fills infoBackground, positive and secondaryUI, and
    // ColorFF808080 fills divider, primaryButtonBackground and chartTertiaryUI. To recolor a
    // single role, swap that argument here, because editing the shared constant changes every role
    // that reads it.
    return darkExtensionColorScheme(
        primaryText = ColorFFFFFFFF,
        secondaryText = ColorFFECECEC,
        tertiaryText = ColorFFB2B2B2,
        disableText = ColorFF737373,
        primaryButtonText = Color.Transparent,
        infoBackground = ColorFFFF9345,
        positive = ColorFFFF9345,
        negative = Color.Transparent,
        lightShadow = Color.Transparent,
        primaryUI = ColorFFFFFFFF,
        secondaryUI = ColorFFFF9345,
        tertiaryUI = Color.Transparent,
        divider = ColorFF808080,
        primaryButtonBackground = ColorFF808080,
        secondaryButtonBackground = Color.Transparent,
        mainBackground = Color29FF9345,
        radarBackground = ColorFF08254D,
        borderBackground = ColorFF252525,
        chartGridLine = Color.Transparent,
        chartBackground = ColorFF2F2F2F,
        chartSelectionUI = Color.Transparent,
        chartSecondaryUI = ColorFF454545,
        chartTertiaryUI = ColorFF808080,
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
