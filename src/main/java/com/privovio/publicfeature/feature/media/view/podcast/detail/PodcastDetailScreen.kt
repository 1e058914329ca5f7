/*
 * Shows the podcast detail player screen and sends user input to a PodcastDetailViewModel. The
 * root composable asks the ViewModel to fetch data for the given channel and episode IDs. It also
 * passes ViewModel events outward and checks the overlay permission each time the screen resumes.
 * PodcastDetailContent draws the state and handles speed and description bottom-sheet actions
 * itself, using local state. Every other action goes through handleUiAction, which turns it into a
 * ViewModel request, starts another page, or passes it to the host Activity. Dialogs are drawn on
 * top, using the dialogState held in the ViewModel.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.extension.logPodcastFollowed
import com.privovio.publicfeature.feature.media.extension.logPodcastUnfollowed
import com.privovio.publicfeature.feature.media.model.manager.contract.MediaStockPageContract
import com.privovio.publicfeature.feature.media.model.manager.contract.PodcasterPageContract
import com.privovio.publicfeature.feature.media.view.component.MediaAISummarySection
import com.privovio.publicfeature.feature.media.view.component.MediaPlaySpeedBottomSheet
import com.privovio.publicfeature.feature.media.view.component.MediaStockOpinionSection
import com.privovio.publicfeature.feature.media.view.podcast.detail.component.PodcastChannelHeader
import com.privovio.publicfeature.feature.media.view.podcast.detail.component.PodcastDescriptionBottomSheet
import com.privovio.publicfeature.feature.media.view.podcast.detail.component.PodcastDetailTopBar
import com.privovio.publicfeature.feature.media.view.podcast.detail.component.PodcastPlayerHeader
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailDialogState
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiAction
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiEvent
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiRequest
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiState
import com.privovio.publicfeature.feature.media.view.podcast.detail.dialog.PodcastDetailDialog
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * 大播放器詳細頁 (Podcast) 的根 Composable，透過 ViewModel 組裝 UI。
 * 涵蓋播放器、AI 摘要、個股意見區塊、推薦集表及下方操作選單（倍速/集數描述）。
 *
 * @param trackId Podcast 頻道 ID。
 * @param episodeId Podcast 片段 ID。
 * @param onActivityAction 需由外層 Activity 處理的動作（例如返回與分享）。
 * @param onUiEvent 需由外層處理的 UI 事件。
 * @param modifier Compose 的 [Modifier]。
 * @param viewModel 由外部注入或透過 Koin 取得的 [PodcastDetailViewModel]。
 */
@Composable
fun PodcastDetailScreen(
    trackId: Long,
    episodeId: Long,
    onActivityAction: (PodcastDetailUiAction) -> Unit,
    onUiEvent: (PodcastDetailUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PodcastDetailViewModel = koinViewModel(),
) {
    // Lifecycle-aware collection stops while the screen is below STARTED, so the screen redraws
    // only from updates collected while it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on both IDs, so a new FetchData object is made only when one of the IDs changes. The
    // LaunchedEffect below then sends one fetch per ID pair, not one on every recomposition.
    val data = remember(trackId, episodeId) {
        PodcastDetailUiRequest.FetchData(trackId, episodeId)
    }

    // Restarts only when data changes, for example from (1, 5) to (1, 6). The same IDs do not
    // fetch again unless the screen leaves the composition and comes back.
    LaunchedEffect(data) {
        viewModel.setUiRequest(data)
    }

    // 監聽來自 ViewModel 的 UI 事件
    LaunchedEffect(viewModel) {
        // The effect is keyed on the ViewModel instance, so collection keeps running across
        // recompositions and restarts only when a different ViewModel is supplied.
        viewModel.uiEvent.collectLatest { event ->
            onUiEvent(event)
        }
    }

    // On each resume, the dialog state is overwritten from the permission check, so granting the
    // permission in system settings and coming back clears the dialog.
    OverlayPermissionEffect(
        onDialogStateChange = { dialogState ->
            viewModel.setUiRequest(PodcastDetailUiRequest.SetDialogState(dialogState))
        }
    )

    // These actions reach handleUiAction only after the bottom-sheet interceptor inside
    // PodcastDetailContent has let them through.
    PodcastDetailContent(
        uiState = uiState,
        onUiAction = { action ->
            handleUiAction(
                action = action,
                viewModel = viewModel,
                context = context,
                onActivityAction = onActivityAction,
            )
        },
        modifier = modifier,
    )

    // Drawn after the content, so the dialog sits on top of the page. Dismissing it always resets
    // the ViewModel to None.
    PodcastDetailDialog(
        dialogState = uiState.dialogState,
        onDismiss = {
            viewModel.setUiRequest(PodcastDetailUiRequest.SetDialogState(PodcastDetailDialogState.None))
        },
    )
}

/**
 * 於畫面 ON_RESUME 時檢查懸浮窗權限，並派發對應的 dialog state。
 *
 * @param onDialogStateChange 權限檢查後要寫回 ViewModel 的 dialog state。
 */
@Composable
private fun OverlayPermissionEffect(
    onDialogStateChange: (PodcastDetailDialogState) -> Unit,
) {
    val context = LocalContext.current

    // Fires on the first resume as well as on every later return to the foreground, so the check
    // runs at least once per visit.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onDialogStateChange(resolveDialogStateByPermission(context))
    }
}

/**
 * 依據裝置權限狀態決定應顯示的 dialog。
 *
 * @param context Android Context。
 * @return 對應的目標 dialog state。
 */
private fun resolveDialogStateByPermission(
    context: android.content.Context,
): PodcastDetailDialogState {
    // True when the app may draw over other apps; only then is no dialog needed.
    return if (Settings.canDrawOverlays(context)) {
        PodcastDetailDialogState.None
    } else {
        PodcastDetailDialogState.OverlayPermission
    }
}

/**
 * Podcast 大播放器內容頁，依 [PodcastDetailUiState] 渲染 UI 並轉發 UI 動作。
 */
@Composable
private fun PodcastDetailContent(
    uiState: PodcastDetailUiState,
    onUiAction: (PodcastDetailUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    // With skipHalfExpanded set, show() opens the sheet fully instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val scope = rememberCoroutineScope()

    // Which sheet to show is kept only in this composable, not in the ViewModel. Plain remember
    // keeps it across recompositions but not across configuration changes.
    var sheetType by remember { mutableStateOf<PodcastDetailSheetType>(PodcastDetailSheetType.None) }

    // 攔截底部選單相關動作，其餘轉交 onUiAction
    val handleSheetAction: (PodcastDetailUiAction) -> Unit = { action ->
        when (action) {
            // The type is set before show() so the right content is already in place while the
            // sheet animates in.
            PodcastDetailUiAction.ClickSpeedSheet -> {
                sheetType = PodcastDetailSheetType.Speed
                scope.launch { sheetState.show() }
            }
            // sheetType is left as it is, so the speed content stays visible during the hide
            // animation.
            PodcastDetailUiAction.DismissSpeedSheet -> {
                scope.launch { sheetState.hide() }
            }
            is PodcastDetailUiAction.SelectSpeed -> {
                // Hides the sheet and still forwards the action, so handleUiAction can turn it
                // into a SetSpeed request.
                scope.launch { sheetState.hide() }
                onUiAction(action)
            }
            is PodcastDetailUiAction.ClickEpisodeDescription -> {
                // The selected media is stored in the sheet type itself, so the description sheet
                // reads its text without a ViewModel round trip.
                sheetType = PodcastDetailSheetType.Description(action.media)
                scope.launch { sheetState.show() }
            }
            else -> {
                // Anything not about the sheets passes through unchanged to the handler given by
                // the caller.
                onUiAction(action)
            }
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            when (val currentSheetType = sheetType) {
                // None is treated like Speed, so the hidden sheet starts out holding the speed
                // picker.
                PodcastDetailSheetType.None, PodcastDetailSheetType.Speed -> {
                    MediaPlaySpeedBottomSheet(
                        speeds = uiState.availablePlaySpeeds,
                        currentSpeed = uiState.playSpeed,
                        onSpeedSelected = { speed ->
                            handleSheetAction(PodcastDetailUiAction.SelectSpeed(speed))
                        },
                    )
                }
                is PodcastDetailSheetType.Description -> {
                    // Closing this sheet only hides it; no action is sent, and sheetType is left
                    // as Description.
                    PodcastDescriptionBottomSheet(
                        description = currentSheetType.media.description,
                        onDismiss = {
                            scope.launch { sheetState.hide() }
                        },
                    )
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        sheetBackgroundColor = scheme.surfaceSecondary,
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(scheme.surfacePrimary)
                .testTagWithResourceId("podcast_detail_screen_view"),
        ) {
            // The top bar and player header get the intercepting handler, so sheet-opening clicks
            // from them open sheets instead of reaching handleUiAction.
            PodcastDetailTopBar(
                media = uiState.currentMedia,
                playSpeed = uiState.playSpeed,
                onUiAction = handleSheetAction,
            )

            Divider(color = scheme.borderPrimary, thickness = 1.dp)

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    PodcastPlayerHeader(
                        media = uiState.currentMedia,
                        mediaState = uiState.mediaState,
                        currentSeconds = uiState.currentSeconds,
                        durationSeconds = uiState.duration,
                        onUiAction = handleSheetAction,
                    )
                }

                // Each section is a single lazy item that includes its own spacing, and it is left
                // out entirely when its list is empty.
                if (uiState.aiSummaries.isNotEmpty()) {
                    item {
                        Spacer(Modifier.height(12.dp))
                        MediaAISummarySection(
                            summaries = uiState.aiSummaries,
                            isExpanded = uiState.isAiSummaryExpanded,
                            onExpandClick = {
                                onUiAction(PodcastDetailUiAction.ClickExpandAiSummary)
                            },
                        )
                    }
                }

                // An 8dp divider in the background color visually separates this section from the
                // player and summary above.
                if (uiState.stockOpinions.isNotEmpty()) {
                    item {
                        Spacer(Modifier.height(16.dp))
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = scheme.surfaceBackground1,
                            thickness = 8.dp,
                        )
                        MediaStockOpinionSection(
                            opinions = uiState.stockOpinions,
                            onItemClicked = { stockId, stockName ->
                                onUiAction(
                                    PodcastDetailUiAction.ClickStockOpinion(
                                        stockId = stockId,
                                        stockName = stockName,
                                    ),
                                )
                            },
                        )
                    }
                }

                // The channel header and the recommended title appear only when there are
                // recommendations, so an empty list hides the channel row too.
                if (uiState.recommendedList.isNotEmpty()) {
                    item {
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = scheme.surfaceBackground1,
                            thickness = 8.dp,
                        )
                        // The channel's trackId is passed through as is; handleUiAction ignores it
                        // unless it is above zero.
                        val channel = uiState.channel
                        PodcastChannelHeader(
                            channelName = channel.name,
                            iconUrl = channel.iconUrl,
                            isFollowed = channel.isFollowed,
                            onClick = {
                                onUiAction(
                                    PodcastDetailUiAction.ClickPodcaster(
                                        trackId = channel.trackId,
                                        trackName = channel.name,
                                    ),
                                )
                            },
                            onFollowClick = {
                                onUiAction(PodcastDetailUiAction.ClickFollow)
                            },
                        )
                        Text(
                            text = stringResource(R.string.public_feature_feature_media_podcast_detail_recommended_section_title),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                            color = scheme.textAndIconPrimary,
                            fontSize = 16.textDp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 1.2.em,
                        )
                    }
                    // Rows are keyed by media.id, so every id in recommendedList must be unique; a
                    // duplicate key makes LazyColumn throw.
                    itemsIndexed(
                        items = uiState.recommendedList,
                        key = { _, media -> media.id },
                    ) { index, media ->
                        PodcastEpisodeListItem(
                            index = index,
                            items = uiState.recommendedList,
                            handleAction = onUiAction,
                            uiState = uiState,
                            colors = scheme,
                        )
                    }
                }
            }
        }
    }
}

/**
 * 處理由 UI 元件發出的 Action；將需由 ViewModel 處理的動作轉發，
 * 並將需要 Context 介入的事件（如跳轉）在此攔截實作。
 */
private fun handleUiAction(
    action: PodcastDetailUiAction,
    viewModel: PodcastDetailViewModel,
    context: android.content.Context,
    onActivityAction: (PodcastDetailUiAction) -> Unit,
) {
    // Each branch either maps the action to one ViewModel request, starts an Activity through a
    // contract, or passes the action to the host.
    when (action) {
        // Play, rewind and forward carry no data here; the ViewModel decides the step size and the
        // toggle direction.
        PodcastDetailUiAction.ClickPlayPause -> viewModel.setUiRequest(PodcastDetailUiRequest.TogglePlayPause)
        PodcastDetailUiAction.ClickRewind -> viewModel.setUiRequest(PodcastDetailUiRequest.Rewind)
        PodcastDetailUiAction.ClickForward -> viewModel.setUiRequest(PodcastDetailUiRequest.Forward)
        is PodcastDetailUiAction.Seek -> viewModel.setUiRequest(PodcastDetailUiRequest.SeekTo(action.seconds))
        is PodcastDetailUiAction.SelectSpeed -> viewModel.setUiRequest(PodcastDetailUiRequest.SetSpeed(action.speed))
        is PodcastDetailUiAction.ClickRecommendedMedia -> viewModel.setUiRequest(PodcastDetailUiRequest.SwitchEpisode(action.media))
        // Expanding is only a request; isAiSummaryExpanded changes only when the ViewModel updates
        // the state.
        PodcastDetailUiAction.ClickExpandAiSummary -> viewModel.setUiRequest(PodcastDetailUiRequest.ExpandAiSummary)
        // The follow state is read before the toggle is requested, so the analytics event
        // describes what the click does. If isFollowed is true, an unfollow is logged and then
        // ToggleFollow flips it.
        PodcastDetailUiAction.ClickFollow -> {
            val isFollowed = viewModel.uiState.value.channel.isFollowed
            if (isFollowed) {
                analyticsAdapter.logPodcastUnfollowed("大播放器")
            } else {
                analyticsAdapter.logPodcastFollowed("大播放器")
            }
            viewModel.setUiRequest(PodcastDetailUiRequest.ToggleFollow)
        }
        // These are consumed by the sheet interceptor in PodcastDetailContent, so reaching this
        // branch does nothing.
        PodcastDetailUiAction.ClickSpeedSheet,
        PodcastDetailUiAction.DismissSpeedSheet,
        is PodcastDetailUiAction.ClickEpisodeDescription -> {
            // 已由 PodcastDetailContent 內部處理
        }
        is PodcastDetailUiAction.ClickStockOpinion -> {
            // If the contract is null or createIntent returns null, the safe calls end the chain
            // and no Activity starts.
            viewModel.mediaManager.stockPageContract
                ?.createIntent(
                    context,
                    MediaStockPageContract.ExtraData(
                        stockId = action.stockId,
                        stockName = action.stockName,
                    ),
                )
                ?.also(context::startActivity)
        }
        is PodcastDetailUiAction.ClickPodcaster -> {
            // Only a positive trackId opens the podcaster page; a trackId of 0 or below is
            // ignored.
            if (action.trackId > 0L) {
                viewModel.mediaManager.podcasterPageContract
                    ?.createIntent(
                        context,
                        PodcasterPageContract.ExtraData(
                            trackId = action.trackId,
                            trackName = action.trackName,
                        ),
                    )
                    ?.also(context::startActivity)
            }
        }
        // Back and share need the host Activity, so they are passed out unchanged.
        PodcastDetailUiAction.ClickBack,
        is PodcastDetailUiAction.ClickShare -> {
            onActivityAction(action)
        }
    }
}

/**
 * 預覽用的 Podcast 大播放器頁面。
 */
@Preview(showBackground = true)
@Composable
private fun PodcastDetailContentPreview() {
    // Previews the stateless content with a default state and a no-op handler, so no ViewModel or
    // Koin lookup is needed.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PodcastDetailContent(
            uiState = PodcastDetailUiState(),
            onUiAction = {},
        )
    }
}
