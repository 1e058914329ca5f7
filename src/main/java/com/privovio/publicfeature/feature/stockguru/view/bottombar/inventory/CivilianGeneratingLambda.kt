/*
 * Holds a composable lambda that draws the civilian generating button at a fixed 300 dp width,
 * wired to a remembered click handler that does nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val CivilianGeneratingLambda: @Composable () -> Unit = {
    val onClick = remember { {} }
    CivilianGeneratingButtonView(onClick, Modifier.width(300.dp))
}
