package com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198.data

import java.util.Calendar

/**
 * 請求庫藏股和券商分點資料的請求類別
 *
 * 這個資料類別用來表達請求庫藏股和券商分點信息所需的參數。
 *
 * @property stockId 股票代號
 * @property startDate 起始日期
 * @property endDate 結束日期
 */
data class Dtno28632198Request(
    val stockId: String,
    val startDate: Calendar,
    val endDate: Calendar
)
