package com.privovio.publicfeature.ui.foundation.component.keyboard

import androidx.compose.runtime.Composable

// Sample content: the number board with a no-op click handler.
internal val numberBoardSample: @Composable () -> Unit = {
    NumberBoard {

    }
}
