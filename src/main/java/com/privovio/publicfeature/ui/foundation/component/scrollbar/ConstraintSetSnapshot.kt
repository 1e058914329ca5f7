/*
 * Each call copies the scope's current constraint container into a new RawConstraintSet. The first
 * copy seeds both start and end with the same set, and once both hold a value, later copies go to
 * the channel instead.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 定義在約束範圍內的畫面變化時，需要傳送變化的約束到 Channel，並更新上一個約束
 */
internal class ConstraintSetSnapshot(private val scope: ConstraintLayoutScope,private val start: MutableState<RawConstraintSet?>,
                                    private val end: MutableState<RawConstraintSet?>,
                                    private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())

        // If either state is null, both are reset to the new copy, so clearing only end also
        // replaces start.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            //使用 trySend 以避免掛起
            channel.trySend(set)
        }
    }
}
