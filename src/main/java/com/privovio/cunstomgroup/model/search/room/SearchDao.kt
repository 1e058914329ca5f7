/*
 * Declares the search-history operations: a batch insert, a one-shot load, an observed load, a
 * single-stock delete and a delete of all matching rows, each filtered by member guid, language
 * and a list of market types.
 */
package com.privovio.cunstomgroup.model.search.room

/**
 * The open-time trim in SearchHistoryDataBase uses this cap, while the load queries spell out the
 * literal 50, so changing one does not change the other.
 */
const val SEARCH_HISTORY_LIMIT = 50

/**
 * The stocks a member searched, per language and market type, newest first.
 */
interface SearchDao {
    suspend fun insertHistory(historyEntries: Array<HistoryEntry>)

    fun loadAllHistory(memberGuid: String, language: String, marketTypes: List<Int>): List<HistoryEntry>

    fun observeAllHistory(memberGuid: String, language: String, marketTypes: List<Int>): kotlinx.coroutines.flow.Flow<List<HistoryEntry>>

    suspend fun deleteHistory(memberGuid: String, stockKey: String, language: String, marketTypes: List<Int>)

    suspend fun nukeHistory(memberGuid: String, language: String, marketTypes: List<Int>)
}
