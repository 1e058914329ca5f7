/*
 * Extension functions on AnalyticsAdapter that each build one PPoint event object and hand it
 * straight to logEvent, with no other state or logic. hasProduction is always true and the third,
 * positional argument is always false. hasTest is false only in the three functions that take an
 * exchangeId and true in all the others. The functions don't depend on each other, so they can be
 * called in any order.
 */
package com.privovio.publicfeature.feature.ppoint.application.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.PPoint

fun AnalyticsAdapter.logPPointIntroductionDialogOptionHowToGet(){
    logEvent(
        hasProduction = true,
        hasTest = true,
        false,
        PPoint.PPointIntroductionDialogOption.HowToGet()
    )
}

fun AnalyticsAdapter.logPPointIntroductionDialogOptionDetail() {
    logEvent(
        hasProduction = true,
        hasTest = true,
        false,
        PPoint.PPointIntroductionDialogOption.Detail()
    )
}

fun AnalyticsAdapter.logPPointIntroductionDialogOptionCancel(){
    logEvent(
        hasProduction = true,
        hasTest = true,
        false,
        PPoint.PPointIntroductionDialogOption.Cancel()
    )
}

fun AnalyticsAdapter.logPPointHomePageViewed() {
    logEvent(
        hasProduction = true,
        hasTest = true,
        false,
        PPoint.HomePageViewed()
    )
}

/**
 * The exchangeId is passed into the event unchanged, with no check for empty or blank values.
 */
fun AnalyticsAdapter.logPPointProductDetailClicked(
    exchangeId: String,
) {
    logEvent(
        hasProduction = true,
        hasTest = false,
        false,
        PPoint.ProductDetailClicked(exchangeId)
    )
}

fun AnalyticsAdapter.logPPointExchangeClicked() {
    logEvent(
        hasProduction = true,
        hasTest = true,
        false,
        PPoint.Exchange.Clicked()
    )
}

/**
 * The tab argument is stored on the Exchange.Asked event as given.
 */
fun AnalyticsAdapter.logPPointExchangeAsked(
    tab: PPoint.Param.Tab
) {
    logEvent(
        hasProduction = true,
        hasTest = true,
        false,
        PPoint.Exchange.Asked(tab)
    )
}

fun AnalyticsAdapter.logPPointDisqualifiedClicked() {
    logEvent(
        hasProduction = true,
        hasTest = true,
        false,
        PPoint.DisqualifiedClicked()
    )
}

/**
 * This builds a Product event rather than an Exchange event, although its name says Exchange.
 */
fun AnalyticsAdapter.logPPointExchangeSucceed(
    exchangeId: String
) {
    logEvent(
        hasProduction = true,
        hasTest = false,
        false,
        PPoint.Product.ExchangeSucceed(exchangeId)
    )
}

fun AnalyticsAdapter.logPPointProductChecked(
    exchangeId: String,
) {
    logEvent(
        hasProduction = true,
        hasTest = false,
        false,
        PPoint.Product.Checked(exchangeId)
    )
}
