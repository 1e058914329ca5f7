package com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data

/**
 * 取得台股已實現列表 Request
 *
 * @property accountId 帳戶ID
 * @property startTime 查詢開始時間
 * @property endTime 查詢結束時間
 *
 */
data class TwGetProfitAndLossListReq(val accountId: Long, val startTime: String, val endTime: String)
