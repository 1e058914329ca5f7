/*
 * Shows one channel's page of videos. VideoChannelScreen gets a VideoChannelViewModel from Koin
 * with channelId as its parameter and collects its uiState. It passes that state to the stateless
 * VideoChannelContent and turns video taps and near-end scrolling into UiRequests sent back to the
 * view model. VideoChannelContent always draws the top bar, then picks a loading, list, error or
 * empty body from workingState. One-off uiEvents are collected separately by HandleEvent, which
 * opens the video detail screen or shows a toast.
 */
package com.privovio.publicfeature.feature.media.view.video.channel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.video.channel.component.VideoChannelHeader
import com.privovio.publicfeature.feature.media.view.video.channel.component.VideoChannelVideoItem
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelItem
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelUiEvent
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelUiRequest
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelUiState
import com.privovio.publicfeature.feature.media.view.video.detail.VideoDetailActivity
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailBundle
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/** 當清單距離最後一項小於或等於此數值時，嘗試拉取更多資料 */
private const val LOAD_MORE_PREFETCH_THRESHOLD = 3

/**
 * Lazy-list keys must be unique across the whole LazyColumn, so a video whose youtubeVideoId
 * equals this or SECTION_TITLE_KEY would clash with these fixed rows.
 */
private const val HEADER_KEY = "video_channel_header"

private const val SECTION_TITLE_KEY = "video_channel_section_title"

@Composable
fun VideoChannelScreen(
    channelId: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: VideoChannelViewModel = koinViewModel { parametersOf(channelId) }
) {
    // The lifecycle-aware collection stops while the lifecycle is below STARTED and resumes with
    // the latest value, so each new state recomposes the content.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Callbacks wrap the view model calls so VideoChannelContent takes only plain state and
    // lambdas and can be driven without a view model.
    VideoChannelContent(
        uiState = uiState,
        onBackClick = onBackClick,
        onClickVideo = { item ->
            viewModel.setUiRequest(VideoChannelUiRequest.ClickVideo(item))
        },
        onLoadMore = {
            viewModel.setUiRequest(VideoChannelUiRequest.LoadMore)
        },
        modifier = modifier
    )

    // Runs beside the content in the same composition; it draws nothing and only collects events.
    HandleEvent(viewModel = viewModel)
}

@Composable
fun VideoChannelContent(
    uiState: VideoChannelUiState,
    onBackClick: () -> Unit,
    onClickVideo: (VideoChannelItem) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorScheme.surfacePrimary)
    ) {
        VideoChannelTopBar(onBackClick = onBackClick)
        // The when has no else branch, so every WorkingState case is listed; Idle leaves only the
        // top bar on screen, and the Error payload is not read here.
        when (uiState.workingState) {
            WorkingState.Idle -> Unit
            WorkingState.Loading ->
                LoadingScreen(modifier = Modifier.fillMaxSize())

            WorkingState.Loaded ->
                VideoChannelLoadedView(
                    uiState = uiState,
                    onClickVideo = onClickVideo,
                    onLoadMore = onLoadMore
                )

            is WorkingState.Error ->
                ErrorView(
                    modifier = Modifier.fillMaxSize()
                )
        }
    }
}

@Composable
private fun VideoChannelTopBar(onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    val colorScheme = LocalExtensionColorScheme.current
    // The title is centered across the full bar width while the back icon is pinned to the start
    // of the same Box, on top of it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.public_feature_feature_media_video_channel_back),
            tint = colorScheme.textAndIconPrimary,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(24.dp)
                .clickable(
                    onClick = { onBackClick() }
                )
                .testTagWithResourceId("video_channel_back_button")
        )
        Text(
            text = stringResource(R.string.public_feature_feature_media_video_channel_title),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            color = colorScheme.textAndIconPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun VideoChannelLoadedView(
    uiState: VideoChannelUiState,
    onClickVideo: (VideoChannelItem) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    // derivedStateOf rereads layoutInfo on every scroll frame but notifies readers only when the
    // boolean flips. Example with 10 videos: totalItemsCount is 12 (header and section title
    // included), so it turns true once the last visible index reaches 12 - 1 - 3 = 8, the seventh
    // video. With no videos the count is 2, the limit is -2, and it is true at once.
    val shouldLoadMore by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            // Falls back to 0 when nothing has been laid out yet.
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // The count check keeps this false before the first layout, when totalItemsCount is 0.
            totalItemsCount > 0 &&
                lastVisibleItemIndex >= totalItemsCount - 1 - LOAD_MORE_PREFETCH_THRESHOLD
        }
    }

    // Keyed on the boolean and the video count, so onLoadMore fires on each false-to-true change
    // and again after a page is appended while the end is still in view.
    LaunchedEffect(shouldLoadMore, uiState.videos.size) {
        // If a load appends nothing, videos.size stays the same and the effect does not rerun, so
        // requests stop until the flag flips again. Nothing here blocks a repeat request while a
        // page is still loading.
        if (shouldLoadMore) {
            onLoadMore()
        }
    }

    // The 16dp vertical padding applies at both ends of the list, and the 12dp spacing applies
    // between every row, header included.
    LazyColumn(
        state = listState,
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header reads the channel fields straight from uiState, so it updates with each new
        // state.
        item(key = HEADER_KEY) {
            VideoChannelHeader(
                name = uiState.channelName,
                thumbnail = uiState.channelThumbnail,
                description = uiState.channelDescription
            )
        }
        item(key = SECTION_TITLE_KEY) {
        }
        // Keying rows by youtubeVideoId keeps each row's state when pages are appended. Compose
        // throws on duplicate keys, so the list must not repeat an id.
        items(
            items = uiState.videos,
            key = VideoChannelItem::youtubeVideoId
        ) { item ->
            VideoChannelVideoItem(
                item = item,
                onClickItem = onClickVideo
            )
        }
    }
}

/**
 * Stacks a divider, the padded title and a second divider, filling the available width.
 */
@Composable
internal fun VideoChannelSectionTitle(title: String, modifier: Modifier = Modifier) {
    val colorScheme = LocalExtensionColorScheme.current

    Column(modifier = modifier.fillMaxWidth()) {
        SectionDivider()
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            fontSize = 14.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em,
            color = colorScheme.textAndIconPrimary
        )
        SectionDivider()
    }
}

/**
 * A 1dp full-width line in the theme's primary border color.
 */
@Composable
private fun SectionDivider(modifier: Modifier = Modifier) {
    val colorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorScheme.borderPrimary)
    )
}

@Composable
private fun HandleEvent(viewModel: VideoChannelViewModel) {
    val context = LocalContext.current
    // The Unit key starts the collector once while HandleEvent stays composed. It is cancelled
    // when HandleEvent leaves composition and restarted when it returns.
    LaunchedEffect(key1 = Unit) {
        // collectLatest cancels an unfinished handler when a new event arrives; both handlers here
        // run without suspending, so each one finishes before the next event is taken.
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is VideoChannelUiEvent.ClickVideo -> {
                    // The detail screen is started from the composition's LocalContext with an
                    // intent built by VideoDetailActivity.createIntent.
                    context.startActivity(
                        VideoDetailActivity.createIntent(
                            context = context,
                            bundle = VideoDetailBundle(
                                contentId = event.item.youtubeVideoId,
                                mediaType = MediaModel.MediaType.VIDEO
                            )
                        )
                    )
                }
                is VideoChannelUiEvent.LoadVideoError -> {
                    // The error message is shown exactly as the event carries it.
                    context.toast(event.errorMessage)
                }
            }
        }
    }
}

@Composable
@Preview
private fun VideoChannelContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
