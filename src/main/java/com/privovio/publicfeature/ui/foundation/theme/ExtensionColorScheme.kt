/*
 * Holds a palette of extra named colors, each kept in its own Compose snapshot state, so a
 * composable that reads one color recomposes only when that color changes. Each constructor
 * argument gives the starting value of one MutableState. Every property can be read from anywhere
 * but assigned only inside this module, so theme code in the module can update a scheme in place
 * while other modules can only read it. The copy method builds a separate instance whose states
 * start from the current values unless overridden, and the original is left untouched. The colors
 * fall into groups: surfaces, text and icons, buttons, borders, complementary colors and chart
 * series.
 */
package com.privovio.publicfeature.ui.foundation.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

/**
 * mutable extension color scheme
 *
 */
class ExtensionColorScheme(
    surfaceBackground1: Color,
    surfaceBackground2: Color,
    surfacePrimary: Color,
    surfaceSecondary: Color,
    surfaceTertiary: Color,
    surfaceTheme1: Color,
    surfaceTheme2: Color,
    surfaceTheme3: Color,
    surfaceTheme4: Color,
    surfaceTheme5: Color,
    surfaceInverse: Color,
    surfaceShadow: Color,
    surfaceMask: Color,
    textAndIconPrimary: Color,
    textAndIconSecondary: Color,
    textAndIconTertiary: Color,
    textAndIconDisable: Color,
    textAndIconInverse: Color,
    textAndIconOnStatus: Color,
    textAndIconTheme1: Color,
    textAndIconTheme2: Color,
    textAndIconTheme3: Color,
    textAndIconTheme4: Color,
    textAndIconTheme5: Color,
    textAndIconRise: Color,
    textAndIconFall: Color,
    textAndIconError: Color,
    textAndIconButtonActive: Color,
    textAndIconButtonDisable: Color,
    textAndIconBadge: Color,
    buttonPrimary: Color,
    buttonSecondary: Color,
    buttonTertiary: Color,
    buttonInverse: Color,
    buttonDisable: Color,
    buttonPlan: Color,
    borderPrimary: Color,
    borderSecondary: Color,
    borderTertiary: Color,
    borderTheme: Color,
    borderInverse: Color,
    complementaryPocketSecurities: Color,
    complementaryPocketSecuritiesSecondary: Color,
    complementaryColor1: Color,
    complementaryColor2: Color,
    complementaryColor3: Color,
    complementaryColor4: Color,
    complementaryColor5: Color,
    complementaryColor6: Color,
    complementaryColor7: Color,
    complementaryColor8: Color,
    complementaryColor9: Color,
    complementaryColor10: Color,
    complementaryColor11: Color,
    complementaryColor12: Color,
    complementaryColor13: Color,
    complementaryColor14: Color,
    complementaryColor15: Color,
    chart1: Color,
    chart2: Color,
    chart3: Color,
    chart4: Color,
    chart5: Color,
    chart6: Color,
    chart7: Color,
    chart8: Color,
    chart9: Color,
    chart10: Color
) {
    // Because this property delegates to a MutableState, reading it inside a composition or
    // snapshot observer subscribes the reader, and writing it marks only those readers for
    // recomposition. The constructor argument with the same name only supplies the starting value
    // and is not stored anywhere else.
    var surfaceBackground1 by mutableStateOf(surfaceBackground1, structuralEqualityPolicy())
        // The internal setter limits writes to code compiled in this module. Callers in other
        // modules can read the color, but they must call copy to get a variant.
        internal set

    // Each color has its own state object. Assigning surfaceBackground2 invalidates only the
    // composables that read surfaceBackground2, not those that read surfaceBackground1 or any
    // other color in the scheme.
    var surfaceBackground2 by mutableStateOf(surfaceBackground2, structuralEqualityPolicy())
        internal set

    // Under structuralEqualityPolicy, a write counts as a change only when the new value is
    // unequal to the old one. Setting surfacePrimary from Color.Black to Color.Black records
    // nothing and triggers no recomposition, while changing it from Color.Black to Color.White
    // notifies every reader.
    var surfacePrimary by mutableStateOf(surfacePrimary, structuralEqualityPolicy())
        internal set

    var surfaceSecondary by mutableStateOf(surfaceSecondary, structuralEqualityPolicy())
        internal set

    var surfaceTertiary by mutableStateOf(surfaceTertiary, structuralEqualityPolicy())
        internal set

    // The code does not link the five surfaceTheme states to each other, and the same holds for
    // the other numbered series below. Nothing keeps them in order or derives one from another, so
    // each must be set on its own.
    var surfaceTheme1 by mutableStateOf(surfaceTheme1, structuralEqualityPolicy())
        internal set

    var surfaceTheme2 by mutableStateOf(surfaceTheme2, structuralEqualityPolicy())
        internal set

    var surfaceTheme3 by mutableStateOf(surfaceTheme3, structuralEqualityPolicy())
        internal set

    var surfaceTheme4 by mutableStateOf(surfaceTheme4, structuralEqualityPolicy())
        internal set

    var surfaceTheme5 by mutableStateOf(surfaceTheme5, structuralEqualityPolicy())
        internal set

    var surfaceInverse by mutableStateOf(surfaceInverse, structuralEqualityPolicy())
        internal set
    // The translucent black that shadows and dimmed areas are drawn with.
    var surfaceShadow by mutableStateOf(surfaceShadow, structuralEqualityPolicy())
        internal set

    // This is the last surface color. The constructor, the properties and copy all list the colors
    // in the same order, which matters to any caller that passes constructor arguments by position
    // rather than by name.
    var surfaceMask by mutableStateOf(surfaceMask, structuralEqualityPolicy())
        internal set

    // The text and icon colors start here and run through textAndIconBadge. Each one reads and
    // writes independently of the surface colors, so changing a surface color never changes a text
    // color.
    var textAndIconPrimary by mutableStateOf(textAndIconPrimary, structuralEqualityPolicy())
        internal set

    var textAndIconSecondary by mutableStateOf(textAndIconSecondary, structuralEqualityPolicy())
        internal set

    var textAndIconTertiary by mutableStateOf(textAndIconTertiary, structuralEqualityPolicy())
        internal set

    var textAndIconDisable by mutableStateOf(textAndIconDisable, structuralEqualityPolicy())
        internal set

    var textAndIconInverse by mutableStateOf(textAndIconInverse, structuralEqualityPolicy())
        internal set
    // Text and icons drawn on a status-coloured background, such as a rise or fall tag.
    var textAndIconOnStatus by mutableStateOf(textAndIconOnStatus, structuralEqualityPolicy())
        internal set

    var textAndIconTheme1 by mutableStateOf(textAndIconTheme1, structuralEqualityPolicy())
        internal set

    var textAndIconTheme2 by mutableStateOf(textAndIconTheme2, structuralEqualityPolicy())
        internal set

    var textAndIconTheme3 by mutableStateOf(textAndIconTheme3, structuralEqualityPolicy())
        internal set

    // The 0.7 design tokens the forum news timeline names; they read the tokens of the same role.
    val surfaceBackground1_0d7: Color get() = surfaceBackground1
    val textAndIconTheme2_0d7: Color get() = textAndIconTheme2
    // The tokens the inventory's image-recognition dialog and recent-event button name; they read the
    // tokens of the same role.
    val surfaceDefault: Color get() = surfacePrimary
    val textAndIconSecondaryPressed: Color get() = textAndIconSecondary

    var textAndIconTheme4 by mutableStateOf(textAndIconTheme4, structuralEqualityPolicy())
        internal set

    var textAndIconTheme5 by mutableStateOf(textAndIconTheme5, structuralEqualityPolicy())
        internal set

    // textAndIconRise and textAndIconFall are two separate states with no link between them.
    // Swapping them takes two writes, one per property.
    var textAndIconRise by mutableStateOf(textAndIconRise, structuralEqualityPolicy())
        internal set

    var textAndIconFall by mutableStateOf(textAndIconFall, structuralEqualityPolicy())
        internal set

    var textAndIconError by mutableStateOf(textAndIconError, structuralEqualityPolicy())
        internal set

    // copy exposes this state through a parameter named textAndIconButton, not
    // textAndIconButtonActive. A named argument to copy must use that shorter name to override
    // this color.
    var textAndIconButtonActive by mutableStateOf(textAndIconButtonActive, structuralEqualityPolicy())
        internal set

    var textAndIconButtonDisable by mutableStateOf(textAndIconButtonDisable, structuralEqualityPolicy())
        internal set

    var textAndIconBadge by mutableStateOf(textAndIconBadge, structuralEqualityPolicy())
        internal set

    /// button

    var buttonPrimary by mutableStateOf(buttonPrimary, structuralEqualityPolicy())
        // Assigning a color inside this module is a snapshot write. If a composable writes a state
        // it also reads during its own composition, it invalidates itself again. Updates therefore
        // belong in effects or event handlers, not in the composition body.
        internal set

    var buttonSecondary by mutableStateOf(buttonSecondary, structuralEqualityPolicy())
        internal set

    var buttonTertiary by mutableStateOf(buttonTertiary, structuralEqualityPolicy())
        internal set

    var buttonInverse by mutableStateOf(buttonInverse, structuralEqualityPolicy())
        internal set

    var buttonDisable by mutableStateOf(buttonDisable, structuralEqualityPolicy())
        internal set

    var buttonPlan by mutableStateOf(buttonPlan, structuralEqualityPolicy())
        internal set

    //// Border

    var borderPrimary by mutableStateOf(borderPrimary, structuralEqualityPolicy())
        // A copy made before this border color is assigned keeps the old value, because the copy
        // holds its own state objects rather than sharing these.
        internal set

    var borderSecondary by mutableStateOf(borderSecondary, structuralEqualityPolicy())
        internal set

    var borderTertiary by mutableStateOf(borderTertiary, structuralEqualityPolicy())
        internal set

    var borderTheme by mutableStateOf(borderTheme, structuralEqualityPolicy())
        internal set

    var borderInverse by mutableStateOf(borderInverse, structuralEqualityPolicy())
        internal set

    /// complementary

    var complementaryPocketSecurities by mutableStateOf(complementaryPocketSecurities, structuralEqualityPolicy())
        // The two PocketSecurities colors are declared apart from the numbered complementary
        // colors, but they behave the same way: each has one state, an internal setter and
        // structural equality.
        internal set

    // Only the line wrapping differs here. The delegate is built the same way, with the
    // constructor argument as the starting value and structural equality deciding whether a write
    // notifies readers.
    var complementaryPocketSecuritiesSecondary by mutableStateOf(
        complementaryPocketSecuritiesSecondary,
        structuralEqualityPolicy()
    )
        internal set

    // complementaryColor1 to complementaryColor15 are fifteen separately named states, not a list.
    // There is no index access, so code that needs the nth color must name its property.
    var complementaryColor1 by mutableStateOf(complementaryColor1, structuralEqualityPolicy())
        internal set

    var complementaryColor2 by mutableStateOf(complementaryColor2, structuralEqualityPolicy())
        internal set

    var complementaryColor3 by mutableStateOf(complementaryColor3, structuralEqualityPolicy())
        internal set

    var complementaryColor4 by mutableStateOf(complementaryColor4, structuralEqualityPolicy())
        internal set

    var complementaryColor5 by mutableStateOf(complementaryColor5, structuralEqualityPolicy())
        internal set

    var complementaryColor6 by mutableStateOf(complementaryColor6, structuralEqualityPolicy())
        internal set

    var complementaryColor7 by mutableStateOf(complementaryColor7, structuralEqualityPolicy())
        internal set

    var complementaryColor8 by mutableStateOf(complementaryColor8, structuralEqualityPolicy())
        internal set

    var complementaryColor9 by mutableStateOf(complementaryColor9, structuralEqualityPolicy())
        internal set

    var complementaryColor10 by mutableStateOf(complementaryColor10, structuralEqualityPolicy())
        internal set

    var complementaryColor11 by mutableStateOf(complementaryColor11, structuralEqualityPolicy())
        internal set

    var complementaryColor12 by mutableStateOf(complementaryColor12, structuralEqualityPolicy())
        internal set

    var complementaryColor13 by mutableStateOf(complementaryColor13, structuralEqualityPolicy())
        internal set

    var complementaryColor14 by mutableStateOf(complementaryColor14, structuralEqualityPolicy())
        internal set

    var complementaryColor15 by mutableStateOf(complementaryColor15, structuralEqualityPolicy())
        internal set

    //// Chart

    var chart1 by mutableStateOf(chart1, structuralEqualityPolicy())
        // The chart colors chart1 to chart10 follow the same pattern. Assigning one of them inside
        // the module updates only the composables that read that specific color.
        internal set

    var chart2 by mutableStateOf(chart2, structuralEqualityPolicy())
        internal set

    var chart3 by mutableStateOf(chart3, structuralEqualityPolicy())
        internal set

    var chart4 by mutableStateOf(chart4, structuralEqualityPolicy())
        internal set

    var chart5 by mutableStateOf(chart5, structuralEqualityPolicy())
        internal set

    var chart6 by mutableStateOf(chart6, structuralEqualityPolicy())
        internal set

    var chart7 by mutableStateOf(chart7, structuralEqualityPolicy())
        internal set

    var chart8 by mutableStateOf(chart8, structuralEqualityPolicy())
        internal set

    var chart9 by mutableStateOf(chart9, structuralEqualityPolicy())
        internal set

    // chart10 is the last state. To add a color, add it to the constructor, declare its state
    // here, and add it to both the parameter list and the constructor call in copy. The
    // constructor has no defaults, so copy stops compiling until the new color is passed there
    // too.
    var chart10 by mutableStateOf(chart10, structuralEqualityPolicy())
        internal set

    // Builds a new scheme in which each default reads the current value of this instance. For
    // example, copy(surfacePrimary = Color.White) gives a scheme equal to this one except
    // surfacePrimary, backed by 68 fresh state objects. Later writes to either instance never
    // reach the other. Because the defaults are state reads, calling copy inside a composable
    // subscribes that composable to every color of this scheme.
    fun copy(
        surfaceBackground1: Color = this.surfaceBackground1,
        surfaceBackground2: Color = this.surfaceBackground2,
        surfacePrimary: Color = this.surfacePrimary,
        surfaceSecondary: Color = this.surfaceSecondary,
        surfaceTertiary: Color = this.surfaceTertiary,
        surfaceTheme1: Color = this.surfaceTheme1,
        surfaceTheme2: Color = this.surfaceTheme2,
        surfaceTheme3: Color = this.surfaceTheme3,
        surfaceTheme4: Color = this.surfaceTheme4,
        surfaceTheme5: Color = this.surfaceTheme5,
        surfaceInverse: Color = this.surfaceInverse,
        surfaceShadow: Color = this.surfaceShadow,
        surfaceMask: Color = this.surfaceMask,
        textAndIconPrimary: Color = this.textAndIconPrimary,
        textAndIconSecondary: Color = this.textAndIconSecondary,
        textAndIconTertiary: Color = this.textAndIconTertiary,
        textAndIconDisable: Color = this.textAndIconDisable,
        textAndIconInverse: Color = this.textAndIconInverse,
        textAndIconOnStatus: Color = this.textAndIconOnStatus,
        textAndIconTheme1: Color = this.textAndIconTheme1,
        textAndIconTheme2: Color = this.textAndIconTheme2,
        textAndIconTheme3: Color = this.textAndIconTheme3,
        textAndIconTheme4: Color = this.textAndIconTheme4,
        textAndIconTheme5: Color = this.textAndIconTheme5,
        textAndIconRise: Color = this.textAndIconRise,
        textAndIconFall: Color = this.textAndIconFall,
        textAndIconError: Color = this.textAndIconError,
        textAndIconButton: Color = this.textAndIconButtonActive,
        textAndIconButtonDisable: Color = this.textAndIconButtonDisable,
        textAndIconBadge: Color = this.textAndIconBadge,
        buttonPrimary: Color = this.buttonPrimary,
        buttonSecondary: Color = this.buttonSecondary,
        buttonTertiary: Color = this.buttonTertiary,
        buttonInverse: Color = this.buttonInverse,
        buttonDisable: Color = this.buttonDisable,
        buttonPlan: Color = this.buttonPlan,
        borderPrimary: Color = this.borderPrimary,
        borderSecondary: Color = this.borderSecondary,
        borderTertiary: Color = this.borderTertiary,
        borderTheme: Color = this.borderTheme,
        borderInverse: Color = this.borderInverse,
        complementaryPocketSecurities: Color = this.complementaryPocketSecurities,
        complementaryPocketSecuritiesSecondary: Color = this.complementaryPocketSecuritiesSecondary,
        complementaryColor1: Color = this.complementaryColor1,
        complementaryColor2: Color = this.complementaryColor2,
        complementaryColor3: Color = this.complementaryColor3,
        complementaryColor4: Color = this.complementaryColor4,
        complementaryColor5: Color = this.complementaryColor5,
        complementaryColor6: Color = this.complementaryColor6,
        complementaryColor7: Color = this.complementaryColor7,
        complementaryColor8: Color = this.complementaryColor8,
        complementaryColor9: Color = this.complementaryColor9,
        complementaryColor10: Color = this.complementaryColor10,
        complementaryColor11: Color = this.complementaryColor11,
        complementaryColor12: Color = this.complementaryColor12,
        complementaryColor13: Color = this.complementaryColor13,
        complementaryColor14: Color = this.complementaryColor14,
        complementaryColor15: Color = this.complementaryColor15,
        chart1: Color = this.chart1,
        chart2: Color = this.chart2,
        chart3: Color = this.chart3,
        chart4: Color = this.chart4,
        chart5: Color = this.chart5,
        chart6: Color = this.chart6,
        chart7: Color = this.chart7,
        chart8: Color = this.chart8,
        chart9: Color = this.chart9,
        chart10: Color = this.chart10
    ): ExtensionColorScheme = ExtensionColorScheme(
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
        textAndIconButtonActive = textAndIconButton,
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
}
