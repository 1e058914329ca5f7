/*
 * Previews MaterialInfoSummariesView in three states built from hand-made lists: event signals
 * under a first-time-read status, plain stock summaries under the unread-today status, and an
 * empty list. All three use CustomGroupStockGuru, full width and an empty onClick, so only the
 * summary kind, the read status and the list size vary.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary

@Composable
@Preview
private fun SignalsPreview(
) {
    // The three StockEventSignal entries share one stock code and name, but each uses a different
    // StockEventSignalType: BrokerReport, ExpertInsight and RevenueNotice. The second entry's text
    // repeats one sentence three times, which gives it a much longer body than the others.
    val list = listOf(
        MaterialInfoSummary.StockEventSignal(
            "2317",
            "鴻海",
            "摩根大通發布了有關鴻海最新的研究報告，目標價250，了解更多報告細節!",
            StockEventSignalType.BrokerReport
        ),
        MaterialInfoSummary.StockEventSignal(
            "2317",
            "鴻海",
            "股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整。若先進製程,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整。若先進製程,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整。若先進製程",
            StockEventSignalType.ExpertInsight
        ),
        MaterialInfoSummary.StockEventSignal(
            "2317",
            "鴻海",
            "台泥公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%",
            StockEventSignalType.RevenueNotice
        ),
    )
    MaterialInfoSummariesView(
        summaries = list,
        status = MaterialInfoReadStatus.FirstTimeRead.Default,
        type = StockGuruType.CustomGroupStockGuru,
        modifier = Modifier.fillMaxWidth(),
        onClick = {},
    )
}

@Composable
@Preview
private fun StocksPreview(
) {
    // Two Stock summaries, each with its own code, name and text, and with no signal type.
    val list = listOf(
        MaterialInfoSummary.Stock(
            "1101",
            "台泥",
            "台泥面臨多重負面指標，顯示出明顯的下行壓力，投資者需謹慎觀察後續變化。"
        ),
        MaterialInfoSummary.Stock(
            "1210",
            "大成",
            "大成股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。"
        ),
    )
    MaterialInfoSummariesView(
        summaries = list,
        status = MaterialInfoReadStatus.UnreadToday,
        type = StockGuruType.CustomGroupStockGuru,
        modifier = Modifier.fillMaxWidth(),
        onClick = {},
    )
}

@Composable
@Preview
private fun EmptyPreview(
) {
    // An empty list paired with UnreadToday shows how the view renders when there is nothing to
    // list under that status.
    val list = emptyList<MaterialInfoSummary>()
    MaterialInfoSummariesView(
        summaries = list,
        status = MaterialInfoReadStatus.UnreadToday,
        type = StockGuruType.CustomGroupStockGuru,
        modifier = Modifier.fillMaxWidth(),
        onClick = {},
    )
}
