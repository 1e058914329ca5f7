/*
 * Turns the repository's records into a list of Miss values, emitted once for each collection of
 * the flow.
 */
package com.privovio.publicfeature.domain.usecase.mtm.mtm.miss

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634.Dtno79365634Repository
import com.privovio.publicfeature.domain.usecase.mtm.mtm.miss.data.Miss
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMissUseCase(
    private val dtno79365634Repository: Dtno79365634Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Each collection calls getData again. The trailing flowOn runs both the fetch and the mapping
     * on the compute dispatcher but leaves the collector's context unchanged.
     */
    operator fun invoke(): Flow<List<Miss>> = flow {
        emit(dtno79365634Repository.getData().getOrThrow())
    }.map { dtnoList ->
        dtnoList.map {
            // Record id becomes code; all values pass through unparsed.
            Miss(
                code = it.id,
                name = it.name,
                volume = it.volume
            )
        }
    }.flowOn(dispatcherProvider.compute())
}
