package com.privovio.publicfeature.ui.foundation.component.keyboard

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.ui.foundation.component.keyboard.data.RateButton
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

// Sample content: a rate row with PLUS_5 selected and a no-op click handler.
internal val rateRowSample: @Composable () -> Unit = {
    RateRow(modifier = Modifier.background(ColorFF1E1E1E), selectedRate = RateButton.PLUS_5) {

    }
}
