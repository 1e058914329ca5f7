/*
 * Turns plain arguments into typed analytics events and hands them to the AnalyticsAdapter
 * receiver, so screens can log without building event objects themselves. Most helpers wrap each
 * string in an EventParam or nested Param class, construct the event and call logEvent. The
 * PageViewed and App.WebVisited helpers come in three forms that send the same kind of event to
 * logEvent, startTimeEvent or endTimeEvent. Events without parameters are singleton objects passed
 * as they are, and getAnalyticsAdapter lets code outside Koin reach the bound adapter.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.Debug
import com.privovio.publicfeature.feature.analytics.model.event.app.App
import com.privovio.publicfeature.feature.analytics.model.event.clicked.TabBarClicked
import com.privovio.publicfeature.feature.analytics.model.event.industrialchain.IndustrialChain
import com.privovio.publicfeature.feature.analytics.model.event.other.Other
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.analytics.model.event.stk.kolopinion.StkKolOpinion
import com.privovio.publicfeature.feature.analytics.model.event.stk.legalentity.StkLegalEntity
import com.privovio.publicfeature.feature.analytics.model.event.stk.major.StkMajor
import com.privovio.publicfeature.feature.analytics.model.event.viewed.PageViewed
import com.privovio.publicfeature.feature.analytics.model.event.watched.StkStockPageWatched
import org.koin.core.context.GlobalContext

/**
 * PageViewed
 * @param to
 * @param stockId
 */
fun AnalyticsAdapter.logPageViewed(
    to: String,
    stockId: String? = null
) {
    val toParam = EventParam.To(value = to)
    // A null stockId gives a null parameter, so the event is built without a stock id instead of
    // with an empty one.
    val stockIdParam = stockId?.let {
        EventParam.StockId(value = it)
    }
    logEvent(
        event = PageViewed(
            to = toParam,
            stockId = stockIdParam
        )
    )
}

/**
 * PageViewed Start Time Event
 * @param to
 * @param stockId
 */
fun AnalyticsAdapter.logPageViewedStartTime(
    to: String,
    stockId: String? = null
) {
    val toParam = EventParam.To(value = to)
    val stockIdParam = stockId?.let {
        EventParam.StockId(value = it)
    }
    // Builds the event the same way as logPageViewed; only the adapter call differs, starting the
    // timed event for this page.
    startTimeEvent(
        event = PageViewed(
            to = toParam,
            stockId = stockIdParam
        )
    )
}

/**
 * PageViewed End Time Event
 */
fun AnalyticsAdapter.logPageViewedEndTime(
    to: String,
    stockId: String? = null
) {
    val toParam = EventParam.To(value = to)
    val stockIdParam = stockId?.let {
        EventParam.StockId(value = it)
    }
    // End counterpart of logPageViewedStartTime; the event is rebuilt from the to and stockId
    // passed here.
    endTimeEvent(
        event = PageViewed(
            to = toParam,
            stockId = stockIdParam
        )
    )
}

/**
 * TabBarClicked
 * @param tab
 */
fun AnalyticsAdapter.logTabBarClicked(
    tab: String
) {
    // The tab name is wrapped in EventParam.Tab, the only parameter TabBarClicked takes.
    val tabParam = EventParam.Tab(
        value = tab
    )
    logEvent(
        event = TabBarClicked(
            tab = tabParam
        )
    )
}

/**
 * StkStockPageWatched
 * @param stockId 股票代號
 * @param from 進入來源頁面
 */
fun AnalyticsAdapter.logStkStockPageWatched(
    stockId: String,
    from: String? = null
) {
    val stockIdParam = EventParam.StockId(
        value = stockId
    )
    // from is optional; when it is null, StkStockPageWatched receives a null source instead of an
    // EventParam.From.
    val fromParam = from?.let {
        EventParam.From(
            value = it
        )
    }
    logEvent(
        event = StkStockPageWatched(
            stockId = stockIdParam,
            from = fromParam
        )
    )
}

/**
 * StkLegalEntity.SummaryWatched
 * @param type
 */
fun AnalyticsAdapter.logStkLegalEntitySummaryWatched(
    type: String
) {
    val typeParam = EventParam.Type(
        value = type
    )
    logEvent(
        event = StkLegalEntity.SummaryWatched(
            type = typeParam
        )
    )
}

/**
 * StkMajor.SummaryWatched
 */
fun AnalyticsAdapter.logStkMajorSummaryWatched() {
    // SummaryWatched carries no parameters, so the singleton object is logged directly.
    logEvent(
        event = StkMajor.SummaryWatched
    )
}

/**
 * StkKolOpinion.SentimentTabSwitched
 * @param sentimentType
 */
fun AnalyticsAdapter.logStkKolOpinionSentimentTabSwitched(
    sentimentType: String
) {
    // Unlike the other helpers, this one passes sentimentType as a raw string with no EventParam
    // wrapping.
    logEvent(
        event = StkKolOpinion.SentimentTabSwitched(
            sentimentType = sentimentType
        )
    )
}

/**
 * StkKolOpinion.OpinionViewClicked
 */
fun AnalyticsAdapter.logStkKolOpinionViewClicked() {
    logEvent(
        event = StkKolOpinion.OpinionViewClicked
    )
}

/**
 * Debug Additional
 *
 * @param status
 * @param type // Exception 類別
 * @param message
 */
fun AnalyticsAdapter.logAdditionalDebug(
    status: Debug.Additional.Param.Status,
    type: String,
    message: String
) {
    // The arguments are positional: the already-typed status comes first, then the exception type
    // and the message, each wrapped in a Debug.Additional.Param class.
    Debug.Additional(
        status,
        Debug.Additional.Param.Type(value = type),
        Debug.Additional.Param.Message(value = message)
    ).run {
        analyticsAdapter.logEvent(event = this)
    }
}

/**
 * EnterStockCustomNotificationPage
 */
fun AnalyticsAdapter.logEnterStockCustomNotificationPage() {
    logEvent(event = Other.SystemSetting.PushNotification.EnterStockCustomNotificationPage)
}

/**
 * StockCustomNotificationItemCloseFrom
 * @param from
 * @param type
 */
fun AnalyticsAdapter.logStockCustomNotificationItemClose(
    from: Other.Param.StockCustomNotificationItemName,
    type: Other.Param.StockCustomNotificationItemType
) {
    // from and type arrive as typed Other.Param values, so nothing is wrapped here; the open
    // variant below mirrors this.
    logEvent(event = Other.SystemSetting.PushNotification.StockCustomNotificationItemCloseFrom(
        from = from,
        type = type
    ))
}

/**
 * StockCustomNotificationItemOpenFrom
 * @param from
 * @param type
 */
fun AnalyticsAdapter.logStockCustomNotificationItemOpen(
    from: Other.Param.StockCustomNotificationItemName,
    type: Other.Param.StockCustomNotificationItemType
) {
    logEvent(event = Other.SystemSetting.PushNotification.StockCustomNotificationItemOpenFrom(
        from = from,
        type = type
    ))
}

/**
 * IndustrialChainDetailPageViewed
 */
fun AnalyticsAdapter.logIndustrialChainDetailPageViewed() {
    // Both industrial-chain helpers log parameterless singleton events.
    logEvent(event = IndustrialChain.IndustrialChainDetailPageViewed)
}

/**
 * IndustrialChainDetailPageItemClicked
 */
fun AnalyticsAdapter.logIndustrialChainDetailPageItemClicked() {
    logEvent(event = IndustrialChain.IndustrialChainDetailPageItemClicked)
}

/**
 * 瀏覽App類Web網頁
 * @param url
 * @param from
 */
fun AnalyticsAdapter.logAppWebVisited(url: String, from: String) {
    // url and from go straight into App.WebVisited positionally, in that order.
    logEvent(event = App.WebVisited(url, from))
}

/**
 * 瀏覽App類Web網頁, Web開始
 * @param url
 * @param from
 */
fun AnalyticsAdapter.logAppWebVisitedStart(url: String, from: String) {
    // Starts the timed WebVisited event; logAppWebVisitedEnd builds the same kind of event from
    // its own url and from.
    startTimeEvent(event = App.WebVisited(url, from))
}

/**
 * 瀏覽App類Web網頁, Web結束
 * @param url
 * @param from
 */
fun AnalyticsAdapter.logAppWebVisitedEnd(url: String, from: String) {
    // End counterpart of logAppWebVisitedStart; the event is rebuilt from the url and from passed
    // here.
    endTimeEvent(event = App.WebVisited(url, from))
}

/**
 * The app's [AnalyticsAdapter] (the one Koin binds), for code that is not a Koin component.
 */
fun getAnalyticsAdapter(): AnalyticsAdapter = GlobalContext.get().get()
