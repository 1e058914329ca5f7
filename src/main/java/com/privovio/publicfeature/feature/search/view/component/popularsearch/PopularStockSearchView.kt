/*
 * Shows a wrapping list of popular stock chips for search. The public composable collects the
 * delegate's UI state in a lifecycle-aware way and asks the delegate once to load the popular
 * items. It then passes the item list to a private stateless overload, which renders nothing when
 * the list is empty. Each chip pairs the stock name with a small trend thumbnail, loaded from an
 * image address built from the stock id and overlaid with drawn axis lines. Taps on a chip hand
 * that chip's item to the caller's callback.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchItem
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiRequest
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Shared by both axis lines in TrendChartIcon, so changing it recolours the vertical and
 * horizontal line together.
 */
private val TrendChartAxisColor = Color(0xFF414141)

@Composable
internal fun PopularStockSearchView(
    model: PopularSearchModelDelegate,
    onItemClick: (PopularSearchItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Collection pauses while the lifecycle is below STARTED; reading value below makes this
    // composable recompose whenever a new state arrives.
    val uiState = model.popularSearchUiState.collectAsStateWithLifecycle()
    // The Unit key sends the load request once per entry into composition, not on every
    // recomposition; leaving and re-entering composition sends it again.
    LaunchedEffect(key1 = Unit) {
        model.setUiRequest(PopularSearchUiRequest.LoadPopularSearchItems)
    }

    // The list argument routes this call to the private stateless overload rather than recursing
    // into this one.
    PopularStockSearchView(
        list = uiState.value.items,
        modifier = modifier,
        onItemClick = onItemClick
    )
}

@Composable
private fun PopularStockSearchView(
    list: List<PopularSearchItem>,
    onItemClick: (PopularSearchItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early also drops the header, so nothing at all shows while the list is empty, for
    // example before loading finishes.
    if (list.isEmpty()) return

    val extensionColorScheme = LocalExtensionColorScheme.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 4.dp),
            text = stringResource(R.string.public_feature_feature_search_commodity_popular_search),
            color = extensionColorScheme.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
        )
        // Chips on one line and wrapped lines are both separated by 12dp.
        val itemVerticalArrangement = Arrangement.spacedBy(12.dp)
        val itemHorizontalArrangement = Arrangement.spacedBy(12.dp)
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = itemHorizontalArrangement,
            verticalArrangement = itemVerticalArrangement,
        ) {
            // Chips are emitted by position with no key, so reordering the list recomposes chips
            // in place.
            list.forEach {
                PopularStockChip(
                    item = it,
                    onClick = {
                        onItemClick(it)
                    }
                )
            }
        }
    }
}

@Composable
private fun PopularStockChip(
    item: PopularSearchItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // Modifier order matters: clip comes before background so the fill is rounded, and padding
    // comes after clickable so the padded area is part of the tap target. heightIn sets only a
    // 28dp minimum, so the chip can grow.
    Row(
        modifier = modifier
            .heightIn(28.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(extensionColorScheme.surfaceSecondary)
            .clickable {
                onClick()
            }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TrendChartIcon(
            stockId = item.stockId,
            modifier = Modifier.size(18.dp)
        )
        // A 6dp gap between the 18dp thumbnail and the name.
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = item.stockName,
            color = extensionColorScheme.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * 走勢圖 icon，使用 url 載入圖片
 */
@Composable
private fun TrendChartIcon(
    stockId: String,
    modifier: Modifier = Modifier,
) {
    // The image and the Canvas both fill this box, and the Canvas is declared second, so the axis
    // lines draw over the image.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The stock id becomes the image file name, so each chip shows its own stock's chart.
        val url = "https://charts.example/Stock/Chart/DayLine_Custom/$stockId.png"
        // The null description marks the image as decorative. The 1dp start and bottom padding
        // keep it clear of the 1dp axis strokes drawn at the left and bottom edges.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 1.dp, bottom = 1.dp)
        )

        // 左邊和下面畫線段
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // Strokes are centred on their path, so lines are inset by half the stroke width. At
            // density 3 on the 18dp (54px) box, strokeWidth is 3px, centerX is 1.5px and bottom is
            // 52.5px, so both strokes stay inside the box. The vertical line starts offset (6px)
            // below the top.
            val strokeWidth = 1.dp.toPx()
            val offset = 2.dp.toPx()
            val centerX = strokeWidth / 2f
            val bottom = size.height - strokeWidth / 2f

            drawLine(
                color = TrendChartAxisColor,
                start = Offset(x = centerX, y = offset),
                end = Offset(x = centerX, y = size.height),
                strokeWidth = strokeWidth
            )
            drawLine(
                color = TrendChartAxisColor,
                start = Offset(x = 0f, y = bottom),
                end = Offset(x = size.width, y = bottom),
                strokeWidth = strokeWidth
            )
        }
    }
}

/**
 * Renders the stateless overload directly with four fixed items and a no-op click, bypassing the
 * delegate and its loading.
 */
@Composable
private fun PopularStockSearchViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PopularStockSearchView(
            list = listOf(
                PopularSearchItem(
                    "2330",
                    "台積電",
                    CommodityMarketType.Tse.Stock
                ),
                PopularSearchItem(
                    "2317",
                    "鴻海",
                    CommodityMarketType.Tse.Stock
                ),
                PopularSearchItem(
                    "2454",
                    "聯發科",
                    CommodityMarketType.Tse.Stock
                ),
                PopularSearchItem(
                    "2412",
                    "中華電",
                    CommodityMarketType.Tse.Stock
                ),
            ),
            onItemClick = {

            },
        )
    }
}
