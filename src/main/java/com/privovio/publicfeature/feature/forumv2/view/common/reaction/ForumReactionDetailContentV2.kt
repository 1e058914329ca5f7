/*
 * Renders a reaction-detail panel: a small handle bar, a scrollable tab row with one tab per
 * reaction type (icon plus count), and a horizontal pager whose pages list the reactions of that
 * type. A single PagerState links the parts: tabs read currentPage for selection and targetPage
 * for the underline, a tab click animates the pager, and a swipe moves the selection. Tab counts
 * come from the reactions list, while page contents are looked up by type in reactionsMap, so the
 * two inputs are independent. Two previews feed it fixed sample data built by the private helpers
 * at the end.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.toCompactFormat

import kotlinx.coroutines.launch

/**
 * 表态详情内容：顶部指示条 + Tab + HorizontalPager
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ForumReactionDetailContentV2(
    reactions: List<Pair<ForumReactionTypeV2, Int>>,
    reactionsMap: Map<ForumReactionTypeV2, List<ForumReactionV2>>,
    modifier: Modifier = Modifier,
    authorMemberId: Long = 0L,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 16.textDp,
    onFetchMore: (ForumReactionTypeV2) -> Unit = {}
) {
    // BoxWithConstraints exposes maxHeight, the height allowed by the parent, so the panel can be
    // capped relative to the space it is given.
    BoxWithConstraints {
        // The column wraps its content but never exceeds 85% of the available height. For example,
        // with 800dp available it stops at 680dp, and the pager's weight(1f) then shares whatever
        // height is left after the handle and tab row.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .sizeIn(
                    minHeight = 1.dp,
                    maxHeight = maxHeight * 0.85f
                )
                .background(backgroundColor)
        ) {
            // Indicator
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp),
                contentAlignment = Alignment.Center
            ) {
                // A 29 by 4 dp bar with a CircleShape background, centered in a 20dp strip, so it
                // draws as a rounded pill; it has no gesture handling here.
                Box(
                    modifier = Modifier
                        .size(width = 29.dp, height = 4.dp)
                        .background(
                            color = LocalExtensionColorScheme.current.textAndIconSecondary,
                            shape = CircleShape
                        )
                )
            }

            // The scope is tied to this composition, so a page animation started by a tab click is
            // cancelled if the panel leaves the screen.
            val coroutineScope = rememberCoroutineScope()
            // The page count is read from the reactions list, so there is exactly one page per tab
            // and pages line up with tabs by index.
            val pagerState = rememberPagerState(pageCount = { reactions.size })

            // Tab Row
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Bottom border
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(LocalExtensionColorScheme.current.borderPrimary)
                        .align(Alignment.BottomStart)
                )

                // Selection follows currentPage, which changes only once a page settles, while the
                // underline below follows targetPage, so the underline jumps to the destination
                // tab as soon as a scroll toward it begins.
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = Color.Transparent,
                    edgePadding = 16.dp,
                    indicator = { tabPositions ->
                        Box(
                            modifier = Modifier
                                .tabIndicatorOffset(tabPositions[pagerState.targetPage])
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(LocalExtensionColorScheme.current.borderTheme)
                        )
                    },
                    divider = {}
                ) {
                    // Tabs are built in the list's order, and that index is also the page index
                    // used by the pager and by reactionsMap lookups.
                    reactions.forEachIndexed { index, (type, count) ->
                        Tab(
                            selected = index == pagerState.currentPage,
                            onClick = {
                                coroutineScope.launch {
                                    // animateScrollToPage suspends until the animation finishes,
                                    // which is why it runs inside a launched coroutine rather than
                                    // directly in the click handler.
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            modifier = Modifier.sizeIn(minHeight = 38.dp)
                        ) {
                            // The icon and count sit 4dp apart and are centered vertically, inside
                            // a tab at least 38dp tall.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                // forumReactionPainterV2 picks the icon for this tab's reaction
                                // type.
                                Image(
                                    painter = forumReactionPainterV2(reactionType = type),
                                    contentDescription = "forum reaction icon",
                                    modifier = Modifier.size(18.dp)
                                )
                                // The count shown is the number paired with the type in reactions,
                                // passed through toCompactFormat, not the size of the list in
                                // reactionsMap. With the first preview's data, LIKE shows 128
                                // while its page holds three entries.
                                Text(
                                    text = count.toCompactFormat(),
                                    color = textColor,
                                    fontSize = fontSize
                                )
                            }
                        }
                    }
                }
            }

            // Pager Content
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) { pageIndex ->
                val type = reactions.getOrNull(pageIndex)?.first ?: ForumReactionTypeV2.NONE
                // A type with no entry in the map gives an empty page instead of a failure. An
                // index outside the list resolves to NONE first and then to whatever the map holds
                // for NONE.
                val forumReactions = reactionsMap[type] ?: emptyList()
                // The fetch-more callback is bound to this page's type, so the caller learns which
                // tab needs more data whenever the column triggers it.
                ForumReactionDetailColumnV2(
                    reactions = forumReactions,
                    authorMemberId = authorMemberId,
                    fetchMore = { onFetchMore(type) }
                )
            }
        }
    }
}

// --- Previews ---

@Preview(showBackground = true, name = "V1 Model - With Author")
@Composable
private fun ForumReactionDetailContentV2Preview() {
    // remember keeps the sample list from being rebuilt on every recomposition of the preview.
    val sampleReactions = remember { getPreviewReactions() }
    // The map holds entries for the same four types as the sample list, so every tab has a
    // non-empty page.
    val sampleMap = remember { getPreviewReactionsMap() }

    // The theme provides LocalExtensionColorScheme, which the default colors and the divider,
    // indicator and handle read.
    PublicFeatureTheme {
        // authorMemberId 1L matches none of the sample member ids, which run from 100 to 105.
        ForumReactionDetailContentV2(
            reactions = sampleReactions,
            reactionsMap = sampleMap,
            authorMemberId = 1L
        )
    }
}

/**
 * This preview shows two tabs whose counts equal their list sizes: LIKE has 3 and RICH has 1.
 */
@Preview(showBackground = true, name = "V2 Model - With Author")
@Composable
private fun ForumReactionDetailContentV2WithAuthorPreview() {
    // Only LIKE and RICH appear here, so the LAUGH and SHOCK lists in the shared map are never
    // shown.
    val sampleReactions = listOf(
        ForumReactionTypeV2.LIKE to 3,
        ForumReactionTypeV2.RICH to 1
    )

    // The theme wrapper is the same as in the first preview, so only the data differs between the
    // two.
    PublicFeatureTheme {
        // The map is built inline without remember, so it is recreated on each recomposition of
        // this preview.
        ForumReactionDetailContentV2(
            reactions = sampleReactions,
            reactionsMap = getPreviewReactionsMap(),
            authorMemberId = 1L
        )
    }
}
/**
 * 取得預覽用表態資料
 */
private fun getPreviewReactions(): List<Pair<ForumReactionTypeV2, Int>> = listOf(
    ForumReactionTypeV2.LIKE to 128,
    ForumReactionTypeV2.LAUGH to 56,
    ForumReactionTypeV2.RICH to 34,
    ForumReactionTypeV2.SHOCK to 12
)

/**
 * 取得預覽用表態詳情資料
 */
private fun getPreviewReactionsMap(): Map<ForumReactionTypeV2, List<ForumReactionV2>> = mapOf(
    ForumReactionTypeV2.LIKE to listOf(
        ForumReactionV2(
            user = AuthorV2(memberId = 100, name = "投資達人", level = 15, isKol = true),
            type = ForumReactionTypeV2.LIKE
        ),
        ForumReactionV2(
            user = AuthorV2(memberId = 101, name = "股市小白", level = 5, isKol = false),
            type = ForumReactionTypeV2.LIKE
        ),
        ForumReactionV2(
            user = AuthorV2(memberId = 102, name = "市場分析師", level = 20, isKol = true),
            type = ForumReactionTypeV2.LIKE
        )
    ),
    ForumReactionTypeV2.LAUGH to listOf(
        ForumReactionV2(
            user = AuthorV2(memberId = 103, name = "快樂投資人", level = 10, isKol = false),
            type = ForumReactionTypeV2.LAUGH
        )
    ),
    ForumReactionTypeV2.RICH to listOf(
        ForumReactionV2(
            user = AuthorV2(memberId = 104, name = "財富自由", level = 25, isKol = true),
            type = ForumReactionTypeV2.RICH
        )
    ),
    ForumReactionTypeV2.SHOCK to listOf(
        ForumReactionV2(
            user = AuthorV2(memberId = 105, name = "驚訝貓", level = 8, isKol = false),
            type = ForumReactionTypeV2.SHOCK
        )
    )
)
