/*
 * Fetches dataset 91954951 from the remote data source and caches it for one day under a fixed
 * key. The class supplies the fetch, cache-key, cache-read and cache-write hooks of its base
 * repository, which also provides getData. The remote fetch and its mapping run on the compute
 * dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.data.Dtno91954951
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno91954951RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<Dtno91954951>(), Dtno91954951Repository {

	/**
	 * A failure from the data source is rethrown by getOrThrow, so this method either returns a
	 * complete result or throws.
	 */
	override suspend fun getDataFromService(): Dtno91954951 {
		return withContext(dispatcherProvider.compute()) {
			val dtnoData = dtnoRemoteDataSource.getDtno(
				91954951,
				"SPMode=0;HideDTField=0;DTMode=0;"
			).getOrThrow()
			// A missing title or data list becomes an empty list, so the result never holds a null
			// list.
			Dtno91954951(
				titleList = dtnoData.title ?: emptyList(),
				dataList = dtnoData.data ?: emptyList()
			)
		}
	}

	override fun getCacheKey(): String {
		return CacheKeyCollection.DTNO_91954951.getCacheKey()
	}

    /**
     * The return type is nullable, and null means no usable entry was found under this key.
     */
    override suspend fun getCachedData(cacheKey: String): Dtno91954951? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno91954951::class.java)
        )
    }

    /**
     * Each write expires one day later (lastPeriod 1 in TimeUnit.DAYS).
     */
    override suspend fun setCacheData(cacheKey: String, data: Dtno91954951) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno91954951::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }

}
