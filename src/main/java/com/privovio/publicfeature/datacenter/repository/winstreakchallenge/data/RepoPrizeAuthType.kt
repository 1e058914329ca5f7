package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data

/**
 * 禮物身分
 *
 * @property code 代碼
 */
enum class RepoPrizeAuthType(val code: Int) {
    /**
     * 免費
     */
    FREE(0),

    /**
     * vip
     */
    VIP(1),
}
