/*
 * Draws the 2dp underline for the reaction-detail tab row, coloured by the tab the pager is
 * heading to. Page 0 is the all-reactions tab with the rise text colour, and page n maps to
 * reactions[n - 1], whose type picks the colour via getUserActionColorBy.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getUserActionColorBy
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 互動詳細資料分頁的選取指示條
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun forumReactionDetailTabIndicator(
    pagerState: PagerState,
    reactions: List<Pair<ForumReactionType, Int>>
): @Composable (List<TabPosition>) -> Unit = { tabPositions ->
    val selectedIndex = pagerState.targetPage
    val selectedTabAction = when (selectedIndex) {
        // targetPage is read instead of currentPage, so the colour and position switch to the
        // destination while a scroll is still running.
        0 -> LocalExtensionColorScheme.current.textAndIconRise//全部的 color code
        else -> reactions.getOrElse(selectedIndex - 1) {
            // An out-of-range page falls back to NONE: with two reactions, page 3 looks up index 2
            // and gets NONE's colour. The count in each pair is not used here, and tabPositions
            // must still hold an entry for selectedIndex.
            Pair(
                ForumReactionType.NONE,
                0
            )
        }.let { item ->
            getUserActionColorBy(
                reactionType = item.first
            )
        } //每個reaction tab的 color code
    }
    Box(
        Modifier
            .tabIndicatorOffset(tabPositions[selectedIndex])
            .fillMaxWidth()
            .height(2.dp)
            .background(color = selectedTabAction)
    )
}
