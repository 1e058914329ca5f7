package com.privovio.publicfeature.realtimechipcondition

/**
 * A stock-picking condition: its titles, its [ConditionCategory] and its single bit in a packed
 * condition mask.
 */
interface Condition {
    val title: String
    val shortTitle: String
    val category: ConditionCategory
    val bitFlag: Int
}
