package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListHeader
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListSortedType
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockRealtimeData
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Sample content showing an industrial chain stock list with three stocks.
 */
internal val industrialChainStockListViewPreviewContent: @Composable () -> Unit = {
	val stockRealtimeListHeaders = listOf(
		StockRealtimeListHeader.IngredientStock,
		StockRealtimeListHeader.Price,
		StockRealtimeListHeader.PriceChanged,
		StockRealtimeListHeader.RealtimeChartImage
	)
	val industrialChainStockRealtimeData = listOf(
		IndustrialChainStockRealtimeData(
			stockId = "2330",
			stockName = "台積電",
			openPrice = 1235.5,
			highestPrice = 1237.6,
			lowestPrice = 1234.9,
			closePrice = 1235.7,
			priceChanged = 16.5,
			priceQuoteChanged = 3.4,
			stockRealtimeChartImageUrl = "https://chart-image.example/stock/chart/Tickline/2330.png",
			timeInMillis = 0L,
			dataType = IndustrialChainStockRealtimeData.DataType.Stock,
		),
		IndustrialChainStockRealtimeData(
			stockId = "2317",
			stockName = "鴻海",
			openPrice = 160.5,
			highestPrice = 168.6,
			lowestPrice = 160.5,
			closePrice = 165.3,
			priceChanged = 5.5,
			priceQuoteChanged = 1.2,
			stockRealtimeChartImageUrl = "https://chart-image.example/stock/chart/Tickline/2330.png",
			timeInMillis = 0L,
			dataType = IndustrialChainStockRealtimeData.DataType.Stock,
		),
		IndustrialChainStockRealtimeData(
			stockId = "2388",
			stockName = "威盛",
			openPrice = 94.6,
			highestPrice = 98.6,
			lowestPrice = 60.6,
			closePrice = 92.5,
			priceChanged = -2.1,
			priceQuoteChanged = 1.8,
			stockRealtimeChartImageUrl = "https://chart-cdn.example/stock/chart/Tickline/2330.png",
			timeInMillis = 0L,
			dataType = IndustrialChainStockRealtimeData.DataType.Stock,
		)
	)
	IndustrialChainStockListView(
		stockRealtimeListHeaders = stockRealtimeListHeaders,
		realtimeDataList = industrialChainStockRealtimeData,
		sortedType = StockRealtimeListSortedType.PriceDownToUp,
		workingState = WorkingState.Loaded,
		onClickHeader = remember { { it: StockRealtimeListHeader -> } },
		onClickStock = remember { { it: IndustrialChainStockRealtimeData -> } },
		modifier = Modifier
		.fillMaxWidth()
		.background(ColorFF252525)
	)
}
