package com.privovio.publicfeature.domain.usecase.fee.data

/**
 * 閉市單設定的內部參數。
 */
private data class RegularOrderParams(
    val type: com.privovio.publicfeature.datacenter.repository.inventory.fee.data.RegularOrderType,
    val fixFeeLimit: Double,
    val minFee: Double,
    val fixFee: Double
)
