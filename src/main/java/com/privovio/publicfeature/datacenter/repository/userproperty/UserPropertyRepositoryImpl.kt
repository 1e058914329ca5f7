/*
 * Fetches user properties from the Firebase management service and keeps them in an expiring
 * cache. getUserPropertyList switches to the compute dispatcher and, when asked to skip the cache,
 * first overwrites the member's entry with an already expired empty result. It then delegates to
 * getData from CoroutineBaseRepository, for which this class supplies the key, cache read, cache
 * write and service fetch hooks. The member id only shapes the cache key; the service request does
 * not use it.
 */
package com.privovio.publicfeature.datacenter.repository.userproperty

import com.privovio.backend2.firebasemanagement.service.FirebaseManagementWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.datacenter.repository.userproperty.data.RepoUserPropertyRes
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class UserPropertyRepositoryImpl(
    private val cacheSource: CacheSource,
    private val firebaseManagementWeb: FirebaseManagementWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, RepoUserPropertyRes>(), UserPropertyRepository {

    override suspend fun getUserPropertyList(
        memberId: String,
        isSkipCache: Boolean
    ): Result<RepoUserPropertyRes> {
        return withContext(dispatcherProvider.compute()) {
            if (isSkipCache) {
                // Skipping works by expiring the entry under the same key that getData will use,
                // not by passing a flag along.
                val cacheKey = getCacheKey(memberId)
                removeCacheData(cacheKey)
            }
            getData(memberId)
        }
    }

    /**
     * Overwrites the cached entry with an already expired empty result.
     */
    fun removeCacheData(
        cacheKey: String
    ) {
        // A duration of -1 minutes gives an expiry that has already passed when the entry is
        // written.
        cacheSource.putExpirable(
            cacheKey,
            RepoUserPropertyRes(
                propertyList = emptyList()
            ),
            RepoUserPropertyRes::class.java,
            -1L,
            TimeUnit.MINUTES
        )
    }

    override suspend fun getDataFromService(param: String): RepoUserPropertyRes {
        // getOrThrow turns a failed Result into a thrown exception, which propagates out of this
        // method.
        val response = firebaseManagementWeb.getCustomDimension().getOrThrow()
        return RepoUserPropertyRes(
            propertyList = response
                .userPropertyList
                .orEmpty()
                .filter {
                    // Nameless entries are dropped, so the orEmpty below never changes a name,
                    // while value is copied through unchanged.
                    it.name != null
                }
                .map {
                    RepoUserPropertyRes.UserProperty(
                        name = it.name.orEmpty(),
                        value = it.value
                    )
                }
        )
    }

    override fun getCacheKey(param: String): String {
        // The member id enters the key only here, through the USER_PROPERTY key collection.
        return CacheKeyCollection.USER_PROPERTY.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: RepoUserPropertyRes) {
        // Fetched results stay valid for one hour.
        cacheSource.putExpirable(
            cacheKey,
            data,
            RepoUserPropertyRes::class.java,
            1L,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): RepoUserPropertyRes? {
        // Reads with the same class token that both writes use.
        return cacheSource.getExpirable<RepoUserPropertyRes>(cacheKey, RepoUserPropertyRes::class.java)
    }

}
