/*
 * Two request kinds: loading news, with an expandable flag and min and max counts, and toggling
 * list status, which carries only the two counts.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews.data

sealed class BreakingNewsUiRequest {
    data class LoadNews(
        val isExpandable: Boolean,
        val minNewsCounts: Int,
        val maxNewsCounts: Int,
    ) : BreakingNewsUiRequest()

    data class ToggleNewsListStatus(
        val minNewsCounts: Int,
        val maxNewsCounts: Int,
    ) : BreakingNewsUiRequest()
}
