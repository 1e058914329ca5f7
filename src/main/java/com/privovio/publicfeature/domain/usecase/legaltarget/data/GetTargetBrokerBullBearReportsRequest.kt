package com.privovio.publicfeature.domain.usecase.legaltarget.data

/**
 * [GetTargetBrokerBullBearReportsUseCase] 用來呼叫
 * 辯論文章所需的傳遞資料
 *
 * @param stockId StockID Ex. 2330
 * @param dataDateLimit 取當時往回推算N天的資料
 */
data class GetTargetBrokerBullBearReportsRequest(
    val stockId: String,
    val dataDateLimit: Int,
)
