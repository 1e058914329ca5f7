package com.privovio.publicfeature.feature.common.view.customkeyboard

import androidx.compose.runtime.Composable

/**
 * Held in an object, so one lambda instance is created and reused.
 */
object CustomKeyboardViewExample {
    // Keyboard with no-op handlers for rate buttons, number buttons and delete
    internal val noOpKeyboard: @Composable () -> Unit = {
        CustomKeyboardView({}, {}, {})
    }
}
