package com.privovio.publicfeature.datacenter.db

/**
 * Kept below the 999 limit to leave headroom.
 */
private const val SQLITE_MAX_BIND_ARGS = 900

/**
 * Queries in parts to avoid "too many SQL variables" crashes with large IN/NOT IN lists.
 *
 * Android SQLite (< 3.32) has a hard limit of 999 bind arguments per query.
 *
 * @param ids the list of IDs to query in chunks.
 * @param bindArgsPerId how many bind args each ID produces in a single query. Defaults to 1.
 *   Use a higher value for queries that reuse the same bind arg multiple times.
 * @param query the DAO query to execute for each chunk.
 * @return combined results from all chunks.
 */
suspend fun <K, T> queryInChunks(
    ids: List<K>,
    bindArgsPerId: Int = 1,
    query: suspend (List<K>) -> List<T>
): List<T> {
    if (ids.isEmpty()) return emptyList()
    // coerceAtLeast avoids division by zero. For example, bindArgsPerId 2 gives chunks of 450, so
    // 1000 ids run as 450, 450 and 100.
    val safeChunkSize = SQLITE_MAX_BIND_ARGS / bindArgsPerId.coerceAtLeast(1)
    if (ids.size <= safeChunkSize) {
        return query(ids)
    }
    // Results are concatenated in chunk order without deduplication.
    return buildList {
        ids.chunked(safeChunkSize).forEach { chunk ->
            addAll(query(chunk))
        }
    }
}
