/*
 * Holds four shared composable lambdas. Each builds one StockFocalPointSummary and renders it
 * through StockFocalPointSummaryItemView at a fixed width of 275dp, with an empty click handler.
 * All four use the same companyId and stockName, so only signalType and the summary text differ,
 * covering the BrokerReport, ExpertInsight, RevenueNotice and News types.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$StockFocalPointSummaryItemViewKt` {
    internal val `lambda$702418981`: Function2<Composer, Int, Unit> = composableLambdaInstance(702418981, false, @Composable {
        val summary: StockFocalPointSummary = StockFocalPointSummary(
            companyId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.BrokerReport,
            summary = "摩根大通發布了有關鴻海最新的研究報告，目標價250，了解更多報告細節!"
        )
        // Every sample in this object uses the same 275dp width rather than filling its parent, so
        // the summary texts of all four signal types wrap at one common width.
        StockFocalPointSummaryItemView(
            summary = summary,
            onClick = {},
            modifier = Modifier
                .width(275.dp),
        )
    }) as Function2<Composer, Int, Unit>

    internal val `lambda$-1687367294`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1687367294, false, @Composable {
        // The ExpertInsight summary repeats one sentence three times, giving text several times
        // longer than the BrokerReport sample at the same width.
        val summary: StockFocalPointSummary = StockFocalPointSummary(
            companyId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.ExpertInsight,
            summary = "股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整,,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整,,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整"
        )
        StockFocalPointSummaryItemView(
            summary = summary,
            onClick = {},
            modifier = Modifier
                .width(275.dp),
        )
    }) as Function2<Composer, Int, Unit>

    internal val `lambda$750460220`: Function2<Composer, Int, Unit> = composableLambdaInstance(750460220, false, @Composable {
        // This RevenueNotice sample has text mixing digits, thousands separators and percentages,
        // unlike the other three samples.
        val summary: StockFocalPointSummary = StockFocalPointSummary(
            companyId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.RevenueNotice,
            summary = "台積電公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%"
        )
        StockFocalPointSummaryItemView(
            summary = summary,
            onClick = {},
            modifier = Modifier
                .width(275.dp),
        )
    }) as Function2<Composer, Int, Unit>

    internal val `lambda$899575935`: Function2<Composer, Int, Unit> = composableLambdaInstance(899575935, false, @Composable {
        // The News summary repeats one sentence twice, so this lambda also renders a long text,
        // paired here with the News signal type.
        val summary: StockFocalPointSummary = StockFocalPointSummary(
            companyId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.News,
            summary = "銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進"
        )
        StockFocalPointSummaryItemView(
            summary = summary,
            onClick = {},
            modifier = Modifier
                .width(275.dp),
        )
    }) as Function2<Composer, Int, Unit>
}
