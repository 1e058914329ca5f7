/*
 * Categorizes conditions as Buy, Sell or Normal, each carrying a color Int.
 */
package com.privovio.publicfeature.realtimechipcondition

enum class ConditionCategory(val color: Int) {
    Buy(0),
    Sell(0),
    Normal(0xffffffff.toInt())
}
