/*
 * Renders the block-list screen: a top bar with a back button and title above a LazyColumn of
 * blocked-user cards. While workingState is Loading, a full-screen spinner is drawn over
 * everything. Paging is driven from inside the list. blocklistContent ends the list with either a
 * progress footer or an invisible trigger item whose effect calls onLoadMore, so more data is
 * requested once the end of the list is composed. Every user action goes straight up as a
 * callback, and the only state held here is the remembered scroll position.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.usecase.forum.user.data.BlockedUser
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.personal.blocklist.component.BlockedUserRow
import com.privovio.publicfeature.feature.common.view.personal.blocklist.data.BlockListUiState

/**
 * Adds one BlockedUserRow per user, then exactly one trailing item chosen by isLoadingMore. For
 * example, with users empty and isLoadingMore false, only the trigger item exists, so it is
 * composed at once and onLoadMore runs. If the caller then sets isLoadingMore to true, the footer
 * takes its place. When new users arrive with isLoadingMore false, the trigger returns and fires
 * again if it is still on screen.
 */
internal fun LazyListScope.blocklistContent(
    users: List<BlockedUser>,
    isLoadingMore: Boolean,
    onClickUnblock: (Long) -> Unit,
    onLoadMore: () -> Unit
) {

    items(users) { blockedUser ->
        BlockedUserRow(
            user = blockedUser,
            onClickUnblock = onClickUnblock
        )

    }

    if (isLoadingMore) {
        // While a page loads, the footer replaces the trigger, so onLoadMore cannot fire again
        // until isLoadingMore returns to false.
        item {
            LoadMoreFooter()
        }
    } else {
        item {
            // The effect starts when this item enters composition, which in a LazyColumn happens
            // as the list end nears the viewport. It restarts when users changes while the item
            // stays composed.
            LaunchedEffect(key1 = users) {
                onLoadMore()
            }
        }
    }

}

/**
 * Shows a 24dp spinner centred in a full-width box at least 40dp tall, in the same RGB colour as
 * the unblock button.
 */
@Composable
private fun LoadMoreFooter(
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(40.dp)
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color(65, 105, 225),
            strokeWidth = 2.dp,
        )
    }
}

// ── Content ──

@Composable
internal fun BlockListContent(
    state: BlockListUiState,
    onClickBack: () -> Unit,
    onClickUnblock: (Long) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recompositions caused by new pages or by the
    // overlay toggling.
    val listState = rememberLazyListState()

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {

            // ── Top Bar ──
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            ) {
                IconButton(onClick = onClickBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint = Color.Unspecified,
                    )
                }
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.forum_block_list_title),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = Color.Unspecified,
                )
            }
            Spacer(Modifier.height(16.dp))

            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            ) {

                blocklistContent(
                    users = state.users,
                    isLoadingMore = state.isLoadingMore,
                    onClickUnblock = onClickUnblock,
                    onLoadMore = onLoadMore
                )

            }
        }

        // ── Loading overlay ──
        if (state.workingState == WorkingState.Loading) {
            // Declared after the Column inside the same Box, so it is drawn on top of both the bar
            // and the list.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}

// ── Preview ──

@Composable
@Preview(showBackground = true)
private fun BlockListContentPreview() {
    // Four sample users with isLoadingMore at its default false, so the list ends with the
    // trigger, whose onLoadMore does nothing here.
    BlockListContent(
        state = BlockListUiState(
            users = listOf(
                BlockedUser(1, "範例帳號一", "", 16, true),
                BlockedUser(2, "範例帳號二", "", 12, true),
                BlockedUser(3, "AAA", "", 5, false),
                BlockedUser(4, "BBB", "", 5, false),
            ),
            hasMore = false,
        ),
        onClickBack = {},
        onClickUnblock = {},
        onLoadMore = {},
    )
}

@Composable
@Preview(showBackground = true)
private fun BlockListContentEmptyPreview() {
    // The default users list is empty, so the list holds only the trigger item and the area below
    // the bar stays white.
    BlockListContent(
        state = BlockListUiState(
            hasMore = false,
        ),
        onClickBack = {},
        onClickUnblock = {},
        onLoadMore = {},
    )
}
