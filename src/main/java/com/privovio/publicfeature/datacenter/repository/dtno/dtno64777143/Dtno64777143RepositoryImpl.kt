/*
 * Fetches Dtno64777143 rows for one stock from a remote table, caches them, and gives the base
 * repository its key, fetch, cache read and cache write hooks. The fetch runs on the IO dispatcher
 * and requests table 64777143. It matches each response constructor parameter to a column by its
 * @SerializedName, builds one response object per row by reflection, and then maps those objects
 * to domain rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143.data.Dtno64777143
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143.data.Dtno64777143Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno64777143Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno64777143RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<Dtno64777143Request, List<Dtno64777143>>(), Dtno64777143Repository {
    /**
     * The key depends only on stockId, so every request for the same stock shares one cache entry.
     */
    override fun getCacheKey(param: Dtno64777143Request): String {
        return CacheKeyCollection.DTNO_64777143.getCacheKey(param.stockId)
    }


    override suspend fun getDataFromService(param: Dtno64777143Request): List<Dtno64777143> {
        return withContext(dispatcherProvider.io()) {
            // Semicolon-separated query in which only AssignID varies, taking the stock id as is.
            val queryParams = "AssignID=${param.stockId};MTPeriod=4;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M326;"

            // getOrThrow rethrows a data-source failure out of this method, so no partial list is
            // returned.
            val rawData = dtnoRemoteDataSource.getDtno(
                64777143L,
                queryParams
            ).getOrThrow()

            val titleIndexMapping = rawData.getTitleIndexMapping()
            val responseClass = Dtno64777143Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with the column index of its @SerializedName title (-1 if absent)
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName stops the whole fetch with an
                // IllegalArgumentException naming that field.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name wins, otherwise the first alternate present among the titles;
                // -1 marks a missing column, which later reads as a null cell.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result rather than an error.
            val responseList = rawData.data?.map { row ->
                val args = columns.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String cells pass through unchanged, while other types go through Gson, so a
                    // cell "12" becomes 12 for an Int parameter and a null cell stays null.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                // Arguments are passed positionally, in the same order as constructor.parameters.
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // Rows without yyyy are dropped, and stockId comes from the request, not the row.
            // tradeTax and asset become null when their text is not numeric, e.g. "N/A".
            responseList.mapNotNull { dto ->
                dto.yyyy?.let { year ->
                    Dtno64777143(
                        yyyy = year,
                        stockId = param.stockId,
                        stockName = dto.stockName,
                        fullName = dto.fullName,
                        type = dto.type,
                        tradeTax = dto.tradeTax?.toDoubleOrNull(),
                        managementFee = dto.managementFee,
                        storageFee = dto.storageFee,
                        yyyyMMddAsset = dto.yyyyMMddAsset,
                        asset = dto.asset?.toDoubleOrNull(),
                        dividendPeriod = dto.dividendPeriod
                    )
                }
            }
        }
    }

    /**
     * ListOf gives the element type, so the cached list is read back as Dtno64777143 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno64777143>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno64777143::class.java)
        )
    }

    /**
     * Stores with the same ListOf type as getCachedData, so the two must stay in step.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno64777143>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno64777143::class.java)
        )
    }
}
