package com.privovio.data_user_behavior.datasource.db.entity

/**
 * The JSON stored in the event table's content column.
 */
data class EventEntityContent(
    val name: String,
    val descriptions: Map<String, Any>?,
    val time: Long,
    val duration: Long?
)
