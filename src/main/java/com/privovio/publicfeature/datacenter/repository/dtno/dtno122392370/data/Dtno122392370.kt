package com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370.data

/**
 * ETF-成分股-當天資訊
 */
data class Dtno122392370(
    /** 資料日期 */
    val date: String,
    /** ETF商品代號 */
    val etfStockId: String?,
    /** ETF商品名稱 */
    val etfStockName: String?,
    /** 改變狀態 */
    val changeStatus: String?,
    /** 改變股數 */
    val changeShares: Double?,
    /** 改變幅度 */
    val changeAmplitude: Double?,
)
