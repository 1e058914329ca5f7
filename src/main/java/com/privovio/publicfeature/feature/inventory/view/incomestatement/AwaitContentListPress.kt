/*
 * Watches every pointer event on a list and reports only changes in press state. It calls back
 * true when any pointer first goes down, and false once all pointers are up.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitContentListPress(onContentListPress: (isPress: Boolean) -> Unit) {
    var isPressed = false
    // Loops until the pointer-input coroutine is cancelled, so it never returns normally.
    while (true) {
        // The Initial pass delivers the event before child elements handle it, so presses still
        // count when a child uses the gesture.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        if (event.changes.any { it.pressed }) {
            if (!isPressed) {
                isPressed = true
                onContentListPress(true) // 按住 Lazycolumn
            }
        } else {
            // 所有手指都已不是 pressed 狀態
            if (isPressed) {
                isPressed = false
                onContentListPress(false) // 未按住 Lazycolumn
            }
        }
    }
}
