package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.runtime.Composable

/**
 * One lambda per SortState (None, Ascending, Descending), each rendering SortIcon with that state.
 */
internal object ComposableSingletonsSortIconKt {
    val lambda576092026: @Composable (() -> Unit) = @Composable {
        SortIcon(sortState = SortState.None)
    }

    val lambda1665803694: @Composable (() -> Unit) = @Composable {
        SortIcon(sortState = SortState.Ascending)
    }

    val lambda1906584902: @Composable (() -> Unit) = @Composable {
        SortIcon(sortState = SortState.Descending)
    }
}
