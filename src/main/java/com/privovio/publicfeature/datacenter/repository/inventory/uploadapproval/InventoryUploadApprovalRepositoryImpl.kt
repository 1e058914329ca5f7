/*
 * Reads and records whether the current member has approved inventory upload, keeping the answer
 * in an expirable cache keyed per member. The public methods switch to the IO dispatcher.
 * getApproval delegates to the base repository's getData, while the overridden service, key and
 * cache methods supply the data source and storage it builds on. setApproved only writes a true
 * result into the cache and never contacts the service.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.data.RepoInventoryUploadApprovalRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import kotlinx.coroutines.withContext

class InventoryUploadApprovalRepositoryImpl(
    private val backend2Manager: GlobalBackend2Manager,
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<RepoInventoryUploadApprovalRes>(),
    InventoryUploadApprovalRepository {

    override suspend fun getApproval(): Result<RepoInventoryUploadApprovalRes> {
        return withContext(dispatcherProvider.io()) {
            getData()
        }
    }

    override suspend fun setApproved(): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            // runCatching turns a failure in reading the identity token or writing the cache into
            // a failed Result instead of a thrown exception.
            runCatching {
                val cacheKey = getCacheKey()
                // Records approval locally under the member's key, so getCachedData returns true
                // for it afterwards.
                val res = RepoInventoryUploadApprovalRes(true)
                setCacheData(cacheKey, res)
            }
        }
    }

    override suspend fun getDataFromService(): RepoInventoryUploadApprovalRes {
        // getOrThrow rethrows the web call's failure, leaving its handling to the caller.
        return RepoInventoryUploadApprovalRes(brokerDataTransmissionWeb.getUserAgreesImportRecord().getOrThrow())
    }

    override fun getCacheKey(): String {
        // The key includes the memberId, so each member's approval is cached separately.
        return CacheKeyCollection.INVENTORY_UPLOAD_APPROVAL.getCacheKey(
            backend2Manager.identityToken.memberId
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: RepoInventoryUploadApprovalRes) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = RepoInventoryUploadApprovalRes::class.java
        )
    }

    override suspend fun getCachedData(cacheKey: String): RepoInventoryUploadApprovalRes? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = RepoInventoryUploadApprovalRes::class.java
        )
    }
}
