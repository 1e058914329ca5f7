/*
 * Builds a suspend block that emits a PressInteraction.Press at the press point and stores it in
 * pressedInteraction, optionally after a wait. The delayPressInteraction callback is read once,
 * when the block starts running, so its value at that moment decides whether to wait.
 */
package com.privovio.indexk.ui.screen.forum.club

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 送出按壓 [PressInteraction.Press] 的區塊，
 * 若 [delayPressInteraction] 為 true 會先等待 [TapIndicationDelay] 再送出
 */
internal fun pressIndicationDelayBlock(
    delayPressInteraction: State<(() -> Boolean)>,
    /**
     * 按下的是哪一個點
     */
    pressPoint: Offset,
    interactionSource: MutableInteractionSource,
    pressedInteraction: MutableState<PressInteraction.Press?>,
): suspend CoroutineScope.() -> Unit = {
    val showIndication = delayPressInteraction.value.invoke()
    if (showIndication) {
        // If the coroutine running this block is cancelled during this wait, no Press is emitted
        // or stored.
        delay(TapIndicationDelay)
    }
    val press = PressInteraction.Press(pressPoint)
    interactionSource.emit(press)
    pressedInteraction.value = press
}
