/*
 * Each stock tag the member uses is kept as one Room row per key, so using a tag again replaces
 * its row through the DAO's INSERT OR REPLACE.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * A stock tag the member used, with when ([timeMillis]).
 */
@Entity(tableName = "stocktaghistorys")
data class StockTagHistory(
    @PrimaryKey
    val key: String,
    val name: String,
    val bullBear: Int,
    val timeMillis: Long
) {
    /**
     * Drops timeMillis and turns bullBear back into its type through getType.
     */
    fun toTag(): StockTag = StockTag(key, name, StockTag.BullBear.getType(bullBear))
}
