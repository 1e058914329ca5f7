package com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779

/**
 * ＥＴＦ歷史現金股利資料表
 */
data class Dtno85029779(
    val date: String? = null,
    val cashDividendDate: String? = null,
    val cashDividendPerUnit: String? = null,
)
