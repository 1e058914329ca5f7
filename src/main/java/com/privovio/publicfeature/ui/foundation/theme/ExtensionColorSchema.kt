/*
 * Builds a palette of named color roles and hands it down the UI tree through a composition local.
 * Two factory functions build an ExtensionColorScheme, one with light defaults and one with dark
 * defaults, and any role can be overridden by a named argument while the rest keep their defaults.
 * The composition local falls back to a fresh light scheme wherever no provider supplies one. The
 * extension function copies every role from one scheme into another in place, so a scheme already
 * handed to the tree can take another scheme's values without the object being swapped.
 */
package com.privovio.publicfeature.ui.foundation.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * With staticCompositionLocalOf, reads are not tracked one by one: when a provider supplies a
 * different instance, all content under that provider recomposes. The lambda gives the fallback
 * used only where no CompositionLocalProvider above supplies a value, so a composable outside any
 * theme wrapper still gets a complete scheme instead of failing.
 */
val LocalExtensionColorScheme = staticCompositionLocalOf<ExtensionColorScheme> {
    // The fallback is a new light scheme built entirely from defaults.
    lightExtensionColorScheme()
}

/**
 * Each parameter defaults to a light value and is forwarded unchanged to the constructor argument
 * of the same name. For example, lightExtensionColorScheme(buttonPrimary = c) returns a scheme
 * whose buttonPrimary is c, while the other 67 roles keep their defaults. Several roles share one
 * constant here (textAndIconTheme1, textAndIconTheme4, buttonPrimary and borderTheme all default
 * to ColorFF0055B3). Overriding one of them does not move the others, because each parameter is
 * independent. The mask role takes its constant unchanged, unlike the dark version.
 */
fun lightExtensionColorScheme(
    surfaceBackground1: Color = ColorFFFFFFFF,
    surfaceBackground2: Color = ColorFFFFFFFF,
    surfacePrimary: Color = ColorFFF9F9F9,
    surfaceSecondary: Color = ColorFFF5F5F5,
    surfaceTertiary: Color = ColorFFECECEC,
    surfaceTheme1: Color = ColorFFDAEAFF,
    surfaceTheme2: Color = ColorFFF2F4F9,
    surfaceTheme3: Color = ColorFFF3EEE0,
    surfaceTheme4: Color = ColorFF000000,
    surfaceTheme5: Color = ColorFF000000,
    surfaceInverse: Color = ColorFF000000,
    surfaceShadow: Color = ColorFF000000.copy(alpha = 0.1f),
    surfaceMask: Color = ColorFF1E1E1E,
    textAndIconPrimary: Color = ColorFF00244B,
    textAndIconSecondary: Color = ColorFF636668,
    textAndIconTertiary: Color = ColorFF828991,
    textAndIconDisable: Color = ColorFFACB1B9,
    textAndIconInverse: Color = ColorFFFFFFFF,
    textAndIconOnStatus: Color = ColorFFFFFFFF,
    textAndIconTheme1: Color = ColorFF0055B3,
    textAndIconTheme2: Color = ColorFF8B6E41,
    textAndIconTheme3: Color = ColorFFB79867,
    textAndIconTheme4: Color = ColorFF0055B3,
    textAndIconTheme5: Color = ColorFF000000,
    textAndIconRise: Color = ColorFFDD5351,
    textAndIconFall: Color = ColorFF42AA8C,
    textAndIconError: Color = ColorFFDC0D15,
    textAndIconButtonActive: Color = ColorFFFFFFFF,
    textAndIconButtonDisable: Color = ColorFFACB1B9,
    textAndIconBadge: Color = ColorFF4787FF,
    buttonPrimary: Color = ColorFF0055B3,
    buttonSecondary: Color = ColorFFF2F4F9,
    buttonTertiary: Color = ColorFFB79867,
    buttonInverse: Color = ColorFF333333,
    buttonDisable: Color = ColorFFEFF1F2,
    buttonPlan: Color = ColorFFFFF1F1,
    borderPrimary: Color = ColorFFEFF1F2,
    borderSecondary: Color = ColorFFD1D1D1,
    borderTertiary: Color = ColorFF989C9F,
    borderTheme: Color = ColorFF0055B3,
    borderInverse: Color = ColorFF00244B,
    complementaryPocketSecurities: Color = ColorFFF95868,
    complementaryPocketSecuritiesSecondary: Color = ColorFFFF8490,
    complementaryColor1: Color = ColorFFDA7F00,
    complementaryColor2: Color = ColorFF4E9DD6,
    complementaryColor3: Color = ColorFFB19911,
    complementaryColor4: Color = ColorFFEC8B9A,
    complementaryColor5: Color = ColorFF8B7ACF,
    complementaryColor6: Color = ColorFF58A268,
    complementaryColor7: Color = ColorFF4D99A8,
    complementaryColor8: Color = ColorFFFFF3F3,
    complementaryColor9: Color = ColorFFECAD02,
    complementaryColor10: Color = ColorFFD7F5F5,
    complementaryColor11: Color = ColorFFDE5F5D,
    complementaryColor12: Color = ColorFFEBE6FF,
    complementaryColor13: Color = ColorFFE0FAE0,
    complementaryColor14: Color = ColorFFFFF8CB,
    complementaryColor15: Color = ColorFFFFEDC3,
    chart1: Color = ColorFFFFA53B,
    chart2: Color = ColorFF00B0E9,
    chart3: Color = ColorFF4083CE,
    chart4: Color = ColorFFD694FF,
    chart5: Color = ColorFFEC8B9A,
    chart6: Color = ColorFFFF5B37,
    chart7: Color = ColorFF32C4CD,
    chart8: Color = ColorFFFFFFFF,
    chart9: Color = ColorFFFFFFFF,
    chart10: Color = ColorFFFFFFFF
) = ExtensionColorScheme(
    surfaceBackground1 = surfaceBackground1,
    surfaceBackground2 = surfaceBackground2,
    surfacePrimary = surfacePrimary,
    surfaceSecondary = surfaceSecondary,
    surfaceTertiary = surfaceTertiary,
    surfaceTheme1 = surfaceTheme1,
    surfaceTheme2 = surfaceTheme2,
    surfaceTheme3 = surfaceTheme3,
    surfaceTheme4 = surfaceTheme4,
    surfaceTheme5 = surfaceTheme5,
    surfaceInverse = surfaceInverse,
    surfaceShadow = surfaceShadow,
    surfaceMask = surfaceMask,
    textAndIconPrimary = textAndIconPrimary,
    textAndIconSecondary = textAndIconSecondary,
    textAndIconTertiary = textAndIconTertiary,
    textAndIconDisable = textAndIconDisable,
    textAndIconInverse = textAndIconInverse,
    textAndIconOnStatus = textAndIconOnStatus,
    textAndIconTheme1 = textAndIconTheme1,
    textAndIconTheme2 = textAndIconTheme2,
    textAndIconTheme3 = textAndIconTheme3,
    textAndIconTheme4 = textAndIconTheme4,
    textAndIconTheme5 = textAndIconTheme5,
    textAndIconRise = textAndIconRise,
    textAndIconFall = textAndIconFall,
    textAndIconError = textAndIconError,
    textAndIconButtonActive = textAndIconButtonActive,
    textAndIconButtonDisable = textAndIconButtonDisable,
    textAndIconBadge = textAndIconBadge,
    buttonPrimary = buttonPrimary,
    buttonSecondary = buttonSecondary,
    buttonTertiary = buttonTertiary,
    buttonInverse = buttonInverse,
    buttonDisable = buttonDisable,
    buttonPlan = buttonPlan,
    borderPrimary = borderPrimary,
    borderSecondary = borderSecondary,
    borderTertiary = borderTertiary,
    borderTheme = borderTheme,
    borderInverse = borderInverse,
    complementaryPocketSecurities = complementaryPocketSecurities,
    complementaryPocketSecuritiesSecondary = complementaryPocketSecuritiesSecondary,
    complementaryColor1 = complementaryColor1,
    complementaryColor2 = complementaryColor2,
    complementaryColor3 = complementaryColor3,
    complementaryColor4 = complementaryColor4,
    complementaryColor5 = complementaryColor5,
    complementaryColor6 = complementaryColor6,
    complementaryColor7 = complementaryColor7,
    complementaryColor8 = complementaryColor8,
    complementaryColor9 = complementaryColor9,
    complementaryColor10 = complementaryColor10,
    complementaryColor11 = complementaryColor11,
    complementaryColor12 = complementaryColor12,
    complementaryColor13 = complementaryColor13,
    complementaryColor14 = complementaryColor14,
    complementaryColor15 = complementaryColor15,
    chart1 = chart1,
    chart2 = chart2,
    chart3 = chart3,
    chart4 = chart4,
    chart5 = chart5,
    chart6 = chart6,
    chart7 = chart7,
    chart8 = chart8,
    chart9 = chart9,
    chart10 = chart10
)

/**
 * Takes the same roles in the same order as the light factory, with dark defaults, and forwards
 * them by name to the constructor. The only computed default is surfaceMask.
 * ColorFF1E1E1E.copy(alpha = 0.6f) returns a new Color with the same red, green and blue but alpha
 * 0.6, so under normal blending the content beneath contributes 40% of the result. Because both
 * factories list every role explicitly, a role added to ExtensionColorScheme has to be added to
 * both parameter lists and both constructor calls.
 */
fun darkExtensionColorScheme(
    surfaceBackground1: Color = ColorFF1E1E1E,
    surfaceBackground2: Color = ColorFF2D2D2D,
    surfacePrimary: Color = ColorFF252525,
    surfaceSecondary: Color = ColorFF333333,
    surfaceTertiary: Color = ColorFF414141,
    surfaceTheme1: Color = ColorFFFF7800,
    surfaceTheme2: Color = ColorFF653409,
    surfaceTheme3: Color = ColorFFFFFFFF,
    surfaceTheme4: Color = ColorFFFFFFFF,
    surfaceTheme5: Color = ColorFFFFFFFF,
    surfaceInverse: Color = ColorFFFFFFFF,
    surfaceShadow: Color = ColorFF000000.copy(alpha = 0.4f),
    surfaceMask: Color = ColorFF1E1E1E.copy(alpha = 0.6f),
    textAndIconPrimary: Color = ColorFFFFFFFF,
    textAndIconSecondary: Color = ColorFFD9D9D9,
    textAndIconTertiary: Color = ColorFF999999,
    textAndIconDisable: Color = ColorFF808080,
    textAndIconInverse: Color = ColorFF1E1E1E,
    textAndIconOnStatus: Color = ColorFFFFFFFF,
    textAndIconTheme1: Color = ColorFFFF7800,
    textAndIconTheme2: Color = ColorFFF9A516,
    textAndIconTheme3: Color = ColorFFFFD7B2,
    textAndIconTheme4: Color = ColorFFFBEEB9,
    textAndIconTheme5: Color = ColorFF000000,
    textAndIconRise: Color = ColorFFEA272D,
    textAndIconFall: Color = ColorFF39B54A,
    textAndIconError: Color = ColorFFFF4F4F,
    textAndIconButtonActive: Color = ColorFFFFFFFF,
    textAndIconButtonDisable: Color = ColorFF828282,
    textAndIconBadge: Color = ColorFF4787FF,
    buttonPrimary: Color = ColorFFFF7800,
    buttonSecondary: Color = ColorFF424242,
    buttonTertiary: Color = ColorFF656565,
    buttonInverse: Color = ColorFF000000,
    buttonDisable: Color = ColorFF525252,
    buttonPlan: Color = ColorFF000000,
    borderPrimary: Color = ColorFF363636,
    borderSecondary: Color = ColorFF515151,
    borderTertiary: Color = ColorFF999999,
    borderTheme: Color = ColorFFFF7800,
    borderInverse: Color = ColorFFFFFFFF,
    complementaryPocketSecurities: Color = ColorFFF95868,
    complementaryPocketSecuritiesSecondary: Color = ColorFFFFA7B0,
    complementaryColor1: Color = ColorFF36A9EA,
    complementaryColor2: Color = ColorFFF9A516,
    complementaryColor3: Color = ColorFFD73152,
    complementaryColor4: Color = ColorFFFFE2D4,
    complementaryColor5: Color = ColorFFFBEEB9,
    complementaryColor6: Color = ColorFFFF4F4F,
    complementaryColor7: Color = ColorFFFFC2C8,
    complementaryColor8: Color = ColorFF39B54A,
    complementaryColor9: Color = ColorFFA2DDFF,
    complementaryColor10: Color = ColorFFFFFFFF,
    complementaryColor11: Color = ColorFFFFFFFF,
    complementaryColor12: Color = ColorFFFFFFFF,
    complementaryColor13: Color = ColorFFFFFFFF,
    complementaryColor14: Color = ColorFFFFFFFF,
    complementaryColor15: Color = ColorFFFFFFFF,
    chart1: Color = ColorFFEF9B01,
    chart2: Color = ColorFF3494D7,
    chart3: Color = ColorFF4F80FF,
    chart4: Color = ColorFFFFAFE9,
    chart5: Color = ColorFFD3CD39,
    chart6: Color = ColorFFFF5B37,
    chart7: Color = ColorFF32C4CD,
    chart8: Color = ColorFFFFFFFF,
    chart9: Color = ColorFFFFFFFF,
    chart10: Color = ColorFFFFFFFF
) = ExtensionColorScheme(
    surfaceBackground1 = surfaceBackground1,
    surfaceBackground2 = surfaceBackground2,
    surfacePrimary = surfacePrimary,
    surfaceSecondary = surfaceSecondary,
    surfaceTertiary = surfaceTertiary,
    surfaceTheme1 = surfaceTheme1,
    surfaceTheme2 = surfaceTheme2,
    surfaceTheme3 = surfaceTheme3,
    surfaceTheme4 = surfaceTheme4,
    surfaceTheme5 = surfaceTheme5,
    surfaceInverse = surfaceInverse,
    surfaceShadow = surfaceShadow,
    surfaceMask = surfaceMask,
    textAndIconPrimary = textAndIconPrimary,
    textAndIconSecondary = textAndIconSecondary,
    textAndIconTertiary = textAndIconTertiary,
    textAndIconDisable = textAndIconDisable,
    textAndIconInverse = textAndIconInverse,
    textAndIconOnStatus = textAndIconOnStatus,
    textAndIconTheme1 = textAndIconTheme1,
    textAndIconTheme2 = textAndIconTheme2,
    textAndIconTheme3 = textAndIconTheme3,
    textAndIconTheme4 = textAndIconTheme4,
    textAndIconTheme5 = textAndIconTheme5,
    textAndIconRise = textAndIconRise,
    textAndIconFall = textAndIconFall,
    textAndIconError = textAndIconError,
    textAndIconButtonActive = textAndIconButtonActive,
    textAndIconButtonDisable = textAndIconButtonDisable,
    textAndIconBadge = textAndIconBadge,
    buttonPrimary = buttonPrimary,
    buttonSecondary = buttonSecondary,
    buttonTertiary = buttonTertiary,
    buttonInverse = buttonInverse,
    buttonDisable = buttonDisable,
    buttonPlan = buttonPlan,
    borderPrimary = borderPrimary,
    borderSecondary = borderSecondary,
    borderTertiary = borderTertiary,
    borderTheme = borderTheme,
    borderInverse = borderInverse,
    complementaryPocketSecurities = complementaryPocketSecurities,
    complementaryPocketSecuritiesSecondary = complementaryPocketSecuritiesSecondary,
    complementaryColor1 = complementaryColor1,
    complementaryColor2 = complementaryColor2,
    complementaryColor3 = complementaryColor3,
    complementaryColor4 = complementaryColor4,
    complementaryColor5 = complementaryColor5,
    complementaryColor6 = complementaryColor6,
    complementaryColor7 = complementaryColor7,
    complementaryColor8 = complementaryColor8,
    complementaryColor9 = complementaryColor9,
    complementaryColor10 = complementaryColor10,
    complementaryColor11 = complementaryColor11,
    complementaryColor12 = complementaryColor12,
    complementaryColor13 = complementaryColor13,
    complementaryColor14 = complementaryColor14,
    complementaryColor15 = complementaryColor15,
    chart1 = chart1,
    chart2 = chart2,
    chart3 = chart3,
    chart4 = chart4,
    chart5 = chart5,
    chart6 = chart6,
    chart7 = chart7,
    chart8 = chart8,
    chart9 = chart9,
    chart10 = chart10
)

/**
 * Overwrites each role of the receiver with the value from other, one assignment per property. The
 * receiver keeps its identity, so every holder of a reference to it sees the new values
 * afterwards, and other is only read. This relies on every role of ExtensionColorScheme being a
 * settable property. Any role left out of this list keeps its old value after the call, so the
 * list has to match the class's properties. Passing the receiver itself as other leaves every role
 * as it was.
 */
fun ExtensionColorScheme.updateExtensionColorSchemeFrom(other: ExtensionColorScheme) {
    // Roles are copied in the same group order as the factory parameters: surface, text and icon,
    // button, border, complementary, chart. Comparing the lists side by side therefore shows any
    // omission.
    surfaceBackground1 = other.surfaceBackground1
    surfaceBackground2 = other.surfaceBackground2
    surfacePrimary = other.surfacePrimary
    surfaceSecondary = other.surfaceSecondary
    surfaceTertiary = other.surfaceTertiary
    surfaceTheme1 = other.surfaceTheme1
    surfaceTheme2 = other.surfaceTheme2
    surfaceTheme3 = other.surfaceTheme3
    surfaceTheme4 = other.surfaceTheme4
    surfaceTheme5 = other.surfaceTheme5
    surfaceInverse = other.surfaceInverse
    surfaceShadow = other.surfaceShadow
    // A Color carries its alpha, so copying the mask from a dark scheme brings its 0.6 alpha along
    // and replaces the light scheme's unmodified constant.
    surfaceMask = other.surfaceMask
    // These seventeen text-and-icon roles include the rise, fall and error colors, which differ
    // between the light and dark defaults and are therefore always replaced.
    textAndIconPrimary = other.textAndIconPrimary
    textAndIconSecondary = other.textAndIconSecondary
    textAndIconTertiary = other.textAndIconTertiary
    textAndIconDisable = other.textAndIconDisable
    textAndIconInverse = other.textAndIconInverse
    textAndIconOnStatus = other.textAndIconOnStatus
    textAndIconTheme1 = other.textAndIconTheme1
    textAndIconTheme2 = other.textAndIconTheme2
    textAndIconTheme3 = other.textAndIconTheme3
    textAndIconTheme4 = other.textAndIconTheme4
    textAndIconTheme5 = other.textAndIconTheme5
    textAndIconRise = other.textAndIconRise
    textAndIconFall = other.textAndIconFall
    textAndIconError = other.textAndIconError
    textAndIconButtonActive = other.textAndIconButtonActive
    textAndIconButtonDisable = other.textAndIconButtonDisable
    textAndIconBadge = other.textAndIconBadge
    // These are the six button roles, buttonPrimary through buttonPlan. buttonPlan has different
    // defaults in the two factories, so it changes when switching between them.
    buttonPrimary = other.buttonPrimary
    buttonSecondary = other.buttonSecondary
    buttonTertiary = other.buttonTertiary
    buttonInverse = other.buttonInverse
    buttonDisable = other.buttonDisable
    buttonPlan = other.buttonPlan
    // These are the five border roles. borderTheme shares its default with buttonPrimary in both
    // factories, but each role is still copied on its own.
    borderPrimary = other.borderPrimary
    borderSecondary = other.borderSecondary
    borderTertiary = other.borderTertiary
    borderTheme = other.borderTheme
    borderInverse = other.borderInverse
    // The two complementaryPocketSecurities roles come before the fifteen numbered complementary
    // roles, matching the order of the parameter lists.
    complementaryPocketSecurities = other.complementaryPocketSecurities
    complementaryPocketSecuritiesSecondary = other.complementaryPocketSecuritiesSecondary
    // Complementary colors 1 through 15 are copied one by one. In the dark defaults, 10 through 15
    // share one value, and separate copying keeps any single override intact.
    complementaryColor1 = other.complementaryColor1
    complementaryColor2 = other.complementaryColor2
    complementaryColor3 = other.complementaryColor3
    complementaryColor4 = other.complementaryColor4
    complementaryColor5 = other.complementaryColor5
    complementaryColor6 = other.complementaryColor6
    complementaryColor7 = other.complementaryColor7
    complementaryColor8 = other.complementaryColor8
    complementaryColor9 = other.complementaryColor9
    complementaryColor10 = other.complementaryColor10
    complementaryColor11 = other.complementaryColor11
    complementaryColor12 = other.complementaryColor12
    complementaryColor13 = other.complementaryColor13
    complementaryColor14 = other.complementaryColor14
    complementaryColor15 = other.complementaryColor15
    // These are the ten chart roles. chart8, chart9 and chart10 share a default in both factories,
    // yet an override given to only one of them still survives the copy, because each is assigned
    // separately.
    chart1 = other.chart1
    chart2 = other.chart2
    chart3 = other.chart3
    chart4 = other.chart4
    chart5 = other.chart5
    chart6 = other.chart6
    chart7 = other.chart7
    chart8 = other.chart8
    chart9 = other.chart9
    // After this last assignment, the receiver holds the same value as other in all 68 roles.
    chart10 = other.chart10
}
