package com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081.data

/**
 * 收盤資料[15954081] 請求物件
 *
 * @property stockIds 股票 stockIds。
 */
data class Dtno15954081Request(val stockIds: List<String>)
