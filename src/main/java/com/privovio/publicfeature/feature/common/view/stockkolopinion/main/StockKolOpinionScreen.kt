/*
 * Renders a stock's KOL opinion page from a ViewModel's state. The entry composable shows a
 * centered empty view when loading has finished with a zero total count; otherwise it shows a lazy
 * list of a sentiment statistic, a divider, a sticky trend-chart header with sentiment tabs, the
 * opinion items and an end hint. Every user event in the list becomes a StockKolOpinionUiAction,
 * which handleUiAction turns into a ViewModel request, an analytics log, an activity start or a
 * caller callback. Scrolling and the chart highlight are linked both ways: the first opinion
 * visible below the header drives the highlight through the ViewModel, and picking a chart point
 * scrolls the list to its opinion. Data is requested again on every resume.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logStkKolOpinionSentimentTabSwitched
import com.privovio.publicfeature.feature.analytics.extension.logStkKolOpinionViewClicked
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.kolchannel.KolChannelPageContract
import com.privovio.publicfeature.feature.common.view.stockkolopinion.StockKolOpinionSummaryItem
import com.privovio.publicfeature.feature.common.view.stockkolopinion.StockKolTrendChartWithSentimentTabRow
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.getEventParam
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.StockKolOpinionDetailActivity
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiAction
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiRequest
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.StockKolOpinionSentimentStatistic
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the screen for one stockId. It reads state from the ViewModel, chooses between the empty
 * view and the list, and wires list actions to handleUiAction together with the caller's YouTube
 * and podcast callbacks.
 */
@Composable
fun StockKolOpinionScreen(
  stockId: String,
  onShowMore: () -> Unit,
  modifier: Modifier = Modifier,
  onContentCanScrollDownChanged: (Boolean) -> Unit = {},
  /** 點擊 YouTube 看法來源，回傳影片 id（呼叫端自行決定如何處理） */
  onYoutubeOpinionClick: (String) -> Unit = {},
  /** 看法點擊 podcast 來源 */
  onPodcastOpinionClick: (channelId: Long, podcastId: Long) -> Unit = { _, _ -> },
  viewModel: StockKolOpinionViewModel = koinViewModel()
) {
  // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
  // updates pause in the background and resume with the latest value.
  val state by viewModel.uiState.collectAsStateWithLifecycle()
  val context = LocalContext.current
  val commonManager = viewModel.commonManager
  // The empty view needs both conditions, so while loading or in any other working state the list
  // is shown even if totalCount is still 0. A Loaded state with a nonzero total but no summaries
  // falls through to the list and its own empty text.
  if (state.workingState == WorkingState.Loaded && state.chartWithSentimentData.totalCount == 0) {
    StockKolOpinionEmptyView(
      onShowMore = onShowMore,
      modifier = modifier
    )
  } else {
    StockKolOpinionView(
      stockId = stockId,
      uiState = state,
      onUiAction = { uiAction ->
        handleUiAction(
          context = context,
          commonManager = commonManager,
          stockId = stockId,
          action = uiAction,
          onYoutubeOpinionClick = onYoutubeOpinionClick,
          onPodcastOpinionClick = onPodcastOpinionClick,
          viewModel = viewModel
        )
      },
      modifier = modifier,
      onContentCanScrollDownChanged = onContentCanScrollDownChanged,
    )
  }

  // Sends FetchData on every ON_RESUME and again whenever stockId changes, so returning to the
  // screen reloads. Nothing is undone on pause, hence the empty onPauseOrDispose block, which the
  // effect still requires as its result.
  LifecycleResumeEffect(key1 = stockId) {
    viewModel.setUiRequest(StockKolOpinionUiRequest.FetchData(stockId))
    onPauseOrDispose {

    }
  }
}

/**
 * 主畫面空狀態：載入完成且 totalCount 為 0 時顯示。
 */
@Composable
internal fun StockKolOpinionEmptyView(
  onShowMore: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Fills the available space and centers the image, the hint and the button both vertically and
  // horizontally.
  Column(
    modifier = modifier
      .fillMaxSize()
      .background(LocalExtensionColorScheme.current.surfacePrimary),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Image(
      painter = painterResource(R.drawable.public_feature_feature_common_ic_kol_opinion_empty_state),
      contentDescription = null,
      contentScale = ContentScale.Fit,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
      text = stringResource(R.string.public_feature_feature_common_no_kol_summary_full_hint),
      color = LocalExtensionColorScheme.current.textAndIconDisable,
      fontSize = 14.textDp,
      fontWeight = FontWeight.Normal,
      textAlign = TextAlign.Center,
      lineHeight = 1.2.em,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Modifier order matters here: border comes first so it wraps the padded area, and clickable
    // sits before padding so the whole bordered box, padding included, reacts to taps and calls
    // onShowMore.
    Box(
      modifier = Modifier
        .border(
          width = 1.dp,
          color = LocalExtensionColorScheme.current.buttonPrimary,
          shape = RoundedCornerShape(4.dp)
        )
        .clickable(onClick = onShowMore)
        .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
      Text(
        text = stringResource(R.string.public_feature_feature_common_no_kol_check_summary),
        color = LocalExtensionColorScheme.current.buttonPrimary,
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em,
      )
    }
  }
}

/**
 * Draws the list and keeps it in step with the chart. Item indices 0 to 2 are the statistic, the
 * divider and the sticky header, so opinion i sits at list index i + 3; the same offset converts a
 * visible item back to an opinion and a chart point forward to a scroll target.
 */
@Composable
internal fun StockKolOpinionView(
  stockId: String,
  uiState: StockKolOpinionUiState,
  onUiAction: (StockKolOpinionUiAction) -> Unit,
  modifier: Modifier = Modifier,
  onContentCanScrollDownChanged: (Boolean) -> Unit = {},
) {
  val listState = rememberLazyListState()
  val totalLoadSize = 3 // 意見列表前固定有 3 個 item

  // 趨勢圖 + Tab（吸頂區）的高度
  val headerHeight = 242
  // This px height must stay in step with the headerHeight.dp given to the sticky header, since
  // both the visibility test and the scroll offset below treat this many pixels at the top as
  // covered.
  val headerHeightPx = headerHeight.dpToPx().toInt()
  val coroutineScope: CoroutineScope = rememberCoroutineScope()

  // 可見區域第一個「意見」的下標
  val firstListVisibleIndex: Int by remember(listState) {
    derivedStateOf {
      val info = listState.layoutInfo

      // offset + size is the item's bottom edge in the viewport; an opinion counts only if that
      // edge lies below the sticky header, so an item hidden behind the header is skipped. If
      // headerHeightPx were 484, an item at offset 200 with size 250 ends at 450 and is skipped,
      // while the next one at offset 450 with size 300 ends at 750 and is chosen.
      val firstSummaryVisibleItem = info.visibleItemsInfo.firstOrNull { item ->
        val itemVisibleStartEdge: Int = item.offset + item.size
        // index 大於等於 3 才是意見列表的項目
        val isSummary = item.index >= 3
        isSummary && (itemVisibleStartEdge > headerHeightPx)
      }

      // With no qualifying item, for example when no opinion is laid out below the header, index 3
      // is used, which maps to opinion 0.
      val entriesIndex: Int = firstSummaryVisibleItem?.run {
        index
      } ?: 3 // 沒有可見的意見時視為第一個意見

      // Converts a list index to a summaries index: list index 5 gives 5 - 3 = 2. The empty-text
      // item and the end hint also have indices of 3 or more, so they can yield an index with no
      // summary; the lookup below then finds nothing.
      entriesIndex - totalLoadSize
    }
  }

  LazyColumn(
    modifier = modifier
      .fillMaxSize()
      .background(LocalExtensionColorScheme.current.surfacePrimary),
    state = listState,
  ) {
    // 情緒統計
    item {
      // List index 0.
      StockKolOpinionSentimentStatistic(stockId = stockId)
    }

    // 分隔帶
    item {
      // 分隔帶的高度及顏色
      Spacer(
        modifier = Modifier
          .height(6.dp)
          .background(LocalExtensionColorScheme.current.surfaceSecondary)
      )
    }

    // 趨勢圖 + Tab（吸頂）
    stickyHeader {
      StockKolTrendChartWithSentimentTabRow(
        modifier = Modifier
          .fillMaxWidth()
          .height(headerHeight.dp),
        title = stringResource(id = R.string.public_feature_feature_common_kol_opinion),
        selectedTabType = uiState.sentimentTab,
        trendEntries = uiState.chartWithSentimentData.trendEntries,
        highlightEntryIndex = uiState.chartWithSentimentData.highlightEntryIndex,
        bullishCount = uiState.chartWithSentimentData.bullishCount,
        bearishCount = uiState.chartWithSentimentData.bearishCount,
        neutralCount = uiState.chartWithSentimentData.neutralCount,
        totalCount = uiState.chartWithSentimentData.totalCount,
        timeLines = uiState.chartWithSentimentData.timeLines,
        onTabSelected = { changedSentimentTab ->
          onUiAction(StockKolOpinionUiAction.ClickSentimentTab(changedSentimentTab))
        },
        onHighlightSelected = { changedEntry ->
          // 將看法捲到選取的趨勢點所對應的位置
          val trendEntryItemIndex = changedEntry.itemListIndex
          if (trendEntryItemIndex != null) {
            // animateScrollToItem suspends, so it runs in the composition's coroutine scope, which
            // is cancelled when this view leaves composition. A trend point with a null
            // itemListIndex has no matching opinion and causes no scroll.
            coroutineScope.launch {
              // The target is itemListIndex + totalLoadSize, so itemListIndex 2 gives item 5, and
              // the offset lands it just below the sticky header whether it lies above or below
              // the current first opinion.
              listState.animateScrollToItem(
                index = totalLoadSize + trendEntryItemIndex,
                scrollOffset = -headerHeightPx
              )
            }
          }
        }
      )
    }

    // KOL 意見列表
    stockKolSummaryList(
      uiState = uiState,
      onKolNameClicked = { channelId: String, kolName: String, mediaType: StockKolMediaType ->
        onUiAction(StockKolOpinionUiAction.ClickKolName(channelId, kolName, mediaType))
      },
      onOpinionClicked = {
        onUiAction(StockKolOpinionUiAction.ClickOpinion(it))
      },
      onResourceClicked = { onUiAction(StockKolOpinionUiAction.ClickResource(it)) },
    )
  }

  /**
   * 可見的第一個意見改變時，更新趨勢圖的 highlight
   */
  LaunchedEffect(firstListVisibleIndex) {
    // Runs only when the visible opinion index changes, reading summaries at that moment. An index
    // past the end, or a summary with a null entryIndex, sends nothing, so the highlight keeps its
    // last value.
    uiState.summaries.getOrNull(firstListVisibleIndex)?.entryIndex?.let {
      onUiAction.invoke(StockKolOpinionUiAction.OnListFirstVisibleItemIndexChanged(it))
    }
  }

  /**
   * 可見項目是否能繼續向下捲動（頁尾是否可見）
   */
  LaunchedEffect(listState) {
    // snapshotFlow emits the current value at start and then only when canScrollForward actually
    // changes, so the caller is told once per transition, for example false once the list cannot
    // scroll any further.
    snapshotFlow { listState.canScrollForward }
      .collect { canScrollForward ->
        /**
         * 如果 listState 有向前捲動的空間
         */
        onContentCanScrollDownChanged(canScrollForward)
      }
  }
}

/**
 * Adds the opinion items and the trailing hint to the list. It is not composable itself; only the
 * item content lambdas are.
 */
private fun LazyListScope.stockKolSummaryList(
  uiState: StockKolOpinionUiState,
  onKolNameClicked: (String, String, StockKolMediaType) -> Unit,
  onOpinionClicked: (StockKolOpinionSummary) -> Unit,
  onResourceClicked: (StockKolOpinionSummary) -> Unit,
) {
  val summaries = uiState.summaries
  // lastIndex is -1 for an empty list. It is passed to each item so that the last one omits its
  // divider.
  val lastIndex = summaries.lastIndex

  // 如果已經載入完成且 summaries 是空的
  if (uiState.workingState is WorkingState.Loaded && summaries.isEmpty()) {
    // Only reached when loading finished with no summaries. This text takes list index 3, the slot
    // the first opinion would have.
    item {
      Text(
        text = stringResource(R.string.public_feature_feature_common_no_kol_opinion),
        color = LocalExtensionColorScheme.current.textAndIconDisable,
        fontSize = 14.sp
      )
    }
  }

  // Keys combine the position with the video or podcast id because LazyColumn requires unique
  // keys; the same id appearing twice still gets distinct keys, such as "0_abc" and "4_abc".
  summaries.forEachIndexed { index, summary ->
    // key 為 index 加上影片或 podcast 的 id
    val key = when (summary) {
      is StockKolOpinionSummary.Youtube ->
        "${index}_${summary.youtubeId}"
      is StockKolOpinionSummary.Podcast ->
        "${index}_${summary.podcastId}"
    }

    item(key = key) {
      StockKolOpinionSummary(
        summary = summary,
        index = index,
        lastIndex = lastIndex,
        onKolNameClicked = onKolNameClicked,
        onOpinionClicked = onOpinionClicked,
        onResourceClicked = onResourceClicked,
      )
    }
  }

  // Added after the opinions in every state, including while loading, so the list always ends with
  // this hint.
  item {
    StockKolOpinionSummaryAllShowedHint()
  }
}

/**
 * Wraps one item with a 1 dp divider below it, except under the last item, so the dividers only
 * separate neighbouring items.
 */
@Composable
private fun StockKolOpinionSummary(
  summary: StockKolOpinionSummary,
  index: Int,
  lastIndex: Int,
  onKolNameClicked: (String, String, StockKolMediaType) -> Unit,
  onOpinionClicked: (StockKolOpinionSummary) -> Unit,
  onResourceClicked: (StockKolOpinionSummary) -> Unit,
  modifier: Modifier = Modifier
) {
  Column(modifier = modifier) {
    // KOL 意見每一項
    StockKolOpinionSummaryItem(
      summary = summary,
      shouldShowOpinionCount = true,
      onKolNameClicked = onKolNameClicked,
      onOpinionClicked = onOpinionClicked,
      onResourceClicked = onResourceClicked,
    )

    // 不是最後一項時顯示分隔線
    if (index < lastIndex) {
      // 底線
      Divider(
        color = LocalExtensionColorScheme.current.surfaceSecondary,
        thickness = 1.dp,
      )
    }
  }
}

/**
 * 已滑到底提示
 */
@Composable
internal fun StockKolOpinionSummaryAllShowedHint(
  modifier: Modifier = Modifier
) {
  // A full-width box with the hint text centered inside 8 dp of padding.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .padding(8.dp),
    contentAlignment = Alignment.Center
  ) {
    Text(
      text = stringResource(id = R.string.public_feature_feature_common_kol_opinion_all_showed),
      color = LocalExtensionColorScheme.current.textAndIconDisable,
      fontSize = 14.sp
    )
  }
}

/**
 * Routes each action kind. Tab changes are logged and forwarded, highlight changes are forwarded,
 * KOL name and opinion taps start activities, and resource taps go to the caller's callbacks.
 */
private fun handleUiAction(
  context: Context,
  commonManager: PublicFeatureCommonManager,
  stockId: String,
  action: StockKolOpinionUiAction,
  onYoutubeOpinionClick: (String) -> Unit,
  onPodcastOpinionClick: (channelId: Long, podcastId: Long) -> Unit,
  viewModel: StockKolOpinionViewModel
) {
  when (action) {
    is StockKolOpinionUiAction.ClickSentimentTab -> {
      // 分析
      analyticsAdapter.logStkKolOpinionSentimentTabSwitched(action.tab.getEventParam())

      // The tab switch is logged before the request reaches the ViewModel.
      viewModel.setUiRequest(StockKolOpinionUiRequest.SelectSentimentTab(action.tab))
    }
    is StockKolOpinionUiAction.OnListFirstVisibleItemIndexChanged -> {
      viewModel.setUiRequest(StockKolOpinionUiRequest.UpdateEntryHighlight(action.index))
    }
    is StockKolOpinionUiAction.ClickKolName -> {
      // Without a contract from commonManager, the tap does nothing.
      val kolChannelPageContract = commonManager.kolChannelPageContract
      if (kolChannelPageContract != null) {
        val intent = kolChannelPageContract.createIntent(
          context,
          KolChannelPageContract.ExtraData(
            channelId = action.channelId,
            mediaType = action.mediaType
          )
        )
        // Starting only when some activity resolves the intent avoids the
        // ActivityNotFoundException that startActivity throws otherwise; an unresolved intent is
        // dropped silently.
        if (intent.resolveActivity(context.packageManager) != null) {
          context.startActivity(intent)
        }
      }
    }
    is StockKolOpinionUiAction.ClickOpinion -> {
      val kolId = action.summary.kolId
      // A summary without a kolId cannot open the detail page, so neither the analytics event nor
      // the navigation happens.
      if (kolId != null) {
        // 分析
        analyticsAdapter.logStkKolOpinionViewClicked()

        context.startActivity(
          StockKolOpinionDetailActivity.createIntent(
            context,
            stockId,
            kolId,
            action.summary.toKolMediaType()
          )
        )
      }
    }

    is StockKolOpinionUiAction.ClickResource -> {
      when (val summary = action.summary) {
        is StockKolOpinionSummary.Youtube ->
          onYoutubeOpinionClick(summary.youtubeId)

        is StockKolOpinionSummary.Podcast -> {
          // Podcast channel ids are strings and must parse as Long: "5" gives 5L and the callback
          // runs, while a null or non-numeric id such as "channelId" drops the tap. YouTube taps
          // always reach their callback with the video id.
          val channelId = summary.channelId?.toLongOrNull()
          if (channelId != null) {
            onPodcastOpinionClick(channelId, summary.podcastId)
          }
        }
      }
    }
  }
}

/**
 * Renders the list with two sample summaries, one YouTube and one podcast, and a chart of five
 * trend points that highlights the second. onUiAction is a no-op, so taps do nothing in the
 * preview.
 */
@Preview
@Composable
private fun StockKolOpinionViewPreview() {
  PublicFeatureTheme {
    StockKolOpinionView(
      stockId = "2330",
      uiState = StockKolOpinionUiState(
        workingState = WorkingState.Loaded,
        chartWithSentimentData = StockKolChartWithSentimentData(
          trendEntries = listOf(
            StockKolTrendEntry(date = null, index = 0, closePrice = 53.0, sentimentType = StockKolSentimentType.Bullish, itemListIndex = 1),
            StockKolTrendEntry(date = null, index = 1, closePrice = 45.0, sentimentType = StockKolSentimentType.Bullish, itemListIndex = 2),
            StockKolTrendEntry(date = null, index = 2, closePrice = 45.0, sentimentType = StockKolSentimentType.Bullish, itemListIndex = 3),
            StockKolTrendEntry(date = null, index = 3, closePrice = 45.0, sentimentType = StockKolSentimentType.Bullish, itemListIndex = 6),
            StockKolTrendEntry(date = null, index = 4, closePrice = 45.0, sentimentType = StockKolSentimentType.Bullish, itemListIndex = 14),
          ),
          highlightEntryIndex = 1,
          bullishCount = 3,
          bearishCount = 2,
          neutralCount = 0,
          totalCount = 5,
          timeLines = emptyList()
        ),
        summaries = listOf(
          StockKolOpinionSummary.Youtube(
            kolId = 1L,
            thumbnailMediumUrl = "https://images.example/sample.jpg",
            kolName = "name",
            date = null,
            kolOpinionCount = 1,
            sentiment = StockKolSentimentType.Bearish,
            opinion = "opinion",
            channelId = "channelId",
            youtubeId = "youtubeId",
          ),
          StockKolOpinionSummary.Podcast(
            kolId = 1L,
            thumbnailMediumUrl = "https://images.example/sample.jpg",
            kolName = "頻道名稱",
            date = null,
            kolOpinionCount = 1,
            sentiment = StockKolSentimentType.Bearish,
            opinion = "opinion",
            channelId = "5",
            podcastId = 1L,
          ),
        )
      ),
      onUiAction = {},
    )
  }
}

@Preview
@Composable
private fun StockKolOpinionEmptyViewPreview() {
  // Shows the empty state on its own with a no-op show-more action.
  PublicFeatureTheme {
    StockKolOpinionEmptyView(
      onShowMore = {},
    )
  }
}
