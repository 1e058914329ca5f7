/*
 * Four fixed investment types; each one's integer is a plain constructor parameter, not a readable
 * property.
 */
package com.privovio.forum.core.profits.entities

sealed class InvestType(value: Int) {
    /**
     * 未知
     */
    object None : InvestType(0)

    /**
     * 短線
     */
    object Short : InvestType(1)

    /**
     * 波段
     */
    object Swing : InvestType(2)

    /**
     * 長線
     */
    object Long : InvestType(3)

}
