/*
 * Holds four preview lambdas, each rendering EventSignalSummaryItemView for one
 * StockEventSignalType at a fixed 275.dp width with a no-op click. All four share companyId and
 * companyName, so only type, isDaily and summary differ between them. isDaily alternates between
 * false and true, and summary length ranges from one sentence to three repeats, so each item can
 * be checked with short and long text.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType

/**
 * News sample with isDaily false; its summary is one sentence written twice, giving a long text
 * inside the 275.dp width.
 */
internal val newsItemPreview: @Composable () -> Unit = {
    EventSignalSummaryItemView(
        report = StockEventSignalSummary(
            companyId = "2317",
            companyName = "鴻海",
            summary = "銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進",
            type = StockEventSignalType.News,
            isDaily = false
        ),
        onClick = {},
        modifier = Modifier.width(275.dp)
    )
}

/**
 * BrokerReport sample with isDaily true and a short single-sentence summary, the counterpart to
 * the long News text.
 */
internal val brokerReportItemPreview: @Composable () -> Unit = {
    EventSignalSummaryItemView(
        report = StockEventSignalSummary(
            companyId = "2317",
            companyName = "鴻海",
            summary = "摩根大通發布了有關鴻海最新的研究報告，目標價250，了解更多報告細節!",
            type = StockEventSignalType.BrokerReport,
            isDaily = true
        ),
        onClick = {},
        modifier = Modifier.width(275.dp)
    )
}

/**
 * ExpertInsight sample with isDaily false and the longest summary, one sentence repeated three
 * times.
 */
internal val expertInsightItemPreview: @Composable () -> Unit = {
    EventSignalSummaryItemView(
        report = StockEventSignalSummary(
            companyId = "2317",
            companyName = "鴻海",
            summary = "股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整,,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整,,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整",
            type = StockEventSignalType.ExpertInsight,
            isDaily = false
        ),
        onClick = {},
        modifier = Modifier.width(275.dp)
    )
}

/**
 * RevenueNotice sample with isDaily true and a one-sentence summary that contains digits, commas
 * and percentages.
 */
internal val revenueNoticeItemPreview: @Composable () -> Unit = {
    EventSignalSummaryItemView(
        report = StockEventSignalSummary(
            companyId = "2317",
            companyName = "鴻海",
            summary = "台積電公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%",
            type = StockEventSignalType.RevenueNotice,
            isDaily = true
        ),
        onClick = {},
        modifier = Modifier.width(275.dp)
    )
}
