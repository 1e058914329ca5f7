package com.privovio.publicfeature.feature.customgroup.view.popularstock

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.ui.foundation.component.checkbox.CircleCheckbox
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.stockrealtimeList.RealtimePriceChangedView
import com.privovio.publicfeature.ui.foundation.component.stockrealtimeList.RealtimePriceView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.colorFF414141
import com.privovio.publicfeature.ui.foundation.theme.colorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.colorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

@Composable
fun CustomGroupPopularStockView(
    workingState: WorkingState,
    popularStockItems: List<CustomGroupPopularStockItem>,
    selectedStockIds: List<String>,
    onToggleStock: (stockId: String) -> Unit,
    onClickDone: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickStock: ((stock: CustomGroupPopularStockItem) -> Unit)? = null
) {
    when (workingState) {
        // Idle is treated the same as Loading, so a screen that has not started fetching shows the
        // spinner, not an empty list.
        WorkingState.Idle,
        WorkingState.Loading -> {
            // The same modifier goes to every state's view, so the caller's size and placement
            // apply whichever one is shown.
            LoadingView(modifier = modifier)
        }

        WorkingState.Loaded -> {
            // When the list is empty, the title and done button still show, so the user can close
            // the view.
            CustomGroupPopularStockLoadedView(
                modifier = modifier,
                listState = listState,
                popularStockItems = popularStockItems,
                selectedStockIds = selectedStockIds,
                onToggleStock = onToggleStock,
                onClickStock = onClickStock,
                onClickDone = onClickDone
            )
        }

        is WorkingState.Error -> {
            // The error case always shows one fixed message, whatever the error carries.
            ErrorView(
                modifier = modifier,
                text = stringResource(id = R.string.public_feature_feature_custom_group_popular_stocks_error)
            )
        }
    }
}

@Composable
private fun CustomGroupPopularStockLoadedView(
    popularStockItems: List<CustomGroupPopularStockItem>,
    selectedStockIds: List<String>,
    onToggleStock: (stockId: String) -> Unit,
    onClickDone: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickStock: ((stock: CustomGroupPopularStockItem) -> Unit)? = null
) {
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = colorFF414141,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.testTagWithResourceId("popular_stock_title_textView"),
            text = stringResource(R.string.public_feature_feature_custom_group_popular_stocks_title),
            color = colorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em
        )
        Spacer(modifier = Modifier.height(16.dp))
        PopularStockListView(
            modifier = Modifier.weight(weight = 1f),
            listState = listState,
            popularStockItems = popularStockItems,
            selectedStockIds = selectedStockIds,
            onToggleStock = onToggleStock,
            onClickStock = onClickStock
        )
        DoneButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickDone
        )
    }
}

@Composable
private fun PopularStockListView(
    popularStockItems: List<CustomGroupPopularStockItem>,
    selectedStockIds: List<String>,
    onToggleStock: (stockId: String) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickStock: ((stock: CustomGroupPopularStockItem) -> Unit)? = null
) {
    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // Selection is matched by stockId, so if two items share a stockId both rows show the same
        // check state and toggling either flips the same id.
        items(items = popularStockItems) { item ->
            val isSelected = selectedStockIds.contains(item.stockId)
            PopularStockRow(
                item = item,
                isSelected = isSelected,
                onToggle = { onToggleStock(item.stockId) },
                modifier = Modifier.fillMaxWidth(),
                onClickStock = onClickStock
            )
            // A divider follows every row, including the last one.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorFF414141
            )
        }
    }
}

@Composable
internal fun PopularStockRow(
    item: CustomGroupPopularStockItem,
    isSelected: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    onClickStock: ((stock: CustomGroupPopularStockItem) -> Unit)? = null
) {
    Row(
        modifier = modifier
            .then(
                if (onClickStock != null) {
                    Modifier.clickable(onClick = { onClickStock(item) })
                } else {
                    Modifier
                }
            )
            .padding(start = 16.dp, top = 8.dp, end = 32.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StockRankAndPropertyView(
            modifier = Modifier.weight(weight = 4f),
            order = item.order,
            stockName = item.stockName,
            stockId = item.stockId
        )
        RealtimePriceView(
            modifier = Modifier.weight(weight = 1.5f),
            close = item.price,
            limitUp = item.limitUp,
            limitDown = item.limitDown,
            priceChange = item.priceChange
        )
        RealtimePriceChangedView(
            modifier = Modifier
                .weight(weight = 2f)
                .height(55.dp),
            price = item.price,
            priceChange = item.priceChange,
            quoteChange = item.quoteChange
        )
        Box(
            modifier = Modifier.weight(weight = 2.5f),
            contentAlignment = Alignment.CenterEnd
        ) {
            CircleCheckbox(
                modifier = Modifier
                    .size(24.dp)
                    .testTagWithResourceId("popular_stock_checkbox_view"),
                isChecked = isSelected,
                onCheckedChange = { onToggle() }
            )
        }

    }
}

@Composable
private fun StockRankAndPropertyView(
    order: Int,
    stockName: String,
    stockId: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = order.toString(),
            color = colorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em
        )
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BasicText(
                modifier = Modifier
                    .testTagWithResourceId("popular_stock_name_textView"),
                text = stockName,
                style = TextStyle(lineHeight = 1.2.em),
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = { colorFFFFFFFF }
            )
            BasicText(
                modifier = Modifier
                    .testTagWithResourceId("popular_stock_id_textView"),
                text = stockId,
                style = TextStyle(lineHeight = 1.2.em),
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = { colorFFC0C0C0 }
            )
        }
    }
}

@Composable
private fun DoneButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTagWithResourceId("popular_stock_done_button")
                .padding(vertical = 12.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorFFFF7800
            ),
            onClick = onClick,
            content = {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_custom_group_popular_stocks_done),
                    color = colorFFFFFFFF,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em
                )
            }
        )
    }
}

@Composable
@Preview
private fun CustomGroupPopularStockViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {

    }
}
