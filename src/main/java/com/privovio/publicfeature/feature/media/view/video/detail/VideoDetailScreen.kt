/*
 * Builds the video detail screen: VideoDetailScreen asks its view model to fetch the given
 * content, passes the view model's one-off events to the host, re-checks overlay permission on
 * each resume, and draws the content along with the dialog that uiState.dialogState selects. User
 * input travels upward as VideoDetailUiAction values. MediaPlayerContent handles the
 * playback-speed sheet itself, and handleUiAction turns every other action into a
 * VideoDetailUiRequest, opens the stock page, or hands back and channel clicks to
 * onActivityAction. MediaPlayerContent keeps only the sheet state of its own and draws everything
 * else from the VideoDetailUiState it receives, which is how the preview renders it with default
 * values.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import android.content.Context
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.media.model.manager.contract.MediaStockPageContract
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.component.MediaAISummarySection
import com.privovio.publicfeature.feature.media.view.component.MediaPlaySpeedBottomSheet
import com.privovio.publicfeature.feature.media.view.component.MediaStockOpinionSection
import com.privovio.publicfeature.feature.media.view.video.detail.component.VideoDetailControlPanel
import com.privovio.publicfeature.feature.media.view.video.detail.component.YouTubeIFrameView
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailDialogState
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiAction
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiEvent
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiRequest
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiState
import com.privovio.publicfeature.feature.media.view.component.ChannelMediaItem
import com.privovio.publicfeature.feature.media.view.video.detail.dialog.VideoDetailDialog
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatElapsedTimeString
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

/** 16:9 播放器長寬比。 */
private const val VIDEO_ASPECT_RATIO = 16f / 9f

/**
 * 影片詳情的根 composable：串接 ViewModel 與事件，畫面交由 [MediaPlayerContent] 負責。
 */
@Composable
fun VideoDetailScreen(
    contentId: String,
    mediaType: MediaModel.MediaType,
    onActivityAction: (VideoDetailUiAction) -> Unit,
    onUiEvent: (VideoDetailUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: VideoDetailViewModel = koinViewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the whole screen, including the dialog below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keying the request on contentId and mediaType gives a new FetchData object only when one of
    // them changes, so the LaunchedEffect below restarts, and fetches again, only for a different
    // piece of content and not on ordinary recompositions.
    val data = remember(contentId, mediaType) {
        VideoDetailUiRequest.FetchData(contentId, mediaType)
    }
    LaunchedEffect(data) {
        viewModel.setUiRequest(data)
    }

    // VM → Activity 的單向事件
    LaunchedEffect(viewModel) {
        // The collector lives as long as this viewModel instance and hands each event straight to
        // the host. The callback is synchronous, so collectLatest has no earlier work to cancel.
        viewModel.uiEvent.collectLatest { event -> onUiEvent(event) }
    }

    // 回到前景時依 overlay 權限更新 dialog 狀態。
    OverlayPermissionEffect { dialogState ->
        viewModel.setUiRequest(VideoDetailUiRequest.SetDialogState(dialogState))
    }

    // Built again on every recomposition. It closes over the current viewModel, context and
    // onActivityAction, so each action reaches handleUiAction with up-to-date values.
    val onAction: (VideoDetailUiAction) -> Unit = { action ->
        handleUiAction(action, viewModel, context, onActivityAction)
    }

    // Receives onAction, but MediaPlayerContent filters it first, so the speed-sheet actions never
    // reach handleUiAction.
    MediaPlayerContent(
        uiState = uiState,
        onUiAction = onAction,
        modifier = modifier,
    )

    // Placed after the content so it sits above it. Dismissing resets the state to None, but the
    // next ON_RESUME sets OverlayPermission again if the permission is still missing.
    VideoDetailDialog(
        dialogState = uiState.dialogState,
        onDismiss = { viewModel.setUiRequest(VideoDetailUiRequest.SetDialogState(VideoDetailDialogState.None)) },
    )
}

/** 回到前景（RESUMED）時重新檢查 overlay 權限，回傳 dialog 狀態交由呼叫端更新。 */
@Composable
private fun OverlayPermissionEffect(onDialogStateChange: (VideoDetailDialogState) -> Unit) {
    val context = LocalContext.current
    // The effect fires on every transition to RESUMED, including the first. Returning from the
    // system settings screen therefore re-evaluates the permission without any explicit result
    // callback.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onDialogStateChange(resolveDialogStateByPermission(context))
    }
}

/** 有 overlay 權限 → None；無 → OverlayPermission。 */
private fun resolveDialogStateByPermission(context: android.content.Context): VideoDetailDialogState =
    if (Settings.canDrawOverlays(context)) {
        // Permission granted: this clears any overlay-permission dialog that is showing.
        VideoDetailDialogState.None
    } else {
        VideoDetailDialogState.OverlayPermission
    }

// region section: ui-actions-to-vm

/** 依 action 類型發對應的 ViewModel request，或處理純 Activity 關心的 action。 */
private fun handleUiAction(
    action: VideoDetailUiAction,
    viewModel: VideoDetailViewModel,
    context: android.content.Context,
    onActivityAction: (VideoDetailUiAction) -> Unit,
) {
    // Each branch either sends exactly one request to the view model, starts an activity directly,
    // or forwards the action to the host. None of them changes local UI state.
    when (action) {
        is VideoDetailUiAction.BindYouTubePlayer ->
            viewModel.setUiRequest(VideoDetailUiRequest.BindYouTubePlayer(action.youTubePlayer))

        // Tapping the player only toggles control visibility. Whether the controls hide again
        // later is up to the view model.
        VideoDetailUiAction.ClickPlayerArea ->
            viewModel.setUiRequest(VideoDetailUiRequest.ToggleControlVisibility)

        VideoDetailUiAction.ClickPlayPause ->
            viewModel.setUiRequest(VideoDetailUiRequest.TogglePlayPause)

        VideoDetailUiAction.ClickRewind ->
            viewModel.setUiRequest(VideoDetailUiRequest.Rewind)

        VideoDetailUiAction.ClickForward ->
            viewModel.setUiRequest(VideoDetailUiRequest.Forward)

        is VideoDetailUiAction.Seek ->
            viewModel.setUiRequest(VideoDetailUiRequest.SeekTo(action.seconds))

        is VideoDetailUiAction.SelectSpeed ->
            viewModel.setUiRequest(VideoDetailUiRequest.SetSpeed(action.speed))

        // 由 MediaPlayerContent 內的 modal sheet 自行開關；不發 ViewModel request。
        VideoDetailUiAction.ClickSpeedSheet,
        VideoDetailUiAction.DismissSpeedSheet,
            -> Unit

        is VideoDetailUiAction.ClickRecommendedMedia ->
            viewModel.setUiRequest(VideoDetailUiRequest.SwitchMedia(action.media))

        // The expanded state comes back through uiState.isAiSummaryExpanded, and
        // MediaAISummarySection reads it from there.
        VideoDetailUiAction.ClickExpandAiSummary ->
            viewModel.setUiRequest(VideoDetailUiRequest.ExpandAiSummary)

        is VideoDetailUiAction.ClickFullScreen ->
            viewModel.setUiRequest(VideoDetailUiRequest.SetFullScreen(action.isLandscape))

        is VideoDetailUiAction.ReportPlayerError ->
            viewModel.setUiRequest(VideoDetailUiRequest.ReportPlayerError(action.error))

        is VideoDetailUiAction.ClickStockOpinion -> {
            // Read from the view model's media manager on each click. When no contract is set, the
            // click does nothing.
            val stockPageContract = viewModel.mediaManager.stockPageContract
            if (stockPageContract != null) {
                val intent = stockPageContract.createIntent(
                    context,
                    MediaStockPageContract.ExtraData(
                        stockId = action.stockId,
                        stockName = action.stockName,
                    ),
                )
                // Started from the composition's context, so the stock page opens on top of the
                // current screen.
                context.startActivity(intent)
            }
        }

        // 純 Activity 行為（返回 / 開頻道）— 透傳給 Activity 處理。
        VideoDetailUiAction.ClickBack,
        is VideoDetailUiAction.ClickChannel,
            -> onActivityAction(action)
    }
}

// endregion

// region section: stateless-content

/**
 * 純 UI composable：不持有 ViewModel、不從 Context 取 koin。
 * 畫面資料由 [uiState] 傳入；互動透過 [onUiAction] 上拋（速度 sheet 的開關在此處理）。
 * 可直接用 @Preview 渲染。
 */
@Composable
private fun MediaPlayerContent(
    uiState: VideoDetailUiState,
    onUiAction: (VideoDetailUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Full-screen mode changes the layout only: it hides the top bar, the divider and the list,
    // and lets the player take all remaining height.
    val isFullScreen = uiState.isFullScreen
    val extensionColorScheme = LocalExtensionColorScheme.current

    // 速度 bottom sheet 顯示狀態。
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Scoped to this composition, so any sheet show or hide that is still running is cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // 攔截 sheet 的 open/close action 自己管 ModalBottomSheetState；不發 ViewModel request。
    val onSheetUiAction: (VideoDetailUiAction) -> Unit = { action ->
        when (action) {
            // Any child that receives onSheetUiAction, such as the control panel, can open the
            // sheet this way. With skipHalfExpanded the sheet moves straight from hidden to fully
            // expanded.
            VideoDetailUiAction.ClickSpeedSheet ->
                scope.launch { sheetState.show() }

            VideoDetailUiAction.DismissSpeedSheet ->
                scope.launch { sheetState.hide() }

            is VideoDetailUiAction.SelectSpeed -> {
                // The sheet closes and the choice still goes on to the view model through
                // SetSpeed. Hiding is launched first, but it runs in the coroutine while
                // onUiAction is called at once.
                scope.launch { sheetState.hide() }
                onUiAction(action)
            }

            else -> onUiAction(action)
        }
    }

    // The sheet layout wraps the whole screen, so the speed sheet also covers the player in
    // full-screen mode.
    ModalBottomSheetLayout(
        sheetContent = {
            MediaPlaySpeedBottomSheet(
                speeds = uiState.availablePlaySpeeds,
                currentSpeed = uiState.playSpeed,
                onSpeedSelected = { speed -> onSheetUiAction(VideoDetailUiAction.SelectSpeed(speed)) },
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        sheetBackgroundColor = extensionColorScheme.surfaceSecondary,
    ) {
    // Every child below receives onSheetUiAction rather than onUiAction, so speed-sheet actions
    // from anywhere in the tree are caught before they leave this composable.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(extensionColorScheme.surfacePrimary)
            .testTagWithResourceId("media_player_screen_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back arrow exists only outside full screen.
        if (!isFullScreen) {
            MediaPlayerTopBar(onUiAction = onSheetUiAction)
        }

        // weight(1f) is only valid here because the Box is a direct child of the Column. In full
        // screen it claims all the height left over, and the player fills it.
        Box(
            modifier = if (isFullScreen) Modifier.weight(1f) else Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            YouTubeIFrameView(
                onPlayerReady = { player ->
                    onSheetUiAction(VideoDetailUiAction.BindYouTubePlayer(player))
                },
                onDurationChanged = {},
                onVideoIdChanged = {},
                onPlayerError = { error ->
                    onSheetUiAction(VideoDetailUiAction.ReportPlayerError(error))
                },
                modifier = if (isFullScreen) {
                    // Full screen: the player stretches to the Box, whatever the aspect ratio.
                    Modifier.fillMaxSize()
                } else {
                    // Embedded mode: the height comes from the width, so a 360dp-wide screen gives
                    // a 202.5dp-tall player.
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(VIDEO_ASPECT_RATIO)
                },
            )
            // Declared after the player in the same Box, so the controls are drawn on top of the
            // video.
            VideoDetailControlPanel(
                mediaState = uiState.mediaState,
                currentSeconds = uiState.currentSeconds,
                durationSeconds = uiState.duration,
                playSpeed = uiState.playSpeed,
                isFullScreen = isFullScreen,
                isVisible = uiState.isControlVisible,
                onUiAction = onSheetUiAction,
            )
        }

        // The rest of the page exists only outside full screen. The list and its scroll position
        // are therefore dropped while in full screen.
        if (!isFullScreen) {
            Divider(color = extensionColorScheme.borderPrimary, thickness = 1.dp)

            // fillMaxSize takes the height left below the top bar, the player and the divider, and
            // the list scrolls within it.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    MediaInfoSection(uiState.currentMedia)
                }

                // AI 內容摘要：有資料才顯示。
                if (uiState.aiSummaries.isNotEmpty()) {
                    // The spacer sits inside the same item, so it disappears together with the
                    // section when there are no summaries.
                    item {
                        Spacer(Modifier.height(12.dp))
                        MediaAISummarySection(
                            summaries = uiState.aiSummaries,
                            isExpanded = uiState.isAiSummaryExpanded,
                            onExpandClick = { onSheetUiAction(VideoDetailUiAction.ClickExpandAiSummary) },
                        )
                    }
                }

                // 文章股票意見：有資料才顯示，位於 AI 內容摘要與頻道列之間。
                if (uiState.stockOpinions.isNotEmpty()) {
                    item {
                        Spacer(Modifier.height(16.dp))
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = extensionColorScheme.surfaceBackground1,
                            thickness = 8.dp,
                        )
                        MediaStockOpinionSection(
                            opinions = uiState.stockOpinions,
                            onItemClicked = { stockId, stockName ->
                                onSheetUiAction(VideoDetailUiAction.ClickStockOpinion(stockId, stockName))
                            },
                        )
                    }
                }

                // The channel block is always added. When the channel name is empty,
                // MediaChannelHeader draws nothing and only the two dividers remain.
                item {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = extensionColorScheme.surfaceBackground1,
                        thickness = 8.dp,
                    )
                    // The click lambda captures the uiState of this composition, so ClickChannel
                    // carries the media shown at that moment.
                    MediaChannelHeader(
                        media = uiState.currentMedia,
                        onClick = { onSheetUiAction(VideoDetailUiAction.ClickChannel(uiState.currentMedia)) },
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = extensionColorScheme.borderPrimary,
                        thickness = 1.dp,
                    )
                }

                item {
                    Text(
                        text = "更多單集",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = extensionColorScheme.textAndIconPrimary,
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 1.2.em,
                    )
                }

                // media.id is used as the lazy key, so ids must be unique within recommendedList,
                // because LazyColumn rejects duplicate keys. Stable keys also keep each row's
                // state attached to its item when the list changes.
                itemsIndexed(uiState.recommendedList, key = { _, media -> media.id }) { index, media ->
                    RecommendedMediaItem(
                        index = index,
                        media = media,
                        recommendedList = uiState.recommendedList,
                        onUiAction = onSheetUiAction,
                        state = uiState,
                        colorScheme = extensionColorScheme,
                    )
                }
            }
        }
    }
    }
}

// endregion

// region section: media-player-top-bar

@Composable
private fun MediaPlayerTopBar(onUiAction: (VideoDetailUiAction) -> Unit) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(extensionColorScheme.surfacePrimary)
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters here. clip comes before clickable so the ripple keeps the 4dp
        // corners, and the padding comes after clickable so the touch target is 8 + 24 + 8 = 40dp
        // while the icon stays 24dp.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable { onUiAction(VideoDetailUiAction.ClickBack) }
                .padding(8.dp)
                .size(24.dp)
                .testTagWithResourceId("media_player_back_button"),
            tint = extensionColorScheme.textAndIconPrimary,
        )
    }
}

/**
 * One recommended media row (the steps of the compiled-form MediaPlayerContentItem): a click is
 * forwarded as ClickRecommendedMedia; a divider follows every row but the last.
 */
@Composable
private fun RecommendedMediaItem(
    index: Int,
    media: MediaModel,
    recommendedList: List<MediaModel>,
    onUiAction: (VideoDetailUiAction) -> Unit,
    state: VideoDetailUiState,
    colorScheme: ExtensionColorScheme,
) {
    // The whole list is passed in only to read lastIndex. With three items lastIndex is 2, so rows
    // 0 and 1 get a divider and row 2 does not.
    ChannelMediaItem(media, { clickedMedia -> onUiAction(VideoDetailUiAction.ClickRecommendedMedia(clickedMedia)) })
    if (index < recommendedList.lastIndex) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = colorScheme.borderPrimary,
            thickness = 1.dp
        )
    }
}

@Composable
private fun MediaInfoSection(media: MediaModel) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // 發布時間 + 單集時長，一行顯示；空字串的部分略過
        val publishText = if (media.publishDate > 0L) {
            // publishDate is multiplied by 1000 before formatting, so the seconds value is passed
            // on as milliseconds. A zero or negative value produces no publish text.
            formatElapsedTimeString(media.publishDate * 1000L)
        } else ""
        // For example, a duration of 125 gives "2 分 05 秒", and a duration of 0 gives an empty
        // string, which is then dropped.
        val durationText = media.duration.toDurationChineseText()
        // Only the non-empty parts are kept and joined with two spaces. With no publish date and a
        // duration of 125, the line is just the duration text.
        val metaText = listOfNotNull(
            publishText.takeIf { it.isNotEmpty() },
            durationText.takeIf { it.isNotEmpty() },
        ).joinToString("  ")
        // When both parts are empty, neither the line nor its 8dp spacer is drawn, so the title
        // starts at the top of the section.
        if (metaText.isNotEmpty()) {
            Text(
                text = metaText,
                modifier = Modifier.testTagWithResourceId("media_player_meta_textView"),
                color = extensionColorScheme.textAndIconSecondary,
                fontSize = 13.textDp,
                lineHeight = 1.2.em,
            )
            Spacer(Modifier.height(8.dp))
        }

        // The title is always drawn, even when it is empty.
        Text(
            text = media.title,
            modifier = Modifier.testTagWithResourceId("media_player_title_textView"),
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 20.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.3.em,
        )
    }
}

/** 秒數轉中文時長：≤ 0 回空字串；< 1 小時回「M 分 SS 秒」；≥ 1 小時回「H 時 MM 分 SS 秒」。 */
private fun Long.toDurationChineseText(): String {
    if (this <= 0L) return ""
    // For example, 3725 seconds gives h = 1, m = 2 and s = 5, which formats as "1 時 02 分 05 秒".
    val h = this / 3600
    val m = (this % 3600) / 60
    val s = this % 60
    // Minutes and seconds are zero-padded to two digits. Hours, and minutes in the short form, are
    // not padded.
    return if (h > 0) "%d 時 %02d 分 %02d 秒".format(h, m, s) else "%d 分 %02d 秒".format(m, s)
}

@Composable
private fun MediaChannelHeader(media: MediaModel, onClick: () -> Unit) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // An empty channel name skips the whole row, including the click target and the icon.
    if (media.channel.isEmpty()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTagWithResourceId("media_player_channel_header_view"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty iconUrl becomes null, so no image is loaded and only the circular
        // surfaceSecondary background shows.
        AsyncImage(
            model = media.iconUrl.takeIf { it.isNotEmpty() },
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(extensionColorScheme.surfaceSecondary),
        )
        Spacer(Modifier.size(8.dp))
        Text(
            text = media.channel,
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }
}

// endregion

// region section: preview

@Preview(showSystemUi = true)
@Composable
private fun MediaPlayerContentPreview() {
    // The content is rendered with a default VideoDetailUiState and a no-op action handler. No
    // view model or Koin lookup is needed.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        MediaPlayerContent(
            uiState = VideoDetailUiState(),
            onUiAction = {},
        )
    }
}

// endregion
