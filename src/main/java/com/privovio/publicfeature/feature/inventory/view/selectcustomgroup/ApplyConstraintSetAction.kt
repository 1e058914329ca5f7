/*
 * Takes a snapshot of a ConstraintLayout scope's current constraints as a RawConstraintSet. The
 * first run stores it in start and end; later runs send it through the channel instead.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ApplyConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val new = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // start 與 end 皆已設定時，改由 channel 傳送新的約束集
            channel.trySend(new)
            return
        }

        // On the first run both states get the same set, so every later run takes the channel
        // path.
        start.value = new
        end.value = start.value
    }
}
