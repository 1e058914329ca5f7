/*
 * Supplies the inventory RSA public key for a given country. It fetches the key from the broker
 * data transmission service, strips the PEM header, footer and line breaks, and caches the result
 * for one hour. getRsaEncryptKey hands the request to the inherited getData. The overridden hooks
 * supply the service fetch, a cache key per country, and the read and write of the expirable
 * cache.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.encryptkey

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendCountry
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.data.RepoGetInventoryEncryptKeyRequest
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

/**
 * 取得公開金鑰 Repositoty
 */
class InventoryEncryptKeyRepositoryImpl(
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<RepoGetInventoryEncryptKeyRequest, String>(),
    InventoryEncryptKeyRepository {

    override suspend fun getRsaEncryptKey(
        request: RepoGetInventoryEncryptKeyRequest
    ): Result<String> {
        // Runs the inherited lookup on the IO dispatcher, whatever dispatcher the caller is on.
        return withContext(dispatcherProvider.io()) {
            getData(param = request)
        }
    }

    override suspend fun getDataFromService(param: RepoGetInventoryEncryptKeyRequest): String {
        // Switches to the compute dispatcher for both the service call and the string cleanup.
        return withContext(dispatcherProvider.compute()) {
            val backendCountry = param.country.toBackendCountry()
            // getOrThrow turns a failed response into an exception thrown out of this method.
            val response = brokerDataTransmissionWeb.getEncryptionKey(
                country = backendCountry
            ).getOrThrow()
            // Removes line breaks and the BEGIN/END PUBLIC KEY markers, leaving only the encoded
            // key body; a null key yields an empty string.
            response
                .publicKeyCryptography
                ?.replace("\n", "")
                ?.replace("\r\n", "")
                ?.replace("\r", "")
                ?.replace("-----BEGIN PUBLIC KEY-----", "")
                ?.replace("-----END PUBLIC KEY-----", "")
                .orEmpty()
        }
    }

    /**
     * The key includes the request country, so each country has its own cached entry.
     */
    override fun getCacheKey(param: RepoGetInventoryEncryptKeyRequest): String {
        // Joins the base key, an underscore and the country's string form.
        return CacheKeyCollection.INVENTORY_ENCRYPT_KEY.getCacheKey() + "_" + param.country
    }

    override suspend fun setCacheData(cacheKey: String, data: String) {
        // The cached key expires one hour after it is stored.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = String::class.java,
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): String? {
        // Returns null when there is no entry under the key.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = String::class.java
        )
    }
}
