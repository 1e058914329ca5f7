/*
 * Caches sheet results in memory, keyed by the request and columns (plus keys for keyed lookups),
 * and pairs each entry with the sheet's update time. Each call first reads the current update
 * time. If the stored time is not older, the cached result is returned. Otherwise the entry is
 * evicted and the wrapped source is queried, and only a successful result is stored with the time
 * read before the fetch.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

class GoogleSheetMemoryDataSource(
    private val googleSheetUpdatedSource: GoogleSheetUpdatedSource,
    private val cacheMap: MemoryCache<Pair<Long, GoogleSheetDTO>> = MemoryCache(1024 * 1024),
    private val otherSource: GoogleSheetDataSource
) : GoogleSheetDataSource {

    override suspend fun getGoogleSheet(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>
    ): Result<GoogleSheetDTO> {
        val cacheData = cacheMap.get(requestPojo, columns)
        val oldCacheUpdatedTime = cacheData?.first
        // On an update-time failure, a cached entry is served if present; otherwise the failure
        // is returned.
        val updatedTime = googleSheetUpdatedSource.getUpdatedTime(requestPojo).getOrElse {
            return cacheData?.let { data -> Result.success(data.second) } ?: Result.failure(it)
        }

        // The cached value wins when its time is not behind the current one. For example, a stored
        // 100 against a current 100 is served, but a current 120 forces a refetch.
        if (oldCacheUpdatedTime != null && cacheData != null && oldCacheUpdatedTime >= updatedTime) {
            return Result.success(cacheData.second)
        }

        // The entry is evicted before fetching, so a failed fetch leaves nothing cached. A later
        // update-time failure then returns an error instead of the outdated value.
        cacheMap.remove(requestPojo, columns)

        return otherSource.getGoogleSheet(requestPojo, columns).also {
            if (it.isSuccess) {
                val value = it.getOrThrow()
                // The key parts are spread as varargs, matching the get and remove calls above.
                cacheMap.put(*arrayOf(requestPojo, columns), value = updatedTime to value)
            }
        }
    }

    override suspend fun getGoogleSheetWithKey(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>,
        keys: List<String>
    ): Result<GoogleSheetDTO> {
        // Adding keys makes this a separate cache entry from the one getGoogleSheet uses for the
        // same request and columns.
        val cacheData = cacheMap.get(requestPojo, columns, keys)
        val oldCacheUpdatedTime = cacheData?.first
        val updatedTime = googleSheetUpdatedSource.getUpdatedTime(requestPojo).getOrElse {
            // The failure fallback behaves the same way as in getGoogleSheet.
            return cacheData?.let { data -> Result.success(data.second) } ?: Result.failure(it)
        }

        if (oldCacheUpdatedTime != null && cacheData != null && oldCacheUpdatedTime >= updatedTime) {
            return Result.success(cacheData.second)
        }

        cacheMap.remove(requestPojo, columns, keys)

        return otherSource.getGoogleSheetWithKey(requestPojo, columns, keys).also {
            if (it.isSuccess) {
                val value = it.getOrThrow()
                cacheMap.put(*arrayOf(requestPojo, columns, keys), value = updatedTime to value)
            }
        }
    }
}
