/*
 * Shows a scrolling list of live broadcasts for one mobile app ID and live type, driven by a view
 * model that Koin resolves with those two values as parameters. The stateful entry point reads the
 * view model's UI state and turns item clicks, reaching the list end and a finished scroll-to-top
 * into UiRequest calls. It also collects the view model's one-shot UiEvents to open a detail or
 * chat screen, or to show a toast. The stateless screen picks the error, loading, empty or list
 * content from the working state. The list asks for the next page when it cannot scroll further
 * and the fetch status reports another page. When the state asks, it jumps to the first item and
 * then reports back so the flag can be cleared.
 */
package com.privovio.publicfeature.feature.media.view.live.list

import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.extension.logVideoLiveOpened
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveType
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListData
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListUiEvent
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListUiRequest
import com.privovio.publicfeature.feature.media.view.live.list.featured.FeaturedLiveItemView
import com.privovio.publicfeature.feature.media.view.live.list.paid.PaidLiveItemView
import com.privovio.publicfeature.feature.media.model.manager.live.data.FeaturedLiveChatRoomPagerContractInputData
import com.privovio.publicfeature.feature.media.model.manager.media.data.PaidMediaDetailPageContractInputData
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateful entry point: all user actions go to the view model as requests, and the resulting state
 * flows back through uiState.
 */
@Composable
fun LiveListScreen(
    mobileAppId: Int,
    liveType: LiveType,
    modifier: Modifier = Modifier,
    viewModel: LiveListViewModel = koinViewModel { parametersOf(mobileAppId, liveType) }
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Every item click logs the analytics event first and then forwards the same item to the view
    // model.
    LiveListInternalScreen(
        liveType = uiState.liveType,
        liveListData = uiState.liveListData,
        isNeedScrollToLatest = uiState.isNeedScrollToLatest,
        workingState = uiState.workingState,
        onClickLiveItem = {
            analyticsAdapter.logVideoLiveOpened(mediaId = it.mediaId)
            viewModel.setUiRequest(
                request = LiveListUiRequest.ClickLiveItem(
                    item = it
                )
            )
        },
        onLoadMore = {
            viewModel.setUiRequest(
                request = LiveListUiRequest.LoadMoreLive
            )
        },
        onCompleteScroll = {
            viewModel.setUiRequest(
                request = LiveListUiRequest.OnCompleteScroll
            )
        },
        modifier = modifier
    )
    // Event handling sits beside the content, so navigation and toasts are handled only while this
    // screen is in composition.
    HandleEvent(viewModel = viewModel)
}

@Composable
fun LiveListInternalScreen(
    liveType: LiveType,
    liveListData: LiveListData,
    isNeedScrollToLatest: Boolean,
    workingState: WorkingState,
    onClickLiveItem: (LiveItem) -> Unit,
    onLoadMore: () -> Unit,
    onCompleteScroll: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Idle draws nothing at all, so the area stays blank until loading starts.
    when (workingState) {
        is WorkingState.Error -> {
            ErrorView(modifier = modifier)
        }
        WorkingState.Idle -> Unit

        WorkingState.Loading -> {
            LoadingScreen(modifier = modifier)
        }

        WorkingState.Loaded -> {
            // A loaded but empty list shows a type-specific message instead of an empty
            // LazyColumn.
            if (liveListData.liveItemList.isEmpty()) {
                LiveListLoadedEmptyView(liveType = liveType, modifier = modifier)
            } else {
                LiveListLoadedView(
                    liveListData = liveListData,
                    isNeedScrollToLatest = isNeedScrollToLatest,
                    onClickLiveItem = onClickLiveItem,
                    onLoadMore = onLoadMore,
                    onCompleteScroll = onCompleteScroll,
                    modifier = modifier
                )
            }
        }
    }
}

@Composable
internal fun LiveListLoadedView(
    liveListData: LiveListData,
    isNeedScrollToLatest: Boolean,
    onClickLiveItem: (LiveItem) -> Unit,
    onLoadMore: () -> Unit,
    onCompleteScroll: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll position is remembered across recompositions but resets if this view leaves
    // composition, for example after switching to the empty or error state.
    val listState = rememberLazyListState()
    // Restarts whenever scrollability flips or the fetch status changes. When the user reaches the
    // bottom, canScrollForward turns false and a page is requested. When that page arrives, the
    // new status re-runs the check. A page too short to fill the screen is never scrollable, so it
    // triggers the next load at once.
    LaunchedEffect(key1 = listState.canScrollForward, key2 = liveListData.fetchStatus) {
        // Statuses other than HasMedia carry no paging information, so no load is attempted.
        val hasMedia = liveListData.fetchStatus as? MediaFetchStatus.HasMedia ?: return@LaunchedEffect
        if (!listState.canScrollForward && hasMedia.hasNextPage) {
            onLoadMore()
        }
    }

    // Keyed on the list size as well, so a pending scroll request still runs once items arrive. If
    // onCompleteScroll did not clear the flag, every later size change would jump back to the top.
    LaunchedEffect(key1 = isNeedScrollToLatest, key2 = liveListData.liveItemList.size) {
        if (isNeedScrollToLatest && liveListData.liveItemList.isNotEmpty()) {
            listState.scrollToItem(0)
            onCompleteScroll()
        }
    }

    // The interop connection lets scrolling here cooperate with a View-system parent that also
    // handles nested scrolling.
    LazyColumn(
        modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each element is drawn by its subtype, and both views share the same click callback.
        items(liveListData.liveItemList) { videoItem ->
            when (videoItem) {
                is LiveItem.Paid -> {
                    PaidLiveItemView(
                        item = videoItem,
                        onClickItem = onClickLiveItem,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                is LiveItem.Featured -> {
                    FeaturedLiveItemView(
                        item = videoItem,
                        onClickItem = onClickLiveItem,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

@Composable
internal fun LiveListLoadedEmptyView(
    liveType: LiveType,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // White text is used regardless of the light or dark theme.
        Text(
            text = getEmptyText(liveType),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Marked composable because stringResource reads resources from the composition. LiveType.None
 * gets no message.
 */
@Composable
private fun getEmptyText(liveType: LiveType): String {
    return when (liveType) {
        LiveType.None -> ""
        LiveType.Paid -> stringResource(R.string.public_feature_feature_media_paid_live_list_empty)
        LiveType.Featured -> stringResource(R.string.public_feature_feature_media_featured_live_list_empty)
    }
}

/**
 * Turns one-shot view model events into side effects that need an Android Context: starting
 * activities and showing toasts.
 */
@Composable
private fun HandleEvent(
    viewModel: LiveListViewModel
) {
    val context = LocalContext.current
    // Keyed on Unit, so the collection starts once when this enters composition and is cancelled
    // when it leaves. collectLatest cancels work on an earlier event if a newer one arrives.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { uiEvent ->
            when (uiEvent) {
                is LiveListUiEvent.ClickLive -> {
                    when (val item = uiEvent.item) {
                        is LiveItem.Paid -> {
                            // When the manager, the contract or the intent is null,
                            // return@collectLatest skips only this event, and collection keeps
                            // running.
                            val intent = viewModel
                                .manager
                                ?.paidMediaDetailPageContract
                                ?.createIntent(
                                    context,
                                    PaidMediaDetailPageContractInputData(
                                        mediaId = item.mediaId
                                    )
                                ) ?: return@collectLatest
                            // Started from the composition's context, so the new activity stacks
                            // on the current task.
                            context.startActivity(intent)
                        }
                        is LiveItem.Featured -> {
                            // Navigate to livechat.
                            val startTime = item.startTime ?: return@collectLatest
                            // The chat room needs both times, so a null start or end time ends
                            // handling of this event with no navigation.
                            val endTime = item.endTime ?: return@collectLatest
                            val intent = viewModel
                                .manager
                                ?.featuredLiveChatRoomPagerContract
                                ?.createIntent(
                                    context,
                                    FeaturedLiveChatRoomPagerContractInputData(
                                        mediaId = item.mediaId,
                                        title = item.title,
                                        startTime = startTime,
                                        endTime = endTime
                                    )
                                ) ?: return@collectLatest
                            context.startActivity(intent)
                        }
                    }
                }
                is LiveListUiEvent.LoadLiveError -> {
                    // The error message comes from the view model event unchanged.
                    context.toast(message = uiEvent.errorMessage)
                }
            }
        }
    }
}

/**
 * Shows the loaded list with two identical paid items and a status that reports another page. All
 * callbacks are no-ops, so load-more does nothing here.
 */
@PreviewLightDark
@Composable
private fun PaidLiveListLoadedViewPreview() {
    PublicFeatureTheme {
        val paidItem = LiveItem.Paid(
            mediaId = 0,
            previewImageUrl = "https://images.example/thumbnail.png",
            title = "苦苦等待的房東打出來的大公仔及會到底是發生什麼鬼事呢？",
            viewerCount = 1000,
            startTime = null,
            endTime = null,
            liveStatus = LiveStatus.NotLive,
            hasAuth = false,
            tags = emptyList(),
            authorName = "",
            price = 1000
        )
        LiveListLoadedView(
            liveListData = LiveListData(
                fetchStatus = MediaFetchStatus.HasMedia.PaidMediaStatus(pageCursor = null, hasNextPage = true),
                liveItemList = listOf(paidItem, paidItem)
            ),
            isNeedScrollToLatest = false,
            onClickLiveItem = {},
            onLoadMore = {},
            modifier = Modifier,
            onCompleteScroll = {

            }
        )
    }
}

/**
 * Shows the paid-type empty message centred in a full-size box.
 */
@Preview
@Composable
private fun LiveListLoadedEmptyViewPreview() {
    PublicFeatureTheme {
        LiveListLoadedEmptyView(
            liveType = LiveType.Paid,
            modifier = Modifier.fillMaxSize()
        )
    }
}
