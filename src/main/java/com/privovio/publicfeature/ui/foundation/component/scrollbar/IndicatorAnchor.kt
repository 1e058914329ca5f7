/*
 * Makes the indicator span the thumb's full height and sit on the thumb's inner side: before its
 * start edge when rightSide, otherwise after its end edge.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 約束指示器內容相對於滾動條的位置
 */
internal class IndicatorAnchor(private val box: ConstrainedLayoutReference, private val rightSide:Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(box.top)
        bottom.linkTo(box.bottom)

        if (rightSide) end.linkTo(box.start) else start.linkTo(box.end)
    }
}
