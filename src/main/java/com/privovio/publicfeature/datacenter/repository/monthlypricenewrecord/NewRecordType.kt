package com.privovio.publicfeature.datacenter.repository.monthlypricenewrecord

/**
 * 要求最大還是最小值
 */
enum class NewRecordType {
    /**
     * 最大值
     */
    High,

    /**
     * 最小值
     */
    Low
}
