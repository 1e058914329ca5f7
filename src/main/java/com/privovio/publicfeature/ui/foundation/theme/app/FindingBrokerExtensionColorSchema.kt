package com.privovio.publicfeature.ui.foundation.theme.app

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

/**
 * 主題色
 */
internal fun findingBrokerDarkExtensionColorScheme(): ExtensionColorScheme {
    // Roles passed Color.Transparent draw nothing in this scheme. positive and infoBackground
    // share one color constant, as do divider and primaryButtonBackground. Changing that constant
    // moves both roles, so give a role its own constant to change it alone.
    return darkExtensionColorScheme(
        primaryText = colorFFFFFFFF,
        secondaryText = colorFFECECEC,
        tertiaryText = colorFFB2B2B2,
        disableText = colorFF737373,
        primaryButtonText = Color.Transparent,
        infoBackground = colorFFFF9345,
        positive = colorFFFF9345,
        negative = Color.Transparent,
        lightShadow = Color.Transparent,
        primaryUI = colorFFFFFFFF,
        secondaryUI = colorFFFF9345,
        tertiaryUI = Color.Transparent,
        divider = colorFF808080,
        primaryButtonBackground = colorFF808080,
        secondaryButtonBackground = Color.Transparent,
        mainBackground = color29FF9345,
        radarBackground = colorFF08254D,
        borderBackground = colorFF252525,
        chartGridLine = Color.Transparent,
        chartBackground = colorFF2F2F2F,
        chartSelectionUI = Color.Transparent,
        chartSecondaryUI = colorFF454545,
        chartTertiaryUI = colorFF808080,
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
