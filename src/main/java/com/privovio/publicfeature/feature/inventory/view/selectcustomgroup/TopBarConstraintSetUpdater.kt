/*
 * Snapshots a ConstraintLayout scope's container into a RawConstraintSet each time it is invoked.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TopBarConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newSet = RawConstraintSet(scope.containerObject.clone())
        when {
            // The first snapshot fills both start and end with the same set. Once both hold a
            // value, later snapshots go to the channel with trySend, whose result is not checked.
            start.value == null || end.value == null -> {
                start.value = newSet
                end.value = newSet
            }
            else -> channel.trySend(newSet)
        }
    }
}
