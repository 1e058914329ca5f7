/*
 * Defines two composable lambdas that render MaterialInfoSummariesView with fixed inputs, no-op
 * source clicks and full-width layout. One passes three sample stock event signals and the other
 * an empty list. Both use the same tail copy, so the filled and empty states can be compared.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.StockEventSignalType

/**
 * All three entries share one company code and name and differ only in content and type, so each
 * of the BrokerReport, ExpertInsight and RevenueNotice variants appears exactly once.
 */
@Suppress("ktlint:standard:function-naming")
internal val StockEventSignalPreviewLambda: @Composable () -> Unit =
    {
        MaterialInfoSummariesView(
            summaries =
                listOf(
                    MaterialInfoSummary.StockEventSignal(
                        companyCode = "2317",
                        companyName = "鴻海",
                        content = "摩根大通發布了有關鴻海最新的研究報告，目標價250，了解更多報告細節!",
                        type = StockEventSignalType.BrokerReport
                    ),
                    MaterialInfoSummary.StockEventSignal(
                        companyCode = "2317",
                        companyName = "鴻海",
                        content = "股癌在最新集數中提及，在關稅政策未明確下，股價呈現震盪盤整。",
                        type = StockEventSignalType.ExpertInsight
                    ),
                    MaterialInfoSummary.StockEventSignal(
                        companyCode = "2317",
                        companyName = "鴻海",
                        content = "台泥公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%",
                        type = StockEventSignalType.RevenueNotice
                    )
                ),
            tailCopy = "今天的庫存股表現還算平穩，沒有特別的事件發生～",
            onClickSource = {},
            modifier = Modifier.fillMaxWidth()
        )
    }

/**
 * Reuses the filled case's tail copy, so any visible difference comes only from the summaries list
 * being empty.
 */
@Suppress("ktlint:standard:function-naming")
internal val EmptyMaterialInfoSummariesPreviewLambda: @Composable () -> Unit =
    {
        MaterialInfoSummariesView(
            summaries = emptyList(),
            tailCopy = "今天的庫存股表現還算平穩，沒有特別的事件發生～",
            onClickSource = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
