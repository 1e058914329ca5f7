/*
 * Renders a forum news article page as a top bar, an optional row of stock tag chips and a content
 * area that fills the remaining height, with a font zoom menu drawn over the page below the top
 * bar. The entry composable gets a ViewModel keyed by the article URL. It collects that
 * ViewModel's UI state for the zoom level and menu flag, and forwards its one-off UI events to the
 * caller's share and stock tag callbacks. User actions flow the other way: the stateless body
 * turns each click into a UiRequest object and hands it to the single onRequest sink. The previews
 * give the body fixed state and a placeholder in place of the article content.
 */
package com.privovio.publicfeature.feature.forumv2.news.view.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import com.privovio.publicfeature.domain.usecase.websetting.isFontZoomInMaximum
import com.privovio.publicfeature.domain.usecase.websetting.isFontZoomOutMinimum
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingView
import com.privovio.publicfeature.feature.common.view.web.article.component.ArticleFontZoomMenu
import com.privovio.publicfeature.feature.common.view.web.article.component.ArticleTopBar
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.ForumNewsArticleContentViewModel
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiEvent
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiRequest
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 論壇新聞內容頁入口，負責注入 [ForumNewsArticleContentViewModel] 與事件分派。
 *
 * 分派目標：
 * - [ForumNewsArticleContentUiEvent.ShareArticle] → [onShareArticle]
 * - [ForumNewsArticleContentUiEvent.NavigateToStockTag] → [onNavigateToStockTag]
 *
 * @param title 文章標題（頂部列）
 * @param url 文章 URL（內文容器來源）
 * @param stockTags 文章關聯股票標籤
 * @param modifier 頁面根節點 [Modifier]
 * @param onBack 使用者點下返回鍵時回呼，由呼叫端決定如何返回
 * @param onNavigateToStockTag 點股票標籤時回呼
 * @param onShareArticle 點分享時回呼，參數為文章標題與網址
 * @param viewModel 頁面 ViewModel，預設以 url 為 key 由 Koin 注入
 */
@Composable
internal fun ForumNewsArticleContentScreen(
    title: String,
    url: String,
    stockTags: List<StockTagV2>,
    onBack: () -> Unit,
    onNavigateToStockTag: (StockTagV2) -> Unit,
    onShareArticle: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    // 以 url 為 key，每篇文章各自持有 ViewModel；title/url 作為建構參數
    viewModel: ForumNewsArticleContentViewModel = koinViewModel(
        key = "forum_news_article_content_$url",
        parameters = { parametersOf(title, url) }
    )
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. The
    // resulting state drives both the zoom menu overlay and the text zoom passed to the content,
    // so a new fontZoom value recomposes the article view with the new percentage.
    val containerState by viewModel.uiState.collectAsStateWithLifecycle()
    // 接收 viewModel 送出的 uiEvent，逐一分派至對應回呼
    LaunchedEffect(key1 = viewModel) {
        // The effect is keyed on the ViewModel instance, so collection restarts only when a
        // different instance arrives. Because the Koin key includes the url, a new url yields a
        // new ViewModel and a fresh collector. Each event is handled in arrival order inside this
        // coroutine.
        viewModel.uiEvent.collect { event ->
            when (event) {
                is ForumNewsArticleContentUiEvent.ShareArticle -> {
                    // The title and url come from the event itself, not from this composable's
                    // parameters.
                    onShareArticle.invoke(event.title, event.url)
                }

                is ForumNewsArticleContentUiEvent.NavigateToStockTag -> {
                    // The tag handed to the caller is the one carried by the event, which the body
                    // sent via ClickStockTag.
                    onNavigateToStockTag.invoke(event.stockTag)
                }
            }
        }
    }

    // The body gets viewModel::onRequest as the one sink for all user actions. The content slot
    // builds the article view from the ViewModel cast to its delegate type plus the url. It reads
    // textZoomPercent from the current state, so zoom changes made through the menu reach the
    // page.
    ForumNewsArticleContentBody(
        title = title,
        stockTags = stockTags,
        uiState = containerState,
        onBack = onBack,
        onRequest = viewModel::onRequest,
        modifier = modifier,
        content = {
            CMoneyVibingView(
                viewModel as CMoneyVibingModelDelegate,
                url,
                modifier = Modifier.fillMaxSize(),
                textZoomPercent = containerState.fontZoom
            )
        }
    )
}

/**
 * 論壇新聞內容畫面主體版面。
 *
 * 元件堆疊（由上而下）：ArticleTopBar（返回/字級/分享）→ 股票標籤列（有標籤時）→
 * 內文內容區（[content] 占剩餘高度）；字級選單浮層於 isShowFontZoomMenu 時顯示在右上角。
 *
 * 本 Composable 為 internal stateless，方便預覽與測試傳入虛假狀態。
 */
@Composable
internal fun ForumNewsArticleContentBody(
    title: String,
    stockTags: List<StockTagV2>,
    uiState: ForumNewsArticleContentUiState,
    onBack: () -> Unit,
    onRequest: (ForumNewsArticleContentUiRequest) -> Unit,
    modifier: Modifier = Modifier,
    // 內文以槽位注入，預覽與測試可傳入佔位或假內容
    content: @Composable () -> Unit
) {
    // 依應用程式主題取得配色基準
    val colorScheme = LocalExtensionColorScheme.current
    // 頁面最外層：先鋪不透明底色，再以 windowInsetsPadding 排開狀態列與導覽列
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorScheme.surfaceBackground1)
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart
    ) {
        // Inside the outer Box, the column is placed first and the zoom overlay after it. Later
        // children draw on top, so the menu appears above the tags and content. The column fills a
        // Box that is already padded for the system bars, so nothing here needs its own inset
        // handling.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorScheme.surfaceBackground1)
                .testTagWithResourceId("forumNewsArticleContent_view"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 頂部工具列：返回 / 字級 / 分享
            ArticleTopBar(
                title = title,
                onClickBack = onBack,
                onClickFontZoom = {
                    onRequest.invoke(ForumNewsArticleContentUiRequest.ToggleFontZoomMenu)
                },
                onClickShare = {
                    onRequest.invoke(ForumNewsArticleContentUiRequest.ClickShare)
                }
            )

            // 股票標籤列：文章有標籤時才顯示，點擊送出 ClickStockTag
            if (stockTags.isNotEmpty()) {
                // With an empty list, neither the tag row nor its divider is composed. The content
                // area then starts directly under the top bar and gains that height.
                ForumNewsArticleStockTagsRow(
                    stockTags = stockTags,
                    onStockTagClick = { stockTag ->
                        onRequest.invoke(
                            ForumNewsArticleContentUiRequest.ClickStockTag(stockTag)
                        )
                    }
                )
            }

            // 內文區域：weight(1f) 占滿剩餘高度，由呼叫端決定內容來源
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The weight(1f) Box receives whatever height is left after the top bar and the
                // optional tag row. A slot that uses fillMaxSize, as both the real content and the
                // preview placeholder do, fills exactly that space.
                content()
            }
        }

        // 字級選單浮層：僅 isShowFontZoomMenu 時顯示，對齊右上角並以工具列高度為上方間距
        if (uiState.isShowFontZoomMenu) {
            // The overlay is pushed down by the fixed ARTICLE_TOP_BAR_HEIGHT of 48dp, measured
            // from the inset-padded top of the outer Box. As a result, the menu begins below the
            // top bar and covers the tag row or content rather than the bar. The offset is a
            // constant, not the measured bar height, so changing the bar's height means changing
            // that constant too.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ARTICLE_TOP_BAR_HEIGHT),
                contentAlignment = Alignment.TopEnd
            ) {
                // Each button's enabled flag is the negation of a limit check on the current
                // fontZoom. At the maximum, zoom in is disabled. At the minimum, zoom out is
                // disabled. Between the two, both buttons stay enabled, and every press just sends
                // ZoomIn or ZoomOut through onRequest.
                ArticleFontZoomMenu(
                    fontZoom = uiState.fontZoom,
                    zoomInEnabled = !uiState.fontZoom.isFontZoomInMaximum(),
                    zoomOutEnabled = !uiState.fontZoom.isFontZoomOutMinimum(),
                    onZoomIn = { onRequest.invoke(ForumNewsArticleContentUiRequest.ZoomIn) },
                    onZoomOut = { onRequest.invoke(ForumNewsArticleContentUiRequest.ZoomOut) }
                )
            }
        }
    }
}

/**
 * 股票標籤列：左側「股票標籤」文字，右側可水平捲動的標籤 chip；下方接分隔線。
 * 點 chip 觸發 [onStockTagClick]。
 *
 * @param stockTags 文章關聯股票標籤
 * @param onStockTagClick 點某一 chip 時回呼，帶回該 [StockTagV2]
 * @param modifier 根節點 [Modifier]
 */
@Composable
private fun ForumNewsArticleStockTagsRow(
    stockTags: List<StockTagV2>,
    onStockTagClick: (StockTagV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors are read from the theme composition local, so this row must be composed inside a
    // theme that provides it. The previews do this with PublicFeatureTheme.
    val colorScheme = LocalExtensionColorScheme.current
    // The column stacks the label-and-chips row above a full-width divider, so the divider is
    // added and removed together with the tags.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 標籤列：surfacePrimary 底、左右 16 / 上下 5
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colorScheme.surfacePrimary)
                .padding(horizontal = 16.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is limited to one line and placed before the chip row. The chip row then
            // measures against the remaining width and scrolls horizontally when the chips
            // overflow.
            Text(
                text = stringResource(
                    R.string.public_feature_feature_forumv2_news_article_stock_tags_label
                ),
                modifier = Modifier.testTagWithResourceId(
                    "forumNewsArticleContent_stockTagsLabel_textView"
                ),
                color = colorScheme.textAndIconSecondary,
                fontSize = 14.textDp,
                letterSpacing = 0.4.sp,
                lineHeight = (1.4).em,
                maxLines = 1
            )

            // chip row：可水平捲動、左側間距 8，chip 間距 4
            Row(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .horizontalScroll(state = rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One chip is drawn per list entry, in list order, and duplicate tags produce
                // separate chips. RoundedCornerShape(50) means 50 percent corners, which gives a
                // pill shape. The clip comes before background and clickable so that both the fill
                // and the click feedback follow the pill. Padding after clickable keeps the padded
                // area inside the tappable region.
                stockTags.forEach { stockTag ->
                    // 單顆 chip：膠囊形 surfaceTertiary 底、左右 10 / 上下 4、medium 字重 textAndIconTheme4
                    Text(
                        text = stockTag.name,
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(50))
                            .background(color = colorScheme.surfaceTertiary)
                            .clickable { onStockTagClick.invoke(stockTag) }
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                            .testTagWithResourceId("forumNewsArticleContent_stockTag_textView"),
                        color = colorScheme.textAndIconTheme4,
                        fontSize = 14.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = (1.2).em,
                        maxLines = 1
                    )
                }
            }
        }

        // 標籤列底線，顏色 borderPrimary
        Divider(
            color = colorScheme.borderPrimary
        )
    }
}

/**
 * 帶有股票標籤、內文槽位與選單關閉的整體版面預覽。
 */
@Preview(widthDp = PREVIEW_WIDTH_DP, heightDp = PREVIEW_HEIGHT_DP)
@Composable
private fun ForumNewsArticleContentBodyPreview() {
    // The wrapping theme supplies the color scheme that the body and placeholder read from the
    // composition local.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // This preview shows the closed-menu layout: five tags from previewStockTags, the
        // placeholder in the content slot, and no-op callbacks.
        ForumNewsArticleContentBody(
            title = "【盤後看法】晶片股領漲 - 台股今日盤後分析報告",
            stockTags = previewStockTags(),
            uiState = ForumNewsArticleContentUiState(
                isShowFontZoomMenu = false
            ),
            onBack = {},
            onRequest = {},
            content = { PreviewWebContentPlaceholder() }
        )
    }
}

/**
 * 字級選單展開、位於右上角的版面預覽。
 */
@Preview(widthDp = PREVIEW_WIDTH_DP, heightDp = PREVIEW_HEIGHT_DP)
@Composable
private fun ForumNewsArticleContentBodyWithFontZoomMenuPreview() {
    // This preview uses the same theme setup as the closed-menu one, so the two differ only in
    // their UI state.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // Setting isShowFontZoomMenu to true shows the overlay sitting below the top bar over the
        // tag row and placeholder. Its zoom level and button states come from the UI state's
        // default fontZoom.
        ForumNewsArticleContentBody(
            title = "【盤後看法】晶片股領漲 - 台股今日盤後分析報告",
            stockTags = previewStockTags(),
            uiState = ForumNewsArticleContentUiState(
                isShowFontZoomMenu = true
            ),
            onBack = {},
            onRequest = {},
            content = { PreviewWebContentPlaceholder() }
        )
    }
}

/**
 * 文章無股票標籤、stockTags 區塊不渲染的版面預覽。
 */
@Preview(widthDp = PREVIEW_WIDTH_DP, heightDp = PREVIEW_HEIGHT_DP)
@Composable
private fun ForumNewsArticleContentBodyWithoutStockTagsPreview() {
    // This preview also uses the same theme wrapper, so any visual difference comes only from the
    // empty tag list.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // An empty tag list skips the tag row and divider, which shows the content area expanding
        // up to the top bar.
        ForumNewsArticleContentBody(
            title = "無股票標籤的論壇新聞",
            stockTags = emptyList(),
            uiState = ForumNewsArticleContentUiState(
                isShowFontZoomMenu = false
            ),
            onBack = {},
            onRequest = {},
            content = { PreviewWebContentPlaceholder() }
        )
    }
}

/**
 * 預覽用的內文佔位內容，取代執行時的 [com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingView]。
 */
@Composable
internal fun PreviewWebContentPlaceholder() {
    // The placeholder reads its colors from the theme, so it must be composed inside a theme just
    // like the body.
    val colorScheme = LocalExtensionColorScheme.current
    // The Box fills the weighted content slot with a secondary surface color and centers its
    // label, which makes the slot's bounds visible in previews.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorScheme.surfaceSecondary),
        contentAlignment = Alignment.Center
    ) {
        // 以文字標示內文區域
        Text(
            text = "（網頁內容）",
            color = colorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            lineHeight = (1.2).em
        )
    }
}

/**
 * 預覽用的股票標籤清單。
 */
internal fun previewStockTags(): List<StockTagV2> = listOf(
    StockTagV2(id = "2330", name = "台積電"),
    StockTagV2(id = "2364", name = "立隆電"),
    StockTagV2(id = "2327", name = "國巨"),
    StockTagV2(id = "2006", name = "東鋼"),
    StockTagV2(id = "2015", name = "豐興")
)

/** 預覽畫面高度（dp）。 */
private const val PREVIEW_HEIGHT_DP = 812

/** 預覽畫面寬度（dp）。 */
private const val PREVIEW_WIDTH_DP = 375

/** 工具列高度，供字級選單浮層定位。 */
private val ARTICLE_TOP_BAR_HEIGHT = 48.dp
