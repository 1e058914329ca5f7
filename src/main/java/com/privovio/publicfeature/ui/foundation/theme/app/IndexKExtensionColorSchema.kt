package com.privovio.publicfeature.ui.foundation.theme.app

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.*

internal fun indexKLightExtensionColorScheme(): ExtensionColorScheme {
    // Roles passed Color.Transparent draw nothing here. primaryUI, radarBackground and
    // chartBackground share one constant. So do disableText, divider and chartSecondaryUI,
    // tertiaryText with chartTertiaryUI, and infoBackground with secondaryUI. Editing one constant
    // changes all of its roles.
    return lightExtensionColorScheme(
        primaryText = colorFF3D3D3D,
        secondaryText = colorFF7E7E7E,
        tertiaryText = colorFFABABAB,
        disableText = colorFFE5E5E5,
        primaryButtonText = Color.Transparent,
        infoBackground = colorFF333333,
        positive = colorFFF84444,
        negative = Color.Transparent,
        lightShadow = Color.Transparent,
        primaryUI = colorFFFFFFFF,
        secondaryUI = colorFF333333,
        tertiaryUI = Color.Transparent,
        divider = colorFFE5E5E5,
        primaryButtonBackground = colorFF4E4E4E,
        secondaryButtonBackground = Color.Transparent,
        mainBackground = colorFFFFF1F1,
        radarBackground = colorFFFFFFFF,
        borderBackground = colorFFF7F7F7,
        chartGridLine = Color.Transparent,
        chartBackground = colorFFFFFFFF,
        chartSelectionUI = Color.Transparent,
        chartSecondaryUI = colorFFE5E5E5,
        chartTertiaryUI = colorFFABABAB,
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
