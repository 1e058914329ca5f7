/*
 * Turns the repository's pure records into Pure values and emits them once as a single list,
 * running both the repository call and the mapping on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.mtm.pure

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure.PureRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.mtm.pure.data.Pure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetPureUseCase(
    private val pureRepository: PureRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(): Flow<List<Pure>> = flow {
        // getOrThrow rethrows a failed result inside the flow, so collectors receive the error
        // instead of an empty list.
        val response = pureRepository.getData().getOrThrow()
        val data = response.map {
            // Only the id field is renamed, to code; every other field copies across one to one.
            Pure(
                code = it.id,
                name = it.name,
                sixDayRise = it.sixDayRise,
                disposal = it.disposal,
                volume = it.volume,
                mainForce = it.mainForce,
                mainForceRate = it.mainForceRate,
                nDayHigh = it.nDayHigh
            )
        }
        emit(data)
    }.flowOn(dispatcherProvider.compute())
}
