/*
 * Keeps three composable lambdas that draw MaterialInfoSummariesView full width for
 * CustomGroupStockGuru, each with a stock click that does nothing, and each feeding a different
 * list and read status. One passes two Stock summaries with UnreadToday. One passes three
 * StockEventSignal summaries with FirstTimeRead.Default. The last passes an empty list with
 * UnreadToday. All are created once, when the object is first used, and shared afterwards.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary

/**
 * ClassName is suppressed for the dollar sign in the backticked name, and UNCHECKED_CAST for
 * casting each lambda to Function2<Composer?, Int?, Unit>.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
object `ComposableSingletons$MaterialInfoSummariesViewKt` {
  internal val `lambda$1155069090`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      1155069090,
      false
  ) @Composable {
    // These are plain Stock entries that carry only stockId, stockName and summary, with no event
    // signal type.
    MaterialInfoSummariesView(
      materialInfoSummaries = listOf(
        MaterialInfoSummary.Stock(
          stockId = "1101",
          stockName = "台泥",
          summary = "台泥面臨多重負面指標，顯示出明顯的下行壓力，投資者需謹慎觀察後續變化。"
        ),
        MaterialInfoSummary.Stock(
          stockId = "1210", stockName = "大成",
          summary = "大成股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。"
        )
      ),
      materialInfoReadStatus = MaterialInfoReadStatus.UnreadToday,
      stockGuruType = StockGuruType.CustomGroupStockGuru,
      onStockClick = {
        //ignore
      },
      modifier = Modifier.fillMaxWidth()
      )
  } as Function2<Composer?, Int?, Unit>

  internal val `lambda$-786520177`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      -786520177,
      false
  ) @Composable {
    // All three entries share one stockId and stockName, so the list repeats the same stock, each
    // time with its own StockEventSignalType: BrokerReport, ExpertInsight and RevenueNotice. The
    // ExpertInsight summary repeats one sentence three times, which gives the view a long text to
    // lay out.
    MaterialInfoSummariesView(
      materialInfoSummaries = listOf(
        MaterialInfoSummary.StockEventSignal(
          stockId = "2317",
          stockName = "鴻海",
          summary = "摩根大通發布了有關鴻海最新的研究報告，目標價250，了解更多報告細節!",
          eventSignalType = StockEventSignalType.BrokerReport
        ),
        MaterialInfoSummary.StockEventSignal(
          stockId = "2317",
          stockName = "鴻海",
          summary = "股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整。若先進製程,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整。若先進製程,股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整。若先進製程",
          eventSignalType = StockEventSignalType.ExpertInsight
        ),
        MaterialInfoSummary.StockEventSignal(
          stockId = "2317",
          stockName = "鴻海",
          summary = "台泥公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%",
          eventSignalType = StockEventSignalType.RevenueNotice
        )
      ),
      materialInfoReadStatus = MaterialInfoReadStatus.FirstTimeRead.Default,
      stockGuruType = StockGuruType.CustomGroupStockGuru,
      onStockClick = {
        //ignore
      },
      modifier = Modifier.fillMaxWidth()
      )
  } as Function2<Composer?, Int?, Unit>

  /**
   * Passes no summaries at all, so the view's only inputs are the read status and the guru type.
   */
  internal val `lambda$-89320955`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      -89320955,
      false
  ) @Composable {
    MaterialInfoSummariesView(
      materialInfoSummaries = listOf(),
      materialInfoReadStatus = MaterialInfoReadStatus.UnreadToday,
      stockGuruType = StockGuruType.CustomGroupStockGuru,
      onStockClick = {
        //ignore
      },
      modifier = Modifier.fillMaxWidth()
      )
  } as Function2<Composer?, Int?, Unit>
}
