/*
 * Fetches the repository's records and maps each id to a YesterdayPrice of code, name and close
 * price, emitted once as a Flow; fetching and mapping run on the compute() dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.mtm.mtm.yesterdayprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040.Dtno76424040Repository
import com.privovio.publicfeature.domain.usecase.mtm.mtm.yesterdayprice.data.YesterdayPrice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetYesterdayPriceUseCase(
    private val dtno76424040Repository: Dtno76424040Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Each collection triggers a fresh fetch.
     */
    operator fun invoke(): Flow<Map<String, YesterdayPrice>> {
        return flow {
            // getOrThrow ends the Flow with an exception on a failed fetch, before any map is
            // emitted.
            emit(dtno76424040Repository.getData().getOrThrow())
        }.map {
            val map = mutableMapOf<String, YesterdayPrice>()
            // For duplicate ids, the last record wins; an empty list yields an empty map.
            it.forEach { data->
                YesterdayPrice(
                    code = data.id,
                    name = data.name,
                    closePrice = data.closePrice
                ).let { yesterdayPrice ->
                    map[data.id] = yesterdayPrice
                }
            }
            map
        }.flowOn(dispatcherProvider.compute())
    }
}
