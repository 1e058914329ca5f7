package com.privovio.publicfeature.datacenter.repository.template

import java.util.concurrent.ConcurrentHashMap

abstract class CoroutineBaseRepository<Param, Response> {

    /**
     * One runner per cache key, so concurrent getData calls with the same key share it.
     */
    private val activeRunnerMap = ConcurrentHashMap<String, ControlledRunner<Result<Response>>>()

    suspend fun getData(param: Param): Result<Response> {
        val cacheKey = getCacheKey(param)
        var runner = getRunnerForCacheKey(cacheKey)

        // A cancelled Deferred can't be joined, so drop its runner and take a fresh one
        while (runner.activeTask.get()?.isCancelled == true) {
            // Removes only if the map still holds this runner, so a newer one put by another
            // caller is kept.
            removeRunnerForCacheKey(cacheKey, runner)

            runner = getRunnerForCacheKey(cacheKey)
        }

        return runner.joinPreviousOrRun {
            // Failures come back as a failed Result rather than being thrown to the caller.
            val result = runCatching { getDataFromCacheOrService(param, cacheKey) }

            // Dropped once the work finishes, so a later call for this key starts a new run and
            // reads the cache.
            removeRunnerForCacheKey(cacheKey, runner)

            return@joinPreviousOrRun result
        }
    }

    private fun getRunnerForCacheKey(cacheKey: String): ControlledRunner<Result<Response>> {
        return activeRunnerMap.getOrPut(cacheKey) { ControlledRunner() }
    }

    private fun removeRunnerForCacheKey(cacheKey: String, runner: ControlledRunner<Result<Response>>): Boolean {
        return activeRunnerMap.remove(cacheKey, runner)
    }

    /**
     * Get data from cache or service. If there's cached data, return it immediately.
     *
     * @param param The query params
     * @param cacheKey Unique identify for the cached data by the query params
     * @return [Response]
     */
    private suspend fun getDataFromCacheOrService(param: Param, cacheKey: String): Response {
        val cached = getDataFromCache(param, cacheKey)
        if (cached != null) {
            return cached
        }
        val data = getDataFromService(param)
        // Only service results are stored; a cache hit is returned without rewriting it.
        setCacheData(cacheKey, data)
        return data
    }

    /**
     * Get unique identify cached key for cache
     *
     * @param param The query params
     */
    protected abstract fun getCacheKey(param: Param): String

    /**
     * Get cache data if exists
     *
     * @param cacheKey Unique identify for the cached data by the query params
     */
    protected abstract suspend fun getCachedData(cacheKey: String): Response?

    /**
     * Get data from service
     *
     * @param param The query params
     */
    protected abstract suspend fun getDataFromService(param: Param): Response

    /**
     * Save data to cache
     *
     * @param cacheKey Unique identify for the cached data by the query params
     * @param data Response from service.
     */
    protected abstract suspend fun setCacheData(cacheKey: String, data: Response)

    /**
     * Get data from cache
     *
     * @param param The query params
     * @param cacheKey Unique identify for the cached data by the query params
     */
    protected open suspend fun getDataFromCache(param: Param, cacheKey: String): Response? {
        return getCachedData(cacheKey)
    }
}
