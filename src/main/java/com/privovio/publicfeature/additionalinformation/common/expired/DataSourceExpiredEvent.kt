/*
 * Defines a closed set of expiry events: one payload-free singleton, or one of three data-class
 * cases that each hold a KClass.
 */
package com.privovio.publicfeature.additionalinformation.common.expired

import kotlin.reflect.KClass

/**
 * 資料過期事件
 *
 * 由 [Invoke] 的子類別與其 value 得知事件歸因於哪一項操作
 */
sealed class DataSourceExpiredEvent {
    /**
     * Single shared instance with no value; equality is identity.
     */
    object Empty : DataSourceExpiredEvent()
    /**
     * Sealed, so a `when` over Invoke is exhaustive with its three cases and needs no else branch.
     */
    sealed class Invoke(open val value: KClass<*>) : DataSourceExpiredEvent() {
        data class OnExpire(override val value: KClass<*>) : Invoke(value)
        data class OnLiquidate(override val value: KClass<*>) : Invoke(value)
        data class OnOpen(override val value: KClass<*>) : Invoke(value)
    }
}
