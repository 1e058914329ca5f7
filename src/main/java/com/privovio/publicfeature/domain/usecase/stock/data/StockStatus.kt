/*
 * Holds a stock's states and looks up the first state of a requested subtype.
 */
package com.privovio.publicfeature.domain.usecase.stock.data

data class StockStatus(
    val stockId: String,
    val states: List<State>
){
    /**
     * Checks states in list order, so the earliest match wins; an empty or unmatched list returns
     * null.
     */
    fun <S : State> firstOrNull(klass: Class<S>): S? {
        return states
            .filter(klass::isInstance)
            .map(klass::cast)
            .firstOrNull()
    }
}

inline fun <reified S : State> StockStatus.firstOrNull(): S? {
    return firstOrNull(S::class.java)
}
