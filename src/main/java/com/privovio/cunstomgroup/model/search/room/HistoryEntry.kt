package com.privovio.cunstomgroup.model.search.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One searched stock of a member: its key and name, the language and market type it was found
 * under, and when (epoch milliseconds).
 */
@Entity(tableName = "searchHistory")
data class HistoryEntry(
    @PrimaryKey val commKey: String,
    val stockName: String,
    val language: String,
    @ColumnInfo(name = "market_type") val marketType: Int,
    val guid: String,
    val time: Long
)
