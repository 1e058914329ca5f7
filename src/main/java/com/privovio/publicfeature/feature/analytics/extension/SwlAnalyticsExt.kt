package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.Swl

fun AnalyticsAdapter.logSwlWatchlistNameAdded() = logEvent(event = Swl.WatchlistNameAdded())

fun AnalyticsAdapter.logSwlWatchlistNameSucceeded() = logEvent(event = Swl.WatchlistNameSucceeded())

fun AnalyticsAdapter.logSwlStockAdditionFinished(stockSourcePage: String) =
    logEvent(event = Swl.StockAdditionFinished(stockSourcePage))

fun AnalyticsAdapter.logSwlOcrUploadFinished() = logEvent(event = Swl.OcrUploadFinished())

fun AnalyticsAdapter.logSwlOcrUploadAnalyzed() = logEvent(event = Swl.OcrUploadAnalyzed())

fun AnalyticsAdapter.logSwlOcrUploadRetried() = logEvent(event = Swl.OcrUploadRetried())

fun AnalyticsAdapter.logSwlOcrAllStocksSelected() = logEvent(event = Swl.OcrAllStocksSelected())

fun AnalyticsAdapter.logSwlOcrSelectedStocksAdded(stockCount: Int) =
    logEvent(event = Swl.OcrSelectedStocksAdded(stockCount))

fun AnalyticsAdapter.logSwlDLinkPopupClicked(option: String) = logEvent(event = Swl.DLinkPopupClicked(option))

fun AnalyticsAdapter.logSwlDLinkPopupChooseClicked(option: String) =
    logEvent(event = Swl.DLinkPopupChooseClicked(option))
