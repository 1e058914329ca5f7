package com.privovio.community.source.local.photo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A temporary photo file taken for a post, and when it was taken (now, unless given).
 */
@Entity(tableName = "photopaths")
data class PhotoPath(
    val path: String,
    @PrimaryKey
    val timeMillis: Long = System.currentTimeMillis()
)
