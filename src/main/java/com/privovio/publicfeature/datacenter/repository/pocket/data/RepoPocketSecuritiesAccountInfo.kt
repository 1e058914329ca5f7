package com.privovio.publicfeature.datacenter.repository.pocket.data

/**
 * 口袋證券開戶資訊
 *
 * @property hasTwAccount 是否已開台股證券戶
 * @property hasUsAccount 是否已開美股證券戶
 */
data class RepoPocketSecuritiesAccountInfo(
    val hasTwAccount: Boolean,
    val hasUsAccount: Boolean
)
