package com.privovio.publicfeature.order.model

/**
 * 委託條件
 */
enum class DelegateCondition {
    /**
     * 當日有效
     */
    Rod,

    /**
     * FAK 立即成交否則取消
     */
    Ioc,

    /**
     * FOK 全部成交否則取消
     */
    Fok,

    /**
     * 無法判斷
     */
    Unknown
}
