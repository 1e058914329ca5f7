/*
 * Holds one note's display data as plain values, with a creation time that may be null and a list
 * of tagged stocks.
 */
package com.privovio.publicfeature.datacenter.repository.notes.data

import java.util.Calendar

data class Note(
    val noteId: Long,
    val title: String,
    val image: String,
    val authorName: String,
    val createTime: Calendar?,
    val viewCount: Int,
    val price: Int,
    val stockTags: List<Stock>,
) {
    /**
     * Each tagged stock is a string id paired with its name.
     */
    data class Stock(
        val id: String,
        val name: String
    )
}
