/*
 * Renders a market index quotation board as a single row. The left column holds an optional label
 * line built from the board info, then a candlestick beside the closing price and its change. The
 * right column holds the trade time and two turnover lines. QuotationBoardView is the only public
 * entry: it unpacks QuotationBoardUiState and passes each private composable just the fields it
 * needs, so data flows one way from state to Text. Every numeric value is nullable, and each piece
 * either shows an empty string or is skipped when its value is null, with prices formatted by
 * toNumberFormat using RoundingMode.DOWN, which truncates toward zero.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.math.RoundingMode
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.quotationboard.common.Candlestick
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.QuotationBoardInfo
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.QuotationBoardType
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.QuotationBoardUiState
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFABABAB
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.util.Calendar

/**
 * 加權指數view
 *
 * @param uiState 加權指數view狀態
 * @param modifier Modifier
 */
@Composable
fun QuotationBoardView(
  uiState: QuotationBoardUiState,
  modifier: Modifier = Modifier
) {
  // SpaceBetween pushes the commodity column to the start and the time column to the end of the
  // full-width row.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 18.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {

    // Each price field is passed separately, so the column and its children do not depend on
    // QuotationBoardUiState.
    CommodityColumn(
      info = uiState.quotationBoardInfo,
      openingPrice = uiState.openingPrice,
      highestPrice = uiState.highestPrice,
      lowestPrice = uiState.lowestPrice,
      closePrice = uiState.closePrice,
      priceChanged = uiState.priceChanged,
      priceQuoteChanged = uiState.priceQuoteChanged
    )

    TimeColumn(
      tradeDate = uiState.tradeDate,
      totalPrice = uiState.totalPrice,
      accumulationTotalPrice = uiState.accumulationTotalPrice
    )

  }

}


/**
 * 加權指數名稱和價量view
 *
 * @param info 加權指數資訊
 * @param openingPrice 開盤價
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closePrice 收盤價
 * @param priceChanged 收盤價變動
 * @param priceQuoteChanged 收盤價變動百分比
 * @param modifier Modifier
 */
@Composable
private fun CommodityColumn(
  info: QuotationBoardInfo?,
  openingPrice: Double?,
  highestPrice: Double?,
  lowestPrice: Double?,
  closePrice: Double?,
  priceChanged: Double?,
  priceQuoteChanged: Double?,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // With null info the label line is skipped and the candlestick row becomes the top line of the
    // column.
    info?.let {
      Text(
        text = getCommodityInfoText(info = it),
        color = ColorFF3D3D3D,
        fontSize = 12.sp,
        fontWeight = FontWeight(400)
      )
    }

    CommodityRow(
      openingPrice = openingPrice,
      highestPrice = highestPrice,
      lowestPrice = lowestPrice,
      closePrice = closePrice,
      priceChanged = priceChanged,
      priceQuoteChanged = priceQuoteChanged
    )

  }
}


/**
 * Marked composable only because stringResource needs a composition; it returns a String and emits
 * no UI.
 */
@Composable
private fun getCommodityInfoText(info: QuotationBoardInfo): String {
  // The label is joined in a fixed order: board type, day-trade flag, futures, then warrants. The
  // day-trade part always adds one of two resources, while futures and warrants add nothing when
  // false. The whole sum is then cut by one character at its end, and the isEmpty check keeps
  // substring(0, -1) from throwing.
  val commodityName = when (info.type) {
    QuotationBoardType.Tse -> stringResource(id = R.string.public_feature_ui_tse)
    QuotationBoardType.Otc -> stringResource(id = R.string.public_feature_ui_otc)
    QuotationBoardType.None -> ""
  } +
  if (info.canDayTrade) {
    stringResource(id = R.string.public_feature_ui_can_day_trade)
  } else {
    stringResource(id = R.string.public_feature_ui_can_not_day_trade)
  } +
  if (info.hasFutures) {
    stringResource(id = R.string.public_feature_ui_has_futures)
  } else {
    ""
  } +
  if (info.hasWarrants) {
    stringResource(id = R.string.public_feature_ui_has_warrants)
  } else {
    ""
  }

  // 移除結尾的最後一個字元
  return if (commodityName.isEmpty()) "" else commodityName.substring(0, commodityName.length - 1)
}


/**
 * 加權指數名稱和價量的row
 *
 * @param openingPrice 開盤價
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closePrice 收盤價
 * @param priceChanged 收盤價變動
 * @param priceQuoteChanged 收盤價變動百分比
 * @param modifier Modifier
 */
@Composable
private fun CommodityRow(
  openingPrice: Double?,
  highestPrice: Double?,
  lowestPrice: Double?,
  closePrice: Double?,
  priceChanged: Double?,
  priceQuoteChanged: Double?,
  modifier: Modifier = Modifier
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Candlestick receives open, high, low and close exactly as given, nulls included.
    Candlestick(
      openingPrice = openingPrice,
      highestPrice = highestPrice,
      lowestPrice = lowestPrice,
      closePrice = closePrice
    )

    // The close price and its changes are stacked to the right of the candlestick.
    IndexColumn(
      closePrice = closePrice,
      priceChanged = priceChanged,
      priceQuoteChanged = priceQuoteChanged
    )

  }
}

@Composable
private fun IndexColumn(
  closePrice: Double?,
  priceChanged: Double?,
  priceQuoteChanged: Double?,
  modifier: Modifier = Modifier
) {
  // The 10dp start padding separates the numbers from the candlestick.
  Column(
    modifier = modifier
      .padding(start = 10.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

      val closePriceText = closePrice?.toNumberFormat(roundingMode = RoundingMode.DOWN) ?: ""

      // One color derived from priceChanged is shared by the close price and the change line, so
      // the close is colored by the change and not by its own value.
      val changeColor = priceChanged.getPriceChangeColor()

      // The sign of priceChanged decides which of the two prefixes toNumberFormat may apply; a
      // null change gives an empty string.
      val changeText = priceChanged?.toNumberFormat(
        roundingMode = RoundingMode.DOWN,
        negativePrefix = "\u25bc",
        positivePrefix = "\u25b2"
      ) ?: ""

      val quoteChangedText = priceQuoteChanged?.toNumberFormat(roundingMode = RoundingMode.DOWN) ?: ""

      Text(
        text = closePriceText,
        color = changeColor,
        fontSize = 28.sp,
        fontWeight = FontWeight(400)
      )

      // The parentheses and percent sign are literal, so with both values null the line still
      // reads " (%)"; in the preview, -0.59 and -0.40 fill the two slots.
      Text(
        text = "$changeText (${quoteChangedText}%)",
        color = changeColor,
        fontSize = 16.sp,
        fontWeight = FontWeight(400)
      )
  }
}


/**
 * Right-hand column of the board: trade time first, then the optional turnover lines.
 */
@Composable
private fun TimeColumn(
  tradeDate: Calendar?,
  totalPrice: Double?,
  accumulationTotalPrice: Double?,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // A null tradeDate gives an empty Text that is still laid out as a line above the turnover
    // lines.
    val dateText = tradeDate?.time?.formatToString(transformFormat = "MM/dd(EEEEE) HH:mm") ?: ""

    Text(
      text = dateText,
      color = ColorFFABABAB,
      fontSize = 12.sp,
      fontWeight = FontWeight(400)
    )

    // Unlike the date, a null total removes this line entirely; the number is formatted to two
    // decimal places, truncated, and placed between two resource strings with single spaces.
    totalPrice?.let {
      Text(
        text = stringResource(id = R.string.public_feature_ui_total_price)
          + " "  + it.toNumberFormat(decimalPointPlaceholderCount = 2, roundingMode = RoundingMode.DOWN) + " "
          + stringResource(id = R.string.public_feature_ui_accumulation_hundred_million_yuan),
        color = ColorFF3D3D3D,
        fontSize = 12.sp,
        fontWeight = FontWeight(400)
      )
    }

    // Built the same way as the total line, from the accumulated value and its own label resource.
    accumulationTotalPrice?.let {
      Text(
        text = stringResource(id = R.string.public_feature_ui_accumulation_total_price)
          + " " + it.toNumberFormat(decimalPointPlaceholderCount = 2, roundingMode = RoundingMode.DOWN) + " "
          + stringResource(id = R.string.public_feature_ui_accumulation_hundred_million_yuan),
        color = ColorFF3D3D3D,
        fontSize = 12.sp,
        fontWeight = FontWeight(400)
      )
    }

  }
}

@Composable
@Preview("加權指數")
private fun IndexQuotePreview(
  modifier: Modifier = Modifier
) {
  QuotationBoardView(
    uiState = QuotationBoardUiState(
      openingPrice = 145.690000,
      highestPrice = 145.690000,
      lowestPrice = 145.010000,
      closePrice = 145.140000,
      priceChanged = -0.59,
      priceQuoteChanged = -0.40,
      tradeDate = Calendar.getInstance().apply {
        // The trade date is set from a fixed epoch millisecond value, so the preview does not
        // change with the current clock.
        timeInMillis = 1729559265000
      },
      totalPrice = 15016732000.0,
      accumulationTotalPrice = 17324000.0
    ),
    modifier = modifier
  )
}
