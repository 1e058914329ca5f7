/*
 * Shows reactions in a full-size lazy column, one cell per reaction, and pages in more as the user
 * scrolls. A launched effect watches the list layout and calls the latest fetchMore near the end.
 * The caller is expected to grow reactions, which changes the total count and re-arms the trigger.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach

@Composable
fun ForumReactionDetailColumnV2(
    reactions: List<ForumReactionV2>,
    modifier: Modifier = Modifier,
    authorMemberId: Long = 0,
    fetchMore: () -> Unit = {}
) {
    val lazyColumListState = rememberLazyListState()
    // Lets the effect, started once, call the newest fetchMore passed on recomposition instead of
    // the one captured first.
    val currentFetchMore = rememberUpdatedState(fetchMore)
    LazyColumn(
        state = lazyColumListState,
        modifier = modifier.fillMaxSize()
    ) {
        items(reactions) { reaction ->
            ForumReactionCellV2(
                reaction,
                authorMemberId = authorMemberId
            )
        }
    }

    // Keyed on Unit, so it collects for the composable's lifetime; conflate plus the 250 ms delay
    // checks only the latest layout after each pause, skipping intermediate ones.
    LaunchedEffect(Unit) {
        var prevTotalCount = 0
        // Request more items once the last visible item is within 10 of the end,
        // at most once per total item count.
        snapshotFlow { lazyColumListState.layoutInfo }
            .conflate()
            .onEach { delay(250) }
            .onEach { layoutInfo ->
                val last = layoutInfo.visibleItemsInfo.lastOrNull()
                if (last != null) {
                    // With 30 items this fires once index 20 is visible; with 10 or fewer items,
                    // any visible item qualifies.
                    val isBottomArrived = last.index >= layoutInfo.totalItemsCount - 10
                    // If a fetch adds nothing, the count stays equal and no new request is made
                    // until it changes.
                    val hasNotFetch = prevTotalCount != layoutInfo.totalItemsCount
                    if (isBottomArrived && hasNotFetch) {
                        prevTotalCount = layoutInfo.totalItemsCount
                        currentFetchMore.value()
                    }
                }
            }
            .collect()
    }
}

@Preview
@Composable
private fun ForumReactionDetailColumnV2Preview() {
    PublicFeatureTheme {
        // Two identical reactions with the default author id and a no-op fetchMore.
        ForumReactionDetailColumnV2(
            reactions = listOf(
                ForumReactionV2(user = AuthorV2(name = "小明"), type = ForumReactionTypeV2.LIKE),
                ForumReactionV2(user = AuthorV2(name = "小明"), type = ForumReactionTypeV2.LIKE)
            )
        )
    }
}
