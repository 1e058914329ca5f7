/*
 * Reports when the table is pressed and released. It watches pointer events in the Initial pass,
 * so it sees them before child handlers do.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitTablePress(
    onTablePressed: (isPressed: Boolean) -> Unit
) {
    // The callback fires only when this value changes, not on every event.
    var isPressing = false
    // This loop never exits; it stops only when the coroutine is cancelled.
    do {
        awaitPointerEvent(PointerEventPass.Initial).let { event ->
            if (event.changes.any { it.pressed }) {
                if (!isPressing) {
                    isPressing = true
                    onTablePressed(true)
                }
            } else if (isPressing) {
                isPressing = false
                onTablePressed(false)
            }
        }
    } while (true)
}
