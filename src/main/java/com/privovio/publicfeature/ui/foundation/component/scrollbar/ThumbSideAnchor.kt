/*
 * Pins the thumb horizontally to the parent's end edge when rightSide, otherwise to its start
 * edge. No vertical link is set here.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 約束滾動條的位置：如果顯示在右邊，約束到結尾為起始點，反之，如果是顯示到左邊，約束到開頭為起始點
 */
internal class ThumbSideAnchor(private val rightSide: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        if (rightSide) end.linkTo(parent.end) else start.linkTo(parent.start)
    }
}
