/*
 * Latest summary entry for a stock, and the summary itself may be absent.
 */
package com.privovio.forum.core.aisummary.entities

interface LatestSummary {
    fun stockId(): String
    fun summary(): Summary?

    interface Summary {
        fun title(): String
    }
}
