/*
 * Shows a paged list of paid and featured videos from the view model's uiState, and turns its
 * one-shot events into screen launches and toasts. VideoListScreen collects the state and forwards
 * clicks, load-more and scroll-done signals to the view model as VideoListUiRequest values.
 * HandleEvent listens to uiEvent and starts the matching activity through the manager's page
 * contracts. VideoListInternalScreen picks a view by WorkingState. VideoListLoadedView asks for
 * the next page once the list end is reached, and jumps to the top when the state asks for it,
 * then reports that jump back.
 */
package com.privovio.publicfeature.feature.media.view.video.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.extension.logVideoRecordOpened
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.model.manager.media.data.PaidMediaDetailPageContractInputData
import com.privovio.publicfeature.feature.media.model.manager.video.data.FeaturedVideoPlayerPageContractInputData
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.feature.media.view.video.common.VideoType
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListData
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListUiEvent
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListUiRequest
import com.privovio.publicfeature.feature.media.view.video.list.featured.FeaturedVideoItemView
import com.privovio.publicfeature.feature.media.view.video.list.paid.PaidVideoItemView
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun VideoListScreen(
    mobileAppId: Int,
    videoType: VideoType,
    modifier: Modifier = Modifier,
    viewModel: VideoListViewModel = koinViewModel<VideoListViewModel> {
        // Koin hands mobileAppId and videoType to the view model in this order, so they must match
        // the order its constructor expects.
        parametersOf(mobileAppId, videoType)
    }
) {

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started, so
    // updates made in the background are picked up when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // A click is logged to analytics before the view model sees it, so the log is written even
    // when no page contract is set and nothing opens.
    VideoListInternalScreen(
        videoListData = uiState.videoListData,
        isNeedScrollToLatest = uiState.isNeedScrollToLatest,
        workingState = uiState.workingState,
        modifier = modifier,
        onClickVideo = { videoItem ->
            analyticsAdapter.logVideoRecordOpened(videoItem.mediaId)
            viewModel.setUiRequest(request = VideoListUiRequest.ClickVideo(videoItem))
        },
        onLoadMore = {
            viewModel.setUiRequest(VideoListUiRequest.LoadMoreVideo)
        },
        onCompleteScroll = {
            viewModel.setUiRequest(VideoListUiRequest.OnCompleteScroll)
        }
    )

    // HandleEvent is composed next to the list rather than inside a branch, so events are still
    // handled whichever WorkingState is shown.
    HandleEvent(
        videoType = videoType,
        model = viewModel,
    )
}

@Composable
fun VideoListInternalScreen(
    videoListData: VideoListData,
    isNeedScrollToLatest: Boolean,
    workingState: WorkingState,
    onClickVideo: (videoItem: VideoItem) -> Unit,
    onLoadMore: () -> Unit,
    onCompleteScroll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Idle draws nothing at all, and Error shows ErrorView without passing on anything from the
    // error itself.
    when (workingState) {
        is WorkingState.Error -> ErrorView(
            modifier = modifier
        )
        WorkingState.Idle -> {
            /* no op */
        }
        WorkingState.Loading -> LoadingScreen(
            modifier = modifier
        )
        WorkingState.Loaded -> {
            VideoListLoadedView(
                videoListData = videoListData,
                isNeedScrollToLatest = isNeedScrollToLatest,
                modifier = modifier,
                onClickVideo = onClickVideo,
                onLoadMore = onLoadMore,
                onCompleteScroll = onCompleteScroll,
            )
        }
    }
}

@Composable
internal fun VideoListLoadedView(
    videoListData: VideoListData,
    isNeedScrollToLatest: Boolean,
    onClickVideo: (videoItem: VideoItem) -> Unit,
    onLoadMore: () -> Unit,
    onCompleteScroll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This one list state is shared by both effects below and by the LazyColumn, so scroll
    // position and the end-of-list check refer to the same list.
    val listState = rememberLazyListState()
    // Requests the next page once the list can no longer scroll forward.
    LaunchedEffect(key1 = listState.canScrollForward, videoListData.fetchStatus) {
        // Only HasMedia carries hasNextPage, so any other fetch status never requests a page.
        // Because the effect restarts on either key, a first page too short to fill the viewport
        // leaves canScrollForward false at once. Pages then keep loading until the list overflows
        // the screen or hasNextPage turns false.
        val fetchStatus = videoListData.fetchStatus as? MediaFetchStatus.HasMedia
        if (fetchStatus != null) {
            if (!listState.canScrollForward && fetchStatus.hasNextPage) {
                onLoadMore()
            }
        }
    }
    val videoItems = videoListData.videoList
    // Keying on the item count too means a scroll request that arrives while the list is empty
    // waits until items appear, instead of being dropped.
    LaunchedEffect(key1 = isNeedScrollToLatest, videoItems.size) {
        if (isNeedScrollToLatest) {
            if (videoItems.isNotEmpty()) {
                listState.scrollToItem(0)
                // onCompleteScroll runs only after scrollToItem returns, so the view model is told
                // the jump is done only once it has happened.
                onCompleteScroll.invoke()
            }
        }
    }
    LazyColumn(
        modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Rows are built by index with no stable key, so they are matched by position when the
        // list changes.
        items(videoItems.size) { index ->
            val videoItem = videoItems[index]
            // Both item kinds get the same full-width modifier and background, and differ only in
            // their row view.
            when (videoItem) {
                is VideoItem.Paid -> {
                    PaidVideoItemView(
                        videoItem,
                        onClickVideo,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ColorFF292929)
                    )
                }

                is VideoItem.Featured -> {
                    FeaturedVideoItemView(
                        item = videoItem,
                        onClickVideo,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ColorFF292929)
                    )
                }
            }
        }
    }
}

@Composable
private fun HandleEvent(
    videoType: VideoType,
    model: VideoListViewModel,
) {
    val context = LocalContext.current
    // With a Unit key the collector starts once and lives as long as this composable stays in
    // composition, not restarting on recomposition.
    LaunchedEffect(key1 = Unit) {
        model.uiEvent.collectLatest { uiEvent ->
            when (uiEvent) {
                is VideoListUiEvent.ClickVideo -> {
                    when (val item = uiEvent.item) {
                        is VideoItem.Paid -> {
                            // When the manager has no paid detail contract the click does nothing;
                            // otherwise only the mediaId is passed to the detail page.
                            model.manager.paidMediaDetailPageContract?.let {
                                it.createIntent(
                                    input = PaidMediaDetailPageContractInputData(
                                        mediaId = item.mediaId
                                    ),
                                    context = context
                                ).run {
                                    context.startActivity(this)
                                }
                            }
                        }
                        is VideoItem.Featured -> {
                            // The featured player gets the screen's videoType plus the item's url
                            // and title, unlike the paid page, which needs only mediaId.
                            model.manager.featuredVideoPlayerPageContract?.let {
                                it.createIntent(
                                    input = FeaturedVideoPlayerPageContractInputData(
                                        mediaId = item.mediaId,
                                        videoType = videoType,
                                        url = item.videoUrl,
                                        title = item.title
                                    ),
                                    context = context
                                ).run {
                                    context.startActivity(this)
                                }
                            }
                        }
                    }
                }
                is VideoListUiEvent.LoadVideoError -> {
                    // Load errors show as a toast with the event's message and do not change what
                    // the list shows.
                    context.toast(uiEvent.errorMessage)
                }
            }
        }
    }
}

/**
 * Previews the loaded branch with a default VideoListData and no-op callbacks, inside the app
 * theme.
 */
@Preview
@Composable
private fun PaidVideoListLoadedViewPreview() {
    PublicFeatureTheme {
        VideoListInternalScreen(
            videoListData = VideoListData(),
            isNeedScrollToLatest = false,
            workingState = WorkingState.Loaded,
            onClickVideo = {},
            onLoadMore = {},
            onCompleteScroll = {},
        )
    }
}
