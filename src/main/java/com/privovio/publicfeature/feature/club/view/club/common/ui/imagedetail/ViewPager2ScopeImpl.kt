/*
 * Reads the state's currentPosition on every access instead of holding its own copy.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

internal class ViewPager2ScopeImpl(
    private val state: ViewPager2State
) : ViewPager2Scope {

    override val currentPosition: Int
        get() = state.currentPosition
}
