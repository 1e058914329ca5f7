/*
 * Fixed set of list display states: collapsed, expanded, or none.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews.data

sealed class BreakingNewsListStatus {
    data object Collapsed : BreakingNewsListStatus()
    data object Expanded : BreakingNewsListStatus()
    data object None : BreakingNewsListStatus()
}
