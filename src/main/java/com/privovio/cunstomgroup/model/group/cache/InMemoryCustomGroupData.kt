package com.privovio.cunstomgroup.model.group.cache

/**
 * One cached custom group: its market type and its place among the user's groups.
 */
data class InMemoryCustomGroupData(
    val id: String,
    val marketType: String,
    val name: String,
    val stocks: List<String>,
    val sequence: Int
)
