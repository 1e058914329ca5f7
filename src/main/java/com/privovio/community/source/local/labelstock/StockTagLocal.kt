package com.privovio.community.source.local.labelstock

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * A cached stock tag: its key, name and bull/bear value ([StockTag.BullBear.value]).
 */
@Entity(tableName = "stocktags")
data class StockTagLocal(
    @PrimaryKey
    val key: String,
    val name: String,
    val bullBear: Int
) {
    fun toTag(): StockTag = StockTag(key, name, StockTag.BullBear.getType(bullBear))
}
