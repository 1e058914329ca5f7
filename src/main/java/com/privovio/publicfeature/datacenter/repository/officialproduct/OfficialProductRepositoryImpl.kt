/*
 * Implements the repository on the billing and authorization services, running each call on the IO
 * dispatcher and returning failures as Result. Sale counts are memoized under a mutex so only
 * unseen ids reach billing; activation maps the authorization reply into repository types.
 */
package com.privovio.publicfeature.datacenter.repository.officialproduct

import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.officialproduct.data.RepoActivateOfficialProductResult
import com.privovio.publicfeature.datacenter.repository.officialproduct.data.RepoOfficialProductType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class OfficialProductRepositoryImpl(
    private val billingWeb: BillingWeb,
    private val authorizationWeb: AuthorizationWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : OfficialProductRepository {

    // Sale counts already fetched, keyed by function id
    private val saleCountCache = mutableMapOf<Long, Int>()
    /**
     * Serializes getSaleCount calls so concurrent requests neither race on the map nor fetch the
     * same ids twice.
     */
    private val mutex = Mutex()

    override suspend fun getSaleCount(
        productType: RepoOfficialProductType,
        functionIds: List<Long>
    ): Result<Map<Long, Int>> = withContext(dispatcherProvider.io()) {
        mutex.withLock {
            runCatching {
                // Example: cache {1=5}, ids [1,2,3] and reply {2=7} store 2=7 and 3=0, then return
                // {1=5, 2=7, 3=0}.
                val remainingIds = functionIds.filter { it !in saleCountCache }
                if (remainingIds.isNotEmpty()) {
                    // A failed fetch throws here, before any id is stored, so the cache stays
                    // unchanged and the Result fails.
                    val response = billingWeb.getSaleCount(productType.value, remainingIds).getOrThrow()
                    // Ids missing from the reply are cached as 0, so they are not requested again.
                    remainingIds.forEach { id ->
                        saleCountCache[id] = response[id] ?: 0
                    }
                }
                functionIds.associateWith { saleCountCache[it] ?: 0 }
            }
        }
    }

    override suspend fun activateOfficialProduct(
        keyGenCode: String
    ): Result<RepoActivateOfficialProductResult> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = authorizationWeb.activateProductKey(keyGenCode).getOrThrow()
            RepoActivateOfficialProductResult(
                productType = RepoOfficialProductType.fromCode(response.productType),
                functionId = response.functionId
            )
        }
    }
}
