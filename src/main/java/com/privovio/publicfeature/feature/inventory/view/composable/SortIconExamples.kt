/*
 * Holds three fixed composable lambdas that draw the sort icon in its descending, ascending and
 * none states, one lambda per state.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.runtime.Composable

internal object SortIconExamples {
    val descendingSortIcon: @Composable () -> Unit = {
        SortIcon(sortState = SortState.Descending)
    }

    val ascendingSortIcon: @Composable () -> Unit = {
        SortIcon(sortState = SortState.Ascending)
    }

    val noneSortIcon: @Composable () -> Unit = {
        SortIcon(sortState = SortState.None)
    }
}
