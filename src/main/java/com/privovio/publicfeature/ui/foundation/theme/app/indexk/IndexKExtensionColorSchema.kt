package com.privovio.publicfeature.ui.foundation.theme.app.indexk

import com.privovio.publicfeature.ui.foundation.theme.*

/************************
 ** Light scheme
 ***********************/
internal fun indexKLightExtensionColorScheme(): ExtensionColorScheme {
    // This is the light extension scheme. surfaceShadow is black at alpha 0.1, about 26 of 255
    // (0.1 × 255 ≈ 26). That overlay is fainter than the 0.4 used by the dark schemes.
    // surfaceMask is 0x1E1E1E with alpha replaced by 0.4, about 102 of 255. Unlike the dark
    // builders, this call names complementaryColor15. Roles are matched by name, so each can
    // be edited or moved on its own. Roles not named keep lightExtensionColorScheme's values.
    return lightExtensionColorScheme(
        surfaceBackground1 = ColorFFFFFFFF,
        surfaceBackground2 = ColorFFFAFAFA,
        surfacePrimary = ColorFFF5F5F5,
        surfaceSecondary = ColorFFF0F0F0,
        surfaceTertiary = ColorFFE5E5E5,
        surfaceTheme1 = ColorFF333333,
        surfaceTheme2 = ColorFFFFFFFF,
        surfaceTheme3 = ColorFFFFFFFF,
        surfaceTheme4 = ColorFFFFFFFF,
        surfaceTheme5 = ColorFFFFFFFF,
        surfaceInverse = ColorFF333333,
        surfaceShadow = ColorFF000000.copy(alpha = 0.1f),
        surfaceMask = ColorFF1E1E1E.copy(alpha = 0.4f),
        textAndIconPrimary = ColorFF3D3D3D,
        textAndIconSecondary = ColorFF7E7E7E,
        textAndIconTertiary = ColorFFABABAB,
        textAndIconDisable = ColorFFE5E5E5,
        textAndIconInverse = ColorFFFFFFFF,
        textAndIconOnStatus = ColorFFFFFFFF,
        textAndIconTheme1 = ColorFF333333,
        textAndIconTheme2 = ColorFFFFFFFF,
        textAndIconTheme3 = ColorFFFFFFFF,
        textAndIconTheme4 = ColorFFFFFFFF,
        textAndIconTheme5 = ColorFFFFFFFF,
        textAndIconRise = ColorFFF84444,
        textAndIconFall = ColorFF47AB75,
        textAndIconError = ColorFFFFFFFF,
        textAndIconButtonActive = ColorFFFFFFFF,
        textAndIconButtonDisable = ColorFFFFFFFF,
        textAndIconBadge = ColorFF4787FF,
        buttonPrimary = ColorFF333333,
        buttonSecondary = ColorFF333333,
        buttonTertiary = ColorFFE5E5E5,
        buttonInverse = ColorFF333333,
        buttonDisable = ColorFFE5E5E5,
        buttonPlan = ColorFFFFF1F1,
        borderPrimary = ColorFFE5E5E5,
        borderSecondary = ColorFFDFDFDF,
        borderTertiary = ColorFFABABAB,
        borderTheme = ColorFF333333,
        borderInverse = ColorFF3D3D3D,
        complementaryPocketSecurities = ColorFFF95868,
        complementaryColor1 = ColorFF2C3DD8,
        complementaryColor2 = ColorFFEAECFB,
        complementaryColor3 = ColorFF0075FF,
        complementaryColor4 = ColorFFE5F1FF,
        complementaryColor5 = ColorFF00A2D6,
        complementaryColor6 = ColorFFE5F6FB,
        complementaryColor7 = ColorFFFF7A00,
        complementaryColor8 = ColorFFFFF2E5,
        complementaryColor9 = ColorFFFF9A00,
        complementaryColor10 = ColorFFFFF5E5,
        complementaryColor11 = ColorFFE63DC1,
        complementaryColor12 = ColorFFFCECF9,
        complementaryColor13 = ColorFFB100DE,
        complementaryColor14 = ColorFFF7E5FC,
        complementaryColor15 = ColorFFFFFFFF,
        chart1 = ColorFFFFA53B,
        chart2 = ColorFF00B0E9,
        chart3 = ColorFF7B61FF,
        chart4 = ColorFFB425E5,
        chart5 = ColorFFFF84B0,
        chart6 = ColorFFFF5B37,
        chart7 = ColorFF32C4CD,
        chart8 = ColorFFF88C8C,
        chart9 = ColorFF8DC9A9,
        chart10 = ColorFFE5E5E5,
    )
}
