/*
 * Renders a one-row quote board for a single stock. The left side has a caption built from a
 * StockQuotationBoardInfo, a large price, and the price change with its rate below it. The right
 * side has the trade time, the deal amount and the accumulated volume. StockQuotationBoardView
 * takes each nullable field out of a StockQuotationBoardUiState and hands it down through
 * CommodityColumn, CommodityRow and StockColumn, or through TimeColumn and VolumeRow, so each
 * composable sees only the values it draws. Missing values become empty text, not placeholders,
 * and every label word comes from a string resource, so all text building runs inside composition.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.stock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data.StockQuotationBoardInfo
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data.StockQuotationBoardType
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data.StockQuotationBoardUiState
import com.privovio.publicfeature.ui.foundation.component.twstockprice.TwCommodityPriceChangeText
import com.privovio.publicfeature.ui.foundation.component.twstockprice.TwCommodityPriceText
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.util.Calendar

/**
 * Entry point of the board; it holds no state of its own and redraws whenever a new uiState is
 * passed in.
 */
@Composable
fun StockQuotationBoardView(
    uiState: StockQuotationBoardUiState,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the commodity column to the start edge and the time column to the end
    // edge, leaving any free width between them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 18.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The limit prices travel with the close price and change so the price texts further down
        // get all the values they take as parameters.
        CommodityColumn(
            stockQuotationBoardInfo = uiState.stockQuotationBoardInfo,
            closePrice = uiState.closePrice,
            priceChanged = uiState.priceChanged,
            priceQuoteChanged = uiState.priceQuoteChanged,
            commodity = uiState.commodity,
            limitUp = uiState.limitUp,
            limitDown = uiState.limitDown
        )
        val tradeDate = uiState.tradeDate
        val dealAmount = uiState.dealAmount
        val totalVolume = uiState.totalVolume
        // Gets only the time and volume fields; the price fields stay on the left column's path.
        TimeColumn(
            tradeDate = tradeDate,
            dealAmount = dealAmount,
            totalVolume = totalVolume
        )
    }
}

@Composable
private fun CommodityColumn(
    stockQuotationBoardInfo: StockQuotationBoardInfo?,
    closePrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    commodity: AppCommodity?,
    limitUp: Double?,
    limitDown: Double?,
    modifier: Modifier = Modifier
) {
    // The caption Text is still emitted when the info is null, just with empty text, so the column
    // always has both rows.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //商品資訊（上市櫃,是否可當沖,有無期貨／權證）
        val stockQuoteBoardInfoText = if (stockQuotationBoardInfo == null) {
            ""
        } else {
            getCommodityInfoText(stockQuotationBoardInfo)
        }
        Text(
            text = stockQuoteBoardInfoText,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        //報價與漲跌幅
        CommodityRow(
            closePrice = closePrice,
            priceChanged = priceChanged,
            priceQuoteChanged = priceQuoteChanged,
            commodity = commodity,
            limitUp = limitUp,
            limitDown = limitDown
        )
    }
}

@Composable
private fun getCommodityInfoText(stockQuotationBoardInfo: StockQuotationBoardInfo): String {
    val stockQuotationBoardType = stockQuotationBoardInfo.type
    val canDayTrade = stockQuotationBoardInfo.canDayTrade
    val hasFutures = stockQuotationBoardInfo.hasFutures
    val hasWarrants = stockQuotationBoardInfo.hasWarrants

    //進行資料切換
    val typeText = when (stockQuotationBoardType) {
        StockQuotationBoardType.Tse -> stringResource(id = R.string.public_feature_ui_tse)
        StockQuotationBoardType.Otc -> stringResource(id = R.string.public_feature_ui_otc)
        StockQuotationBoardType.None -> ""
    }
    // Unlike the other parts, the day-trade flag always adds one of two resources, so a true or a
    // false value both add text.
    val canDayTradeText = if (canDayTrade) {
        stringResource(id = R.string.public_feature_ui_can_day_trade)
    } else {
        stringResource(id = R.string.public_feature_ui_can_not_day_trade)
    }
    // Futures and warrants only add text when true; false adds nothing.
    val hasFuturesText = if (hasFutures) {
        stringResource(id = R.string.public_feature_ui_has_futures)
    } else {
        ""
    }
    val hasWarrantsText = if (hasWarrants) {
        stringResource(id = R.string.public_feature_ui_has_warrants)
    } else {
        ""
    }
    // The parts join in fixed order: type, day trade, futures, warrants. The return then drops the
    // last character, whatever it is; for example, a joined length of 8 keeps substring(0, 7). The
    // empty check guards substring(0, -1), which would throw.
    val commodityInfoText = typeText + canDayTradeText + hasFuturesText + hasWarrantsText
    // 去掉最後一個字元
    return if (commodityInfoText.isEmpty()) "" else commodityInfoText.substring(
        0,
        commodityInfoText.length - 1
    )
}

@Composable
private fun CommodityRow(
    closePrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    commodity: AppCommodity?,
    limitUp: Double?,
    limitDown: Double?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The large price shows nothing at all when the price is invalid, because invalidPriceText
        // is empty.
        TwCommodityPriceText(
            commodity = commodity,
            closePrice = closePrice,
            priceChange = priceChanged,
            limitUp = limitUp,
            limitDown = limitDown,
            fontSize = 40.textDp,
            fontWeight = FontWeight.W400,
            contentPadding = PriceLimitContentPadding,
            invalidPriceText = "",
        )
        // Sits to the right of the large price and stacks the absolute change above the change
        // rate.
        StockColumn(
            priceChanged = priceChanged,
            priceQuoteChanged = priceQuoteChanged,
            closePrice = closePrice,
            commodity = commodity,
            limitUp = limitUp,
            limitDown = limitDown
        )
    }
}

@Composable
private fun StockColumn(
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    closePrice: Double?,
    commodity: AppCommodity?,
    limitUp: Double?,
    limitDown: Double?,
    modifier: Modifier = Modifier,
) {
    // The 10dp start padding is the only gap between the large price and the change texts.
    Column(
        modifier = modifier.padding(
            start = 10.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 漲跌
        val priceChangeColor = priceChanged.getPriceChangeColor()
        // The ▼ and ▲ markers go to toNumberFormat as the negative and positive prefixes, with 1
        // as both decimal counts; a null change gives empty text through orEmpty.
        Text(
            text = priceChanged?.toNumberFormat(
                decimalPointFillZeroCount = 1,
                decimalPointPlaceholderCount = 1,
                negativePrefix = "▼",
                positivePrefix = "▲",
            ).orEmpty(),
            color = priceChangeColor,
            fontSize = 16.textDp,
            fontWeight = FontWeight.W400
        )
        // Passes an empty negativePrefix and an empty invalidText, so an invalid rate shows as
        // nothing.
        TwCommodityPriceChangeText(
            commodity = commodity,
            closePrice = closePrice,
            priceChangeRate = priceQuoteChanged,
            limitUp = limitUp,
            limitDown = limitDown,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W400,
            contentPadding = PriceLimitContentPadding,
            invalidText = "",
            negativePrefix = ""
        )
    }
}

@Composable
private fun TimeColumn(
    tradeDate: Calendar?,
    dealAmount: Long?,
    totalVolume: Long?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //日期時間
        val pattern = "MM/dd(EEEEE) HH:mm"
        // A null tradeDate short-circuits the safe-call chain, and orEmpty turns the null result
        // into an empty string, so the row stays but shows no date.
        val dateText = tradeDate
            ?.time
            ?.formatToString(pattern)
            .orEmpty()
        Text(
            text = dateText,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        // The deal amount is its own composable because its number is colored separately from its
        // label and unit.
        VolumeRow(
            dealAmount = dealAmount
        )
        // 累計總量
        val accumulationTotalPrice = stringResource(id = R.string.public_feature_ui_accumulation_total_price)
        val shares = stringResource(id = R.string.public_feature_ui_1000_shares)
        // The accumulated volume is one Text built by fullText, so unlike the deal amount it gets
        // one color; a null total gives an empty line.
        val volumeFullText = totalVolume?.let { volume ->
            StockQuotationBoardVolumeFormatter.fullText(
                title = accumulationTotalPrice,
                volume = volume,
                unit = shares,
            )
        }.orEmpty()
        Text(
            text = volumeFullText,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

@Composable
private fun VolumeRow(
    dealAmount: Long?,
    modifier: Modifier = Modifier,
) {
    // Title, number and unit are three Texts so only the number takes the change color, while the
    // title and unit keep the primary text color.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val totalPrice = stringResource(id = R.string.public_feature_ui_total_price)
        val shares = stringResource(id = R.string.public_feature_ui_1000_shares)
        val title = StockQuotationBoardVolumeFormatter.titlePart(title = totalPrice)
        Text(
            text = title,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        // A null dealAmount gives empty number text, while the label and unit are still drawn
        // around it.
        val volumeText = dealAmount?.let { volume ->
            StockQuotationBoardVolumeFormatter.numberPart(volume = volume)
        }.orEmpty()
        // For the color only, a null dealAmount falls back to 0L, so getPriceChangeColor always
        // gets a non-null receiver.
        Text(
            text = volumeText,
            color = (dealAmount ?: 0L).getPriceChangeColor(),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        val totalPriceUnit = StockQuotationBoardVolumeFormatter.unitPart(unit = shares)
        Text(
            text = totalPriceUnit,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * One padding value shared by the large price and the change-rate text, so the space around both
 * stays the same.
 */
private val PriceLimitContentPadding = PaddingValues(horizontal = 2.dp)

@PreviewLightDark
@Composable
private fun IndexQuotePreview(
    modifier: Modifier = Modifier
) {
    // Preview data leaves commodity and the info object out, so those parts render from their
    // defaults; the fixed timeInMillis keeps the date text the same on every render.
    StockQuotationBoardView(
        modifier = modifier,
        uiState = StockQuotationBoardUiState(
            closePrice = 145.69,
            priceChanged = 145.69,
            limitUp = 145.01,
            limitDown = 145.14,
            priceQuoteChanged = -0.59,
            tradeDate = Calendar
                .getInstance()
                .also {
                    it.timeInMillis = 1729559265000L
                },
            totalVolume = -1L,
            dealAmount = 100L
        )
    )
}
