package com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.data

/**
 * @property commodityId 股票代碼
 * @property commodityName 股票中文
 * @property tseOrOtc 交易所別
 */
data class Dtno13771206(
    val commodityId: String?,
    val commodityName: String?,
    val tseOrOtc: Int?,
)
