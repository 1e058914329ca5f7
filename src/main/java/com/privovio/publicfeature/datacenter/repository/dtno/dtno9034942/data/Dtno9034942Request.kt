package com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942.data

/**
 * @property stockId 股票代碼
 */
data class Dtno9034942Request(val stockId: String)
