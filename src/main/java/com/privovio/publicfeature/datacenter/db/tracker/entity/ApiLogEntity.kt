package com.privovio.publicfeature.datacenter.db.tracker.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id stays null on insert so Room generates the key.
 */
@Entity(tableName = ApiLogEntity.TABLE_NAME)
data class ApiLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val content: String
) {
    companion object {
        const val TABLE_NAME = "api_log"
    }
}
