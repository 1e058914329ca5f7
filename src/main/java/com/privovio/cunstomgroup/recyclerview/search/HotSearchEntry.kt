package com.privovio.cunstomgroup.recyclerview.search

/**
 * A popular stock chip: key, name and ranking (1 is the most popular).
 */
data class HotSearchEntry(
    val key: String,
    val name: String,
    val rank: Int
)
