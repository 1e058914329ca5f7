/*
 * Holds a composable lambda that draws the common civilian button at a fixed 300 dp width, passing
 * two fixed text labels, the ColorFFFFFFFF theme color and an empty click handler.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal val CivilianCommonButtonLambda: @Composable () -> Unit = {
    val onClick = remember { {} }
    CivilianCommonButtonView(
        "\u514d\u8cbb\u9ad4\u9a57",
        "\u9818\u53d6\u672c\u9031\u5efa\u8b70",
        ColorFFFFFFFF,
        onClick,
        Modifier.width(300.dp)
    )
}
