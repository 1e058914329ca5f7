/*
 * Lists the sort states that SortIcon maps to arrow fills.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

/**
 * 排序狀態
 */
enum class SortState {
    None,
    Ascending,
    Descending
}
