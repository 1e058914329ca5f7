/*
 * Holds four identical lazy-list item lambdas, each rendering its Int argument as 16sp white Text;
 * as fields of a singleton object, each lambda instance is created once and reused across
 * compositions.
 */
package com.privovio.publicfeature.ui.foundation.component.toolbar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Shared list item composables that show the item index as white text.
 */
object ComposableSingletonsCollapsingToolbarLayoutKt {

    @JvmField
    internal val itemText32317612: @Composable (LazyItemScope.(Int) -> Unit) = {
        Text(
            text = it.toString(),
            color = Color.White,
            fontSize = 16.sp
        )
    }

    /**
     * Same body as itemText32317612; editing one leaves the others unchanged.
     */
    @JvmField
    internal val itemText453461276: @Composable (LazyItemScope.(Int) -> Unit) = {
        Text(
            text = it.toString(),
            color = Color.White,
            fontSize = 16.sp
        )
    }

    @JvmField
    internal val itemText978591089: @Composable (LazyItemScope.(Int) -> Unit) = {
        Text(
            text = it.toString(),
            color = Color.White,
            fontSize = 16.sp
        )
    }

    @JvmField
    internal val itemText1272743158: @Composable (LazyItemScope.(Int) -> Unit) = {
        Text(
            text = it.toString(),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}
