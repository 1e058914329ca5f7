/*
 * Shows one KOL's opinions on one stock. The screen has a top bar, a pinned trend chart with
 * sentiment tabs, and a scrolling list of opinion summaries. The outer composable collects the
 * view model's state, asks it to fetch data on each resume, and sends every UI action to
 * handleUiAction, which turns the action into a view model request, an analytics log or an
 * activity launch. The inner composables only render state and report back two things: scroll
 * position, which drives the chart highlight, and which kind of divider is on top. Chart taps
 * scroll the list through index math that assumes the chart is list item 0.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logStkKolOpinionSentimentTabSwitched
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.kolchannel.KolChannelPageContract
import com.privovio.publicfeature.feature.common.model.manager.kolresource.KolOpinionResourcePageContract
import com.privovio.publicfeature.feature.common.view.stockkolopinion.StockKolOpinionSummaryDivider
import com.privovio.publicfeature.feature.common.view.stockkolopinion.StockKolOpinionSummaryItem
import com.privovio.publicfeature.feature.common.view.stockkolopinion.StockKolTrendChartWithSentimentTabRow
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSummaryItemType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.getEventParam
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiAction
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiRequest
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiState
import com.privovio.publicfeature.ui.foundation.component.common.FiveSlotBar
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.dpToPx
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun StockKolOpinionDetailScreen(
    stockId: String,
    kolId: Long,
    mediaType: StockKolMediaType?,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: StockKolOpinionDetailViewModel = koinViewModel()
) {
    // Collecting with lifecycle awareness stops state updates while the screen is below STARTED,
    // so the UI redraws from the latest state when it comes back.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val commonManager = viewModel.commonManager

    // The lambda captures context, commonManager and the back callback, so the stateless inner
    // screen never needs to touch Android or the view model.
    val onUiAction: (StockKolOpinionDetailUiAction) -> Unit = { action ->
        handleUiAction(
            action = action,
            context = context,
            commonManager = commonManager,
            viewModel = viewModel,
            onBackClicked = onBackClick
        )
    }

    // The stateless overload is kept separate so previews and tests can render any
    // StockKolOpinionDetailUiState directly.
    StockKolOpinionDetailScreen(
        uiState = uiState,
        onUiAction = onUiAction,
        modifier = modifier
    )

    // The fetch is sent again on every resume, not just on first composition, so returning from a
    // KOL channel or resource page reloads the data. Only stockId and kolId restart the effect.
    LifecycleResumeEffect(key1 = stockId, key2 = kolId) {
        val uiRequest = StockKolOpinionDetailUiRequest.FetchData(
            stockId = stockId,
            kolId = kolId,
            mediaType = mediaType
        )
        viewModel.setUiRequest(uiRequest)
        // Nothing needs to be undone on pause or dispose, because the request is a one-shot call.
        onPauseOrDispose { }
    }
}

@Composable
internal fun StockKolOpinionDetailScreen(
    uiState: StockKolOpinionDetailUiState,
    onUiAction: (StockKolOpinionDetailUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
    ) {
        StockKolOpinionDetailTopBar(
            kolName = uiState.kolName,
            thumbnailMediumUrl = uiState.thumbnailMediumUrl,
            onBackClick = { onUiAction.invoke(StockKolOpinionDetailUiAction.ClickBack) }
        )
        // The empty view appears only when loading has finished and the chart counts zero
        // opinions. While loading, or on any other working state, the detail view is drawn even if
        // the data is still empty.
        if (uiState.workingState == WorkingState.Loaded && uiState.chartWithSentimentData.totalCount == 0) {
            StockKolOpinionDetailEmptyView()
        } else {
            StockKolOpinionDetailView(
                uiState = uiState,
                onUiAction = onUiAction
            )
        }
    }
}

@Composable
private fun StockKolOpinionDetailTopBar(
    kolName: String?,
    thumbnailMediumUrl: String?,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer modifier is applied to the bar itself, so callers can extend its layout. Vertical
    // padding of 10dp with no horizontal padding sets the bar height around the icon and title.
    val barModifier = modifier.fillMaxWidth()
        .background(LocalExtensionColorScheme.current.surfaceSecondary)
        .padding(vertical = 10.dp, horizontal = 0.dp)

    FiveSlotBar(modifier = barModifier) {
        // The back icon has a null contentDescription, and its click is forwarded unchanged as the
        // ClickBack action.
        leftFirst = {
            Icon(modifier = Modifier
                .clickable {
                    onBackClick()
                },
                painter = painterResource(R.drawable.public_feature_feature_common_ic_back),
                tint = LocalExtensionColorScheme.current.textAndIconSecondary,
                contentDescription = null
            )
        }
        center = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Until the image loads, or when the URL is null, the account-circle placeholder
                // is shown, clipped to a 20dp circle.
                AsyncImage(
                    model = thumbnailMediumUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.FillBounds,
                    placeholder = painterResource(R.drawable.public_feature_feature_common_ic_account_circle)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    modifier = Modifier.alignBy(LastBaseline),
                    text = kolName.orEmpty(),
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 17.sp,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
private fun StockKolOpinionDetailEmptyView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The text fills the width so that TextAlign.Center centres it, while the Box centres it
        // vertically.
        Text(
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            text = stringResource(id = R.string.public_feature_feature_common_no_kol_summary),
            textAlign = TextAlign.Center,
            color = LocalExtensionColorScheme.current.textAndIconDisable,
            fontSize = 14.sp
        )
    }
}

@Composable
private fun StockKolOpinionDetailView(
    uiState: StockKolOpinionDetailUiState,
    onUiAction: (StockKolOpinionDetailUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // This pixel value must equal the 242.dp height given to the sticky chart header below. Both
    // the visible-item test and the scroll offset use it as the chart's bottom edge inside the
    // list.
    val chartBottomYOnList = 242.dpToPx().toInt()

    // Summary index of the first item (after the chart header) whose bottom is below the sticky chart
    val firstVisibleItemIndex by remember(listState) {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.firstOrNull {
                // Subtracting 1 removes the chart header at list index 0. The result lines up with
                // summaryItems because each summary entry, dividers included, adds exactly one
                // list item.
                it.index >= 1 && it.offset + it.size > chartBottomYOnList
            }?.index?.minus(1) ?: 0
        }
    }

    // This is the raw LazyColumn index of the topmost visible item, or -1 when nothing is laid
    // out. Wrapping it in derivedStateOf means only an index change, not every scroll pixel,
    // triggers recomposition.
    val dividerVisibleIndex by remember(listState) {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
        }
    }

    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // These values are read once per list build, so a new uiState rebuilds both the header and
        // the items.
        val chartWithSentimentData = uiState.chartWithSentimentData
        val stockNameAndId = "${uiState.stockId} ${uiState.stockName}"

        // The chart is the first sticky header and stays pinned while summaries scroll beneath it.
        // kolSummaryList and the scroll helpers depend on it being list item 0.
        stickyHeader {
            StockKolTrendChartWithSentimentTabRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(242.dp),
                title = stockNameAndId,
                selectedTabType = uiState.sentimentTab,
                trendEntries = chartWithSentimentData.trendEntries,
                highlightEntryIndex = chartWithSentimentData.highlightEntryIndex,
                bullishCount = chartWithSentimentData.bullishCount,
                bearishCount = chartWithSentimentData.bearishCount,
                neutralCount = chartWithSentimentData.neutralCount,
                totalCount = chartWithSentimentData.totalCount,
                timeLines = chartWithSentimentData.timeLines,
                onTabSelected = {
                    onUiAction.invoke(StockKolOpinionDetailUiAction.ClickSentimentTab(it))
                },
                onHighlightSelected = { entry ->
                    entry.itemListIndex?.let { index ->
                        scope.launch {
                            // firstListStartIndex 1 accounts for the single chart sticky header. offset
                            // places the target row just under the pinned chart instead of behind
                            // it.
                            listState.scrollToItemWithOffset(
                                firstListStartIndex = 1,
                                index = index,
                                offset = chartBottomYOnList
                            )
                        }
                    }
                }
            )
        }

        // The summary items are added after the header, starting at list index 1.
        kolSummaryList(
            uiState = uiState,
            onDividerClick = {
                scope.launch {
                    listState.scrollToListStart()
                }
            },
            onKolNameClicked = { channelId, name, mediaType ->
                onUiAction.invoke(StockKolOpinionDetailUiAction.ClickKolName(channelId, name, mediaType))
            },
            onResourceClicked = {
                onUiAction.invoke(StockKolOpinionDetailUiAction.ClickResource(it))
            }
        )
    }

    LaunchedEffect(key1 = firstVisibleItemIndex) {
        // Only three-month items carry an entry index that the chart can highlight. Older items,
        // dividers and out-of-range indices give null, and then no highlight update is sent.
        val summaryIndex = (uiState.summaryItems.getOrNull(firstVisibleItemIndex) as? StockKolSummaryItemType.InThreeMonth)?.summary?.entryIndex
        if (summaryIndex != null) {
            // The view model turns this into an UpdateEntryHighlight request, so scrolling moves
            // the chart highlight to the topmost summary under the chart.
            onUiAction.invoke(StockKolOpinionDetailUiAction.OnListFirstVisibleItemIndexChanged(summaryIndex))
        }
    }

    LaunchedEffect(key1 = dividerVisibleIndex) {
        // getOrNull(-1) returns null, so an empty layout reports false. The check uses the raw
        // list index as it is.
        val isBeforeMonth = uiState.summaryItems.getOrNull(dividerVisibleIndex) is StockKolSummaryItemType.BeforeThreeMonth
        // This is sent on every index change, even when the boolean stays the same. The divider
        // row later reads the result back through uiState.isDividerOnTop.
        onUiAction.invoke(StockKolOpinionDetailUiAction.OnDividerStateChanged(isBeforeMonth))
    }
}

/**
 * Summaries and divider markers are added as lazy items in the same order as uiState.summaryItems,
 * so list index equals summary index plus 1 for code that maps scroll position back to data.
 */
private fun LazyListScope.kolSummaryList(
    uiState: StockKolOpinionDetailUiState,
    onDividerClick: () -> Unit,
    onKolNameClicked: (channelId: String, kolName: String, mediaType: StockKolMediaType) -> Unit,
    onResourceClicked: (StockKolOpinionSummary) -> Unit
) {
    val summaries = uiState.summaryItems
    val lastIndex = summaries.lastIndex

    // This placeholder row appears only once loading has finished with no summaries. The
    // whole-screen empty view has already handled the case where the chart total is zero.
    if (uiState.workingState is WorkingState.Loaded && summaries.isEmpty()) {
        item {
            StockKolOpinionDetailNoSummaryItem()
        }
    }

    summaries.forEachIndexed { index, item ->
        when (item) {
            StockKolSummaryItemType.Divider -> {
                // Each Divider entry becomes its own sticky header. It stays pinned under the
                // chart while older items scroll, and tapping it scrolls back to the start of the
                // list.
                stickyHeader {
                    StockKolOpinionSummaryDivider(
                        isDividerOnTop = uiState.isDividerOnTop,
                        onDividerClick = onDividerClick,
                    )
                }
            }

            is StockKolSummaryItemType.InThreeMonth -> {
                // The three-month and older branches render the same composable. The split matters
                // only for the highlight and divider checks in StockKolOpinionDetailView.
                item {
                    StockKolOpinionDetailSummary(
                        summary = item.summary,
                        index = index,
                        lastIndex = lastIndex,
                        onKolNameClicked = onKolNameClicked,
                        onResourceClicked = onResourceClicked
                    )
                }
            }

            is StockKolSummaryItemType.BeforeThreeMonth -> {
                item {
                    StockKolOpinionDetailSummary(
                        summary = item.summary,
                        index = index,
                        lastIndex = lastIndex,
                        onKolNameClicked = onKolNameClicked,
                        onResourceClicked = onResourceClicked
                    )
                }
            }
        }
    }
}

@Composable
private fun StockKolOpinionDetailSummary(
    summary: StockKolOpinionSummary,
    index: Int,
    lastIndex: Int,
    onKolNameClicked: (channelId: String, kolName: String, mediaType: StockKolMediaType) -> Unit,
    onResourceClicked: (StockKolOpinionSummary) -> Unit,
    modifier: Modifier = Modifier,
    onOpinionClicked: (StockKolOpinionSummary) -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        // The opinion count is hidden here because the whole screen covers one KOL.
        // onOpinionClicked defaults to a no-op, since this screen passes none.
        StockKolOpinionSummaryItem(
            summary = summary,
            shouldShowOpinionCount = false,
            onKolNameClicked = onKolNameClicked,
            onOpinionClicked = onOpinionClicked,
            onResourceClicked = onResourceClicked
        )

        // index and lastIndex count all summaryItems, dividers included, so every row gets a 1dp
        // separator except the last entry in the list.
        if (index < lastIndex) {
            Divider(
                color = LocalExtensionColorScheme.current.surfaceSecondary,
                thickness = 1.dp
            )
        }
    }
}

private fun handleUiAction(
    action: StockKolOpinionDetailUiAction,
    context: Context,
    commonManager: PublicFeatureCommonManager,
    viewModel: StockKolOpinionDetailViewModel,
    onBackClicked: () -> Unit
) {
    // Chart and list actions become view model requests. Navigation actions use the optional page
    // contracts in commonManager and do nothing when the matching contract is null.
    when (action) {
        StockKolOpinionDetailUiAction.ClickBack -> {
            onBackClicked()
        }

        is StockKolOpinionDetailUiAction.ClickSentimentTab -> {
            // The tab switch is logged before the request is sent, so every tap is counted,
            // including a tap on the tab that is already selected.
            analyticsAdapter.logStkKolOpinionSentimentTabSwitched(action.tab.getEventParam())
            viewModel.setUiRequest(StockKolOpinionDetailUiRequest.SelectSentimentTab(action.tab))
        }

        is StockKolOpinionDetailUiAction.OnListFirstVisibleItemIndexChanged -> {
            viewModel.setUiRequest(StockKolOpinionDetailUiRequest.UpdateEntryHighlight(action.index))
        }

        is StockKolOpinionDetailUiAction.OnDividerStateChanged -> {
            viewModel.setUiRequest(StockKolOpinionDetailUiRequest.UpdateDividerState(action.isOnTop))
        }

        is StockKolOpinionDetailUiAction.ClickKolName -> {
            // The channel page opens only if some activity can handle the intent. Otherwise
            // startActivity would throw ActivityNotFoundException.
            commonManager.kolChannelPageContract?.let { contract ->
                val intent = contract.createIntent(
                    context,
                    KolChannelPageContract.ExtraData(
                        channelId = action.channelId,
                        mediaType = action.mediaType
                    )
                )
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }

        is StockKolOpinionDetailUiAction.ClickResource -> {
            // The when over the summary covers both Youtube and Podcast, and each builds the
            // contract's matching ExtraData.
            commonManager.kolOpinionResourcePageContract?.let { contract ->
                val extraData = when (val summary = action.summary) {
                    is StockKolOpinionSummary.Youtube -> {
                        KolOpinionResourcePageContract.ExtraData.Youtube(youtubeId = summary.youtubeId)
                    }

                    is StockKolOpinionSummary.Podcast -> {
                        // A podcast whose channelId is null or not a valid Long exits the let
                        // block through return@let, so no activity is started. For example, "123"
                        // becomes trackId 123L, while "abc" stops here.
                        summary.channelId?.toLongOrNull()?.let { channelId ->
                            KolOpinionResourcePageContract.ExtraData.Podcast(
                                trackId = channelId,
                                episodeId = summary.podcastId
                            )
                        } ?: return@let
                    }
                }
                // The intent is started without a resolveActivity check, unlike the channel page
                // above.
                context.startActivity(contract.createIntent(context, extraData))
            }
        }
    }
}

@Preview
@Composable
private fun StockKolOpinionDetailScreenPreview() {
    // The previews wrap shared preview content in the app theme, so the LocalExtensionColorScheme
    // colours resolve.
    PublicFeatureTheme {
        StockKolOpinionDetailScreenChartPreview()
    }
}

@Preview
@Composable
private fun EmptyStockKolOpinionDetailScreenPreview() {
    PublicFeatureTheme {
        StockKolOpinionDetailScreenEmptyPreview()
    }
}
