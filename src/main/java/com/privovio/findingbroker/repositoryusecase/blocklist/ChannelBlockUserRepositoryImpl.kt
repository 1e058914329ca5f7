/*
 * Serves the current user's blocked channel IDs. It reads a five-minute expiring cache first and
 * falls back to a network fetch that refills that cache. Overlapping fetches share one request
 * held in cacheSingle.
 */
package com.privovio.findingbroker.repositoryusecase.blocklist

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.findingbroker.internal.User
import com.privovio.findingbroker.stuff.CacheKey
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.GenericOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.TimeUnit

class ChannelBlockUserRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val cacheSource: CacheSource,
    user: User
) : ChannelBlockUserRepository {

    private val guid = user.guid
    private var cacheSingle: Single<List<Long>>? = null
    /**
     * A cache hit emits directly, and an empty Maybe switches to the network Single. onErrorReturn
     * turns a failure from either source into an empty list.
     */
    override fun getBlocklist(): Single<List<Long>> {
        return getDataFromCache(guid)
            .switchIfEmpty(getDataFromNetwork(guid))
            .onErrorReturn { emptyList() }
    }

    /**
     * fromCallable completes empty when getExpirable returns null, and that empty result starts
     * the network fallback.
     */
    private fun getDataFromCache(guid: String): Maybe<List<Long>> = Maybe.fromCallable {
        cacheSource.getExpirable(
            key = getCacheKey(guid),
            type = GenericOf(List::class.java, Long::class.javaObjectType)
        )
    }

    private fun getDataFromNetwork(guid: String): Single<List<Long>> {
        val cacheKey = getCacheKey(guid)
        // .cache() lets all subscribers share one request, and doOnEvent clears the field after
        // success or error so the next miss fetches again.
        return cacheSingle ?: rxSingle {
            oceanWeb.getBlockList().getOrThrow()
        }
            .map { it.channelIds?.filterNotNull() ?: emptyList() }
            .doOnSuccess {
                // Stores the list after null channelIds or null entries have been mapped away.
                cacheSource.putExpirable(
                    key = cacheKey,
                    data = it,
                    type = GenericOf(List::class.java, Long::class.javaObjectType),
                    lastPeriod = 5,
                    timeUnit = TimeUnit.MINUTES
                )
            }
            .doOnEvent { _, _ -> cacheSingle = null }
            .cache()
            .also { cacheSingle = it }

    }

    private fun getCacheKey(guid: String): String {
        return CacheKey.Blocklist.getCacheKey(guid)
    }
}
