/*
 * Builds the light ExtensionColorScheme for this theme by handing a fixed color for each named
 * role to lightExtensionColorScheme and returning what it produces. It is the only light scheme in
 * these files; the other two use the dark builder. It takes no input, keeps no state, and reads
 * all colors from shared theme constants.
 */
package com.privovio.publicfeature.ui.foundation.theme.app

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun indexKLightExtensionColorScheme(): ExtensionColorScheme {
    // Named arguments bind each color to its role regardless of order. ColorFFE5E5E5 fills
    // disableText, divider and chartSecondaryUI, and ColorFFFFFFFF fills primaryUI,
    // radarBackground and chartBackground. Change the argument, not the constant, to recolor one
    // role. Transparent roles, including all chartKey entries, draw nothing.
    return lightExtensionColorScheme(
        primaryText = ColorFF3D3D3D,
        secondaryText = ColorFF7E7E7E,
        tertiaryText = ColorFFABABAB,
        disableText = ColorFFE5E5E5,
        primaryButtonText = Color.Transparent,
        infoBackground = ColorFF333333,
        positive = ColorFFF84444,
        negative = Color.Transparent,
        lightShadow = Color.Transparent,
        primaryUI = ColorFFFFFFFF,
        secondaryUI = ColorFF333333,
        tertiaryUI = Color.Transparent,
        divider = ColorFFE5E5E5,
        primaryButtonBackground = ColorFF4E4E4E,
        secondaryButtonBackground = Color.Transparent,
        mainBackground = ColorFFFFF1F1,
        radarBackground = ColorFFFFFFFF,
        borderBackground = ColorFFF7F7F7,
        chartGridLine = Color.Transparent,
        chartBackground = ColorFFFFFFFF,
        chartSelectionUI = Color.Transparent,
        chartSecondaryUI = ColorFFE5E5E5,
        chartTertiaryUI = ColorFFABABAB,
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
