/*
 * Sort order with a stable string key for persisting; fromKey maps a stored key back to Ascending
 * or Descending, or returns null when the key is unknown.
 */
package com.privovio.publicfeature.datacenter.model.sort.data

/**
 * 排序順序
 */
sealed class RepoSortDirection(val key: String) {
    /**
     * 升冪
     */
    data object Ascending : RepoSortDirection(key = "ascending")

    /**
     * 降冪
     */
    data object Descending : RepoSortDirection(key = "descending")

    companion object {
        val entries get() = listOf(Ascending, Descending)

        fun fromKey(key: String): RepoSortDirection? {
            return entries.find { it.key == key }
        }
    }
}
