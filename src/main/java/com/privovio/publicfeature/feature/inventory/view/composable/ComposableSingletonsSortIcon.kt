/*
 * Holds three fixed composable lambdas that draw the sort icon in its descending, ascending and
 * none states, one lambda per state.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSortIcon {
    val `lambda$1906584902`: @Composable () -> Unit = {
        SortIcon(sortState = SortState.Descending)
    }

    val `lambda$-1665803694`: @Composable () -> Unit = {
        SortIcon(sortState = SortState.Ascending)
    }

    val `lambda$-576092026`: @Composable () -> Unit = {
        SortIcon(sortState = SortState.None)
    }
}
