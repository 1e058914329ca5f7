/*
 * Looks up the sub-brokers of one broker ID through Dtno18928743Repository on the compute
 * dispatcher and returns them as a Result. Each repository record maps one-to-one to a SubBroker,
 * keeping order and count. Any exception, from the repository or the mapping, becomes
 * Result.failure.
 */
package com.privovio.publicfeature.domain.usecase.broker.subbroker

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.Dtno18928743Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.data.Dtno18928743
import com.privovio.publicfeature.domain.usecase.broker.data.SubBroker
import kotlinx.coroutines.withContext

/**
 * 取得分公司資料
 */
class GetSubBrokerByBrokerIdUseCase(
    private val dtno18928743Repository: Dtno18928743Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val brokerId: String
    )

    data class Response(
        val subBrokers: List<SubBroker>
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            try {
                // getOrThrow throws on a failed repository Result, which the catch converts.
                // Nothing is filtered, so three records give three SubBroker entries.
                val allSubBrokers = dtno18928743Repository
                    .getByBrokerId(request.brokerId)
                    .getOrThrow()
                    .map { it.toUseCaseSubBroker() }
                val response = Response(allSubBrokers)
                Result.success(response)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }

    private fun Dtno18928743.toUseCaseSubBroker(): SubBroker {
        // Copies the sub-broker ID and name, then the broker ID and name, passed by position.
        return SubBroker(
            subBrokerId,
            subBrokerName,
            brokerId,
            brokerName
        )
    }
}
