/*
 * Three fixed composable lambdas each draw SortIcon in one state: None, Ascending or Descending.
 * Each is created once as an object value.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.runtime.Composable

internal object SortIconPerStateExamples {
    val noneSortIcon: @Composable (() -> Unit) = @Composable {
        SortIcon(sortState = SortState.None)
    }

    val ascendingSortIcon: @Composable (() -> Unit) = @Composable {
        SortIcon(sortState = SortState.Ascending)
    }

    val descendingSortIcon: @Composable (() -> Unit) = @Composable {
        SortIcon(sortState = SortState.Descending)
    }
}
