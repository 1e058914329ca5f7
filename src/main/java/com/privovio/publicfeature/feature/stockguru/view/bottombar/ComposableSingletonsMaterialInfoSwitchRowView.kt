/*
 * Stores one composable lambda that draws MaterialInfoSwitchRowView with fixed arguments, so it
 * renders the same way on every call.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * The match status is fixed at true, and the switch callback is empty, so taps change nothing.
 */
internal val materialInfoSwitchRowLambda: @Composable () -> Unit = {
    MaterialInfoSwitchRowView(
        matchMaterialStatus = true,
        switchCallback = { },
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
    )
}
