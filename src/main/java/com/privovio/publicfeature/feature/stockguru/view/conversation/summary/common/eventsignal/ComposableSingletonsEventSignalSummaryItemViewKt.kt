/*
 * Holds four composable blocks that each render EventSignalSummaryItemView for a different
 * StockEventSignalType. They all use the same stock code and name, an empty callback and a fixed
 * 275.dp width. The blocks differ only in text, type and the final boolean.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType

// Preview content for EventSignalSummaryItemView, one per signal type.
internal object ComposableSingletonsEventSignalSummaryItemViewKt {
    /**
     * News sample whose text is one sentence repeated twice, giving long content inside the fixed
     * width. The boolean is false.
     */
    internal val `lambda$_121529795`: @Composable () -> Unit = {
        EventSignalSummaryItemView(
            StockEventSignalSummary("2317", "鴻海", "銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進", StockEventSignalType.News, false),
            {},
            Modifier.width(275.dp)
        )
    }

    /**
     * ExpertInsight sample with text repeated three times, the longest of the four. The boolean is
     * false.
     */
    internal val `lambda$1287608730`: @Composable () -> Unit = {
        EventSignalSummaryItemView(
            StockEventSignalSummary("2317", "鴻海", "股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整,,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整,,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整", StockEventSignalType.ExpertInsight, false),
            {},
            Modifier.width(275.dp)
        )
    }

    /**
     * BrokerReport sample with a single short sentence and the boolean set to true.
     */
    internal val `lambda$_1938428073`: @Composable () -> Unit = {
        EventSignalSummaryItemView(
            StockEventSignalSummary("2317", "鴻海", "摩根大通發布了有關鴻海最新的研究報告，目標價250，了解更多報告細節!", StockEventSignalType.BrokerReport, true),
            {},
            Modifier.width(275.dp)
        )
    }

    /**
     * RevenueNotice sample with numeric text. Like the one above it, its boolean is true, unlike
     * the first two.
     */
    internal val `lambda$_449149664`: @Composable () -> Unit = {
        EventSignalSummaryItemView(
            StockEventSignalSummary("2317", "鴻海", "台積電公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%", StockEventSignalType.RevenueNotice, true),
            {},
            Modifier.width(275.dp)
        )
    }
}
