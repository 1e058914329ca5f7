/*
 * Fetches expected rate of return records for a commodity id from the repository and maps each
 * record's stock id, name and three yearly return rates into ExpectedRateOfReturn. The
 * single-value and list calls run on the compute dispatcher and report failure as a Result. The
 * flow call emits one value and throws failures to its collector.
 */
package com.privovio.publicfeature.domain.usecase.etf.expectedrateofreturn

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.Dtno70848812Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data.Dtno70848812
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data.Dtno70848812Request
import com.privovio.publicfeature.domain.usecase.etf.expectedrateofreturn.data.ExpectedRateOfReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class GetExpectedRateOfReturnUseCase(
    private val dtno70848812Repository: Dtno70848812Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend fun getExpectedRateOfReturn(commodityId: String): Result<ExpectedRateOfReturn> {
        return withContext(dispatcherProvider.compute()) {
            // A repository failure rethrown by getOrThrow is caught here and returned as
            // Result.failure.
            runCatching { getFirstExpectedRateOfReturn(commodityId) }
        }
    }

    fun getExpectedRateOfReturnFlow(commodityId: String): Flow<ExpectedRateOfReturn> {
        // This does not switch dispatchers, so the fetch runs in the collector's context.
        return flow { emit(getFirstExpectedRateOfReturn(commodityId)) }
    }

    private suspend fun getFirstExpectedRateOfReturn(commodityId: String): ExpectedRateOfReturn {
        val list = getDtno70848812ListResult(commodityId).getOrThrow()
        // An empty list makes firstOrNull return null, which maps to an object with all fields
        // null rather than throwing.
        return list
            .firstOrNull()
            .toExpectedRateOfReturn()
    }

    suspend fun getExpectedRateOfReturnList(commodityId: String): Result<List<ExpectedRateOfReturn>> {
        return withContext(dispatcherProvider.compute()) {
            val result = getDtno70848812ListResult(commodityId)
            if (result.isSuccess) {
                val list = result.getOrThrow().map { dtno70848812 -> dtno70848812.toExpectedRateOfReturn() }
                // An empty response still yields one entry with all fields unset
                Result.success(list.ifEmpty { listOf(ExpectedRateOfReturn()) })
            } else {
                // The !! holds because a Result that is not a success always carries an exception.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    private suspend fun getDtno70848812ListResult(commodityId: String): Result<List<Dtno70848812>> {
        val request = Dtno70848812Request(commodityId)
        return dtno70848812Repository.getData(request)
    }

    /**
     * The arguments are positional and must follow the constructor's parameter order, and a null
     * receiver yields all fields null.
     */
    private fun Dtno70848812?.toExpectedRateOfReturn(): ExpectedRateOfReturn {
        return ExpectedRateOfReturn(
            this?.stockId,
            this?.stockName,
            this?.yearReturnRateFromStart,
            this?.yearReturnRateLongTermAverage,
            this?.yearReturnRateWorse
        )
    }
}
