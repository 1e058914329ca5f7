package com.privovio.publicfeature.ui.foundation.theme.app

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

/**
 * 主題色
 */
internal fun superTrendDarkExtensionColorScheme(): ExtensionColorScheme {
    // Roles passed Color.Transparent draw nothing here. primaryUI, radarBackground and
    // chartBackground share one constant. So do positive with secondaryUI, and divider with
    // primaryButtonBackground. Editing a shared constant changes every role using it.
    return darkExtensionColorScheme(
        primaryText = colorFFF9F9F9,
        secondaryText = colorFFCECECE,
        tertiaryText = colorFFA9A9A9,
        disableText = colorFF808080,
        primaryButtonText = Color.Transparent,
        infoBackground = colorFFFFC15C,
        positive = colorFFFFB233,
        negative = Color.Transparent,
        lightShadow = Color.Transparent,
        primaryUI = colorFF252525,
        secondaryUI = colorFFFFB233,
        tertiaryUI = Color.Transparent,
        divider = colorFF545454,
        primaryButtonBackground = colorFF545454,
        secondaryButtonBackground = Color.Transparent,
        mainBackground = color29483C27,
        radarBackground = colorFF252525,
        borderBackground = colorFF333333,
        chartGridLine = Color.Transparent,
        chartBackground = colorFF252525,
        chartSelectionUI = Color.Transparent,
        chartSecondaryUI = colorFF484848,
        chartTertiaryUI = colorFF6B6B6B,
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
