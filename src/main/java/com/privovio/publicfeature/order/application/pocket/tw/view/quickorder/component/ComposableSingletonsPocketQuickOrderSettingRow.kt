package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption

/**
 * Setting Row
 */
internal val settingRowBoardLotMarketHourStockRod: @Composable () -> Unit =
    {
        PocketQuickOrderSettingRow(
            shareOption = ShareOption.BoardLot,
            marketOption = MarketOption.MarketHour,
            tradeOption = TradeOption.Stock,
            orderOption = OrderOption.Rod,
            onShareOptionChange = {},
            onMarketOptionChange = {},
            onTradeOptionChange = {},
            onOrderOptionChange = {},
            modifier = Modifier.padding(8.dp)
        )
    }
