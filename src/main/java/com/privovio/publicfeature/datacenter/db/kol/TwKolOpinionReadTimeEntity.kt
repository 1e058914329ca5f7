/*
 * Room row mapping a stockId primary key to a read time in milliseconds.
 */
package com.privovio.publicfeature.datacenter.db.kol

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tw_kol_opinion_read_time")
data class TwKolOpinionReadTimeEntity(
    @PrimaryKey
    val stockId: String,
    val readTimeInMillis: Long
)
