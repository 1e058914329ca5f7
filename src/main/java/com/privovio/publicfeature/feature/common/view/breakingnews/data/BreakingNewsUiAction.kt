/*
 * User events from the breaking-news view: tapping the title, tapping the expand button, the view
 * being shown, and tapping an item.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews.data

sealed class BreakingNewsUiAction {
    data object OnClickTitle : BreakingNewsUiAction()
    data object OnClickExpandableButton : BreakingNewsUiAction()
    data object OnShowBreakingNews : BreakingNewsUiAction()
    /**
     * Carries the whole tapped row, so its url, source and ids reach whatever handles the click.
     */
    data class OnClickItem(val item: BreakingNewsItem) : BreakingNewsUiAction()
}
