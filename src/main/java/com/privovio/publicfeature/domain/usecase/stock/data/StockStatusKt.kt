@file:JvmName("StockStatusKt")

package com.privovio.publicfeature.domain.usecase.stock.data

/**
 * For example, firstOrNull<State.Market>() can return Twse or either Tpex object.
 */
inline fun <reified S : State> StockStatus.firstOrNull(): S? {
    return firstOrNull(S::class.java)
}
