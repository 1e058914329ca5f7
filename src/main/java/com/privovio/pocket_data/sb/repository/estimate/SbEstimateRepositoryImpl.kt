/*
 * Fetches an entrust estimate by mapping the domain request to its remote form, calling the remote
 * data source, and copying the response back into the domain result. All of this runs inside
 * runCatching on the compute dispatcher, so a failure thrown during mapping or returned by the
 * data source comes back as a failed Result.
 */
package com.privovio.pocket_data.sb.repository.estimate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.sb.repository.estimate.remote.SbEstimateRemoteDataSource
import com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data.mapToRemoteReq
import com.privovio.pocket_domain.sb.repository.estimate.SbEstimateRepository
import com.privovio.pocket_domain.sb.repository.estimate.entrust.data.SbRepoGetEstimateEntrustReq
import com.privovio.pocket_domain.sb.repository.estimate.entrust.data.SbRepoGetEstimateEntrustRes
import kotlinx.coroutines.withContext

class SbEstimateRepositoryImpl(
    private val remoteDataSource: SbEstimateRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbEstimateRepository {
    override suspend fun getEstimateEntrust(request: SbRepoGetEstimateEntrustReq): Result<SbRepoGetEstimateEntrustRes> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val remoteReq = request.mapToRemoteReq()
                // getOrThrow rethrows the data source's failure so that runCatching records it as
                // this method's failure.
                val res = remoteDataSource.getEstimateEntrust(remoteReq).getOrThrow()
                SbRepoGetEstimateEntrustRes(
                    alertMessage = res.alertMessage,
                    estimatePrice = res.estimatePrice,
                    estimateFee = res.estimateFee,
                    estimateTradingPrice = res.estimateTradingPrice,
                    estimateDeliveryPrice = res.estimateDeliveryPrice,
                    preFlag = res.preFlag?.mapToDomainType(),
                    handlingFeeRate = res.handlingFeeRate,
                    localHandingFee = res.localHandingFee
                )
            }
        }
    }
}
