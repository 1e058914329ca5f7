/*
 * Thin logging entry points for the watch-list feature: each extension builds a new Swl event and
 * hands it to the adapter's logEvent, returning whatever that call returns. The Swl subclass fixes
 * the event name and any parameter key, so callers only supply values. Counts pass through as Int;
 * page, entry and option strings pass through unchanged.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.Swl

fun AnalyticsAdapter.logSwlWatchlistNameAdded() = logEvent(event = Swl.WatchlistNameAdded())

fun AnalyticsAdapter.logSwlWatchlistNameSucceeded() = logEvent(event = Swl.WatchlistNameSucceeded())

/**
 * stockSourcePage is stored under the key "page", the same key StockAdditionAsked and
 * StockAdditionClicked use for their click entry, so these three events share one page dimension.
 */
fun AnalyticsAdapter.logSwlStockAdditionFinished(stockSourcePage: String) =
    logEvent(event = Swl.StockAdditionFinished(stockSourcePage))

fun AnalyticsAdapter.logSwlOcrUploadFinished() = logEvent(event = Swl.OcrUploadFinished())

fun AnalyticsAdapter.logSwlOcrUploadAnalyzed() = logEvent(event = Swl.OcrUploadAnalyzed())

fun AnalyticsAdapter.logSwlOcrUploadRetried() = logEvent(event = Swl.OcrUploadRetried())

fun AnalyticsAdapter.logSwlOcrAllStocksSelected() = logEvent(event = Swl.OcrAllStocksSelected())

/**
 * stockCount is logged under "count" as the Int itself, not converted to a string.
 */
fun AnalyticsAdapter.logSwlOcrSelectedStocksAdded(stockCount: Int) =
    logEvent(event = Swl.OcrSelectedStocksAdded(stockCount))

/**
 * Both popup helpers store option under "tab"; they differ only in the event name,
 * SWL_DLinkPopup_clicked versus SWL_DLinkPopupChoose_clicked.
 */
fun AnalyticsAdapter.logSwlDLinkPopupClicked(option: String) = logEvent(event = Swl.DLinkPopupClicked(option))

fun AnalyticsAdapter.logSwlDLinkPopupChooseClicked(option: String) =
    logEvent(event = Swl.DLinkPopupChooseClicked(option))

fun AnalyticsAdapter.logSwlWatchlistSelected() = logEvent(event = Swl.WatchlistSelected())

fun AnalyticsAdapter.logSwlAllListsSelected() = logEvent(event = Swl.AllListsSelected())

/**
 * scrollDeleteCount becomes the "count" parameter; nothing here checks it, so zero or a negative
 * value is logged as given.
 */
fun AnalyticsAdapter.logSwlWatchlistDeleted(scrollDeleteCount: Int) = logEvent(event = Swl.WatchlistDeleted(scrollDeleteCount))

fun AnalyticsAdapter.logSwlWatchlistMoved() = logEvent(event = Swl.WatchlistMoved())

fun AnalyticsAdapter.logSwlWatchlistNameEdited() = logEvent(event = Swl.WatchlistNameEdited())

fun AnalyticsAdapter.logSwlWatchlistNameChanged() = logEvent(event = Swl.WatchlistNameChanged())

fun AnalyticsAdapter.logSwlStocksAdded() = logEvent(event = Swl.StocksAdded())

fun AnalyticsAdapter.logSwlStocksDeleted(count: Int) = logEvent(event = Swl.StocksDeleted(count))

fun AnalyticsAdapter.logSwlSelectedStocksAdded(count: Int) = logEvent(event = Swl.SelectedStocksAdded(count))

fun AnalyticsAdapter.logSwlAllStocksSelected() = logEvent(event = Swl.AllStocksSelected())

fun AnalyticsAdapter.logSwlStocksSelected() = logEvent(event = Swl.StocksSelected())

fun AnalyticsAdapter.logSwlStocksMoved() = logEvent(event = Swl.StocksMoved())

fun AnalyticsAdapter.logSwlStocksPinned() = logEvent(event = Swl.StocksPinned())

fun AnalyticsAdapter.logSwlOcrUploadClicked() = logEvent(event = Swl.OcrUploadClicked())

fun AnalyticsAdapter.logSwlStockAdditionAsked(clickEntry: String) = logEvent(event = Swl.StockAdditionAsked(clickEntry))

fun AnalyticsAdapter.logSwlStockAdditionChanged() = logEvent(event = Swl.StockAdditionChanged())

fun AnalyticsAdapter.logSwlStockAdditionClicked(clickEntry: String) =
    logEvent(event = Swl.StockAdditionClicked(clickEntry))
