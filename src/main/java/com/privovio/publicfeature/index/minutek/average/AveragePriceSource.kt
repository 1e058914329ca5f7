/*
 * Loads tick average prices for one commodity and pushes them into a producer channel, reloading
 * whenever an expiry event for IndexTickAveragePrice arrives. Each load reads through a cache kept
 * for 30 seconds, and the items become RepoIndexMinuteAverageRes lists ordered by index.
 */
package com.privovio.publicfeature.index.minutek.average

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.index.minutek.repository.average.RepoIndexMinuteAverageRes

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart

/**
 * Runs until the expiry flow ends or the caller's coroutine is cancelled; a failed load rethrows
 * through getOrThrow and ends it.
 */
internal suspend fun IndexMinuteAverageRepositoryImpl.averagePriceSource(
    scope: ProducerScope<List<RepoIndexMinuteAverageRes>>,
    commodityId: String,
) {
    expiredEventManageUseCase.invoke(IndexTickAveragePrice::class)
        // Load once right away, then reload on every expiry event
        .onStart { emit(Unit) }
        .mapLatest {
            getTickAveragePriceUseCase.invoke(
                key = IndexTickAveragePrice::class.informationKey(),
                keyNamePath = listOf("CommKey"),
                value = commodityId,
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(30, TimeUnit.SECONDS)
            ).getOrThrow()
                .filterIsInstance<IndexTickAveragePrice>()
                .sortedBy { it.index }
                .map { IndexTickAveragePrice ->
                    RepoIndexMinuteAverageRes(
                        timeInMillis = IndexTickAveragePrice.timeInMillis ?: 0,
                        average = IndexTickAveragePrice.averagePrice ?: 0.0,
                        index = IndexTickAveragePrice.index
                    )
                }
        }
        .collect { list ->
            scope.trySend(list)
        }
}
