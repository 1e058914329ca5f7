/*
 * Defines the columns of the offset statement table, each pairing a header string resource with
 * separate horizontal alignments for header and cell content. Extension properties turn those
 * alignments into a Row Arrangement for the header and into TextAlign values for header and
 * content text, through two private mappers. Start and End map straight across, and any other
 * alignment, such as CenterHorizontally, becomes center. HoldingPeriod is the only column whose
 * header (Start) and content (End) alignments differ.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import com.privovio.publicfeature.feature.inventory.R

/**
 * 沖銷明細欄位
 *
 * @property text 標題文字
 * @property headerAlignment 標題對齊方式
 * @property contentAlignment 內文對齊方式
 */
enum class InventoryOffsetStatementColumn(
  val text: Int,
  val headerAlignment: Alignment.Horizontal,
  val contentAlignment: Alignment.Horizontal
) {
  /** 股票名稱或代號 */
  Stock(
    text = R.string.public_feature_feature_inventory_offset_statement_header_stock,
    headerAlignment = Alignment.Start,
    contentAlignment = Alignment.Start,
  ),

  /** 總損益、報酬率 */
  TotalProfitAndLossAndRoi(
    text = R.string.public_feature_feature_inventory_offset_statement_header_total_profit_and_loss_and_roi,
    headerAlignment = Alignment.End,
    contentAlignment = Alignment.End,
  ),

  /** 交易屬性 */
  TradeAttribute(
    text = R.string.public_feature_feature_inventory_offset_statement_header_trade_attribute,
    headerAlignment = Alignment.CenterHorizontally,
    contentAlignment = Alignment.CenterHorizontally,
  ),

  /** 股份 */
  ShareHoldings(
    text = R.string.public_feature_feature_inventory_offset_statement_header_share_holdings,
    headerAlignment = Alignment.End,
    contentAlignment = Alignment.End
  ),

  /** 買入均價 */
  AverageBuyPrice(
    text = R.string.public_feature_feature_inventory_offset_statement_header_average_buy_price,
    headerAlignment = Alignment.End,
    contentAlignment = Alignment.End,
  ),

  /** 賣出均價 */
  AverageSellPrice(
    text = R.string.public_feature_feature_inventory_offset_statement_header_average_sell_price,
    headerAlignment = Alignment.End,
    contentAlignment = Alignment.End,
  ),

  /** 持有期間 */
  HoldingPeriod(
    text = R.string.public_feature_feature_inventory_offset_statement_header_holding_period,
    headerAlignment = Alignment.Start,
    contentAlignment = Alignment.End,
  ),

  /** 持有天數 */
  HoldingDays(
    text = R.string.public_feature_feature_inventory_offset_statement_header_holding_days,
    headerAlignment = Alignment.CenterHorizontally,
    contentAlignment = Alignment.CenterHorizontally,
  ),

  /** 券商 */
  Broker(
    text = R.string.public_feature_feature_inventory_offset_statement_header_broker,
    headerAlignment = Alignment.CenterHorizontally,
    contentAlignment = Alignment.CenterHorizontally,
  ),

  /** 刪除歷史資料 */
  Delete(
    text = R.string.public_feature_feature_inventory_offset_statement_header_delete_data,
    headerAlignment = Alignment.CenterHorizontally,
    contentAlignment = Alignment.CenterHorizontally,
  )
}

/**
 * Only the header gets an Arrangement; content alignment is exposed solely as TextAlign through
 * contentTextAlign.
 */
internal val InventoryOffsetStatementColumn.headerArrangement: Arrangement.Horizontal
  get() {
    return headerAlignment.toArrangement()
  }

/**
 * For HoldingPeriod this yields TextAlign.Start, while its contentTextAlign yields TextAlign.End.
 */
internal val InventoryOffsetStatementColumn.headerTextAlign: TextAlign
  get() {
    return headerAlignment.toTextAlign()
  }

internal val InventoryOffsetStatementColumn.contentTextAlign: TextAlign
  get() {
    return contentAlignment.toTextAlign()
  }

/**
 * The when matches by equality against Alignment.Start and Alignment.End, so CenterHorizontally
 * and any other horizontal alignment fall into the else branch and center the row.
 */
private fun Alignment.Horizontal.toArrangement(): Arrangement.Horizontal {
  return when (this) {
    Alignment.Start -> Arrangement.Start
    Alignment.End -> Arrangement.End
    else -> Arrangement.Center
  }
}

/**
 * This uses the same three-way rule as toArrangement. TextAlign.Start and TextAlign.End follow the
 * layout direction, so in right-to-left layouts they swap sides, just as Arrangement.Start and End
 * do.
 */
private fun Alignment.Horizontal.toTextAlign(): TextAlign {
  return when (this) {
    Alignment.Start -> TextAlign.Start
    Alignment.End -> TextAlign.End
    else -> TextAlign.Center
  }
}
