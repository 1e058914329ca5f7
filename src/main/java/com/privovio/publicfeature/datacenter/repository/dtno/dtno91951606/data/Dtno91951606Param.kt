package com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.data

/**
 * Dtno91951606 query parameters
 *
 * Dtno91951606 查詢參數
 *
 * @property assignId Company code (e.g., "2330")
 *                    公司代號 (例: "2330")
 * @property dtRange Data range parameter used for filtering/limiting Dtno91951606 output
 *                   資料範圍參數，用於篩選或限制 Dtno91951606 輸出
 */
data class Dtno91951606Param(
    val assignId: String,
    val dtRange: Int
)
