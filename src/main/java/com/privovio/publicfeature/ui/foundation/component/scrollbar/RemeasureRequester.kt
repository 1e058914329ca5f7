/*
 * Each call flips the boolean, so its value always changes and the measure pass that reads it is
 * invalidated. setKnownDirty marks the inline constraint set for rebuilding during that pass.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 需要校正新尺寸的大小時，切換 remeasureRequesterState 並標記約束集需要更新，以觸發重新測量
 */
internal class RemeasureRequester(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
