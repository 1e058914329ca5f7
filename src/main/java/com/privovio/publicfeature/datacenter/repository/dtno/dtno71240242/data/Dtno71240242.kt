package com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242.data

import java.util.Calendar

/**
 * DtnoIdList內取回的資料
 *
 * @property targetId 股票代號
 * @property targetName 股票名稱
 * @property weightChange 一週權重異動(%)
 * @property quantityChange 一週股數異動(千股)
 * @property tag 標籤
 */
data class Dtno71240242(
    val targetId: String,
    val targetName: String,
    val weightChange: String,
    val quantityChange: Long?,
    val tag: String,
    val date: Calendar?,
)
