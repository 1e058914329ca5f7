/*
 * Immutable screen snapshot; before anything loads it shows every tab, with Store selected and a
 * zero balance.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.root

internal data class UiState(
    val pPoint: Long = 0L,
    val showingError: Boolean = false,
    val tabs: List<PPointTab> = PPointTab.values(),
    val selectedTab: PPointTab = PPointTab.Store,
    val isUnderReview: Boolean = false
)
