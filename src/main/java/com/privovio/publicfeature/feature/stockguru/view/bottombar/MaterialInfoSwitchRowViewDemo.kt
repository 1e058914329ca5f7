/*
 * Renders MaterialInfoSwitchRowView as a ready-made demo composable, with the switch shown open, a
 * no-op callback and a dark full-width background.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * The empty onSwitch lambda ignores taps, so the passed state stays at the constant true.
 */
internal val materialInfoSwitchRowViewDemo: @Composable () -> Unit = {
    MaterialInfoSwitchRowView(
        isOpenMaterialInfoSwitch = true,
        onSwitch = {
        },
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
    )
}
