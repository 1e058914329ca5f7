/*
 * Loads one stock's Dtno26148043 by fetching a remote table for the request's stockId, then
 * mapping its columns onto Dtno26148043Response through reflection. Columns are matched to fields
 * by header name via @SerializedName, so the table's column order does not need to follow the
 * constructor's order. Only the first row is turned into the domain object. The cache overrides
 * share one key per stockId.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043.data.Dtno26148043
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043.data.Dtno26148043Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26148043Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26148043RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26148043Request, Dtno26148043>(), Dtno26148043Repository {


    override suspend fun getDataFromService(param: Dtno26148043Request): Dtno26148043 {
        // All parsing runs on the dispatcher returned by dispatcherProvider.compute(), and
        // getOrThrow rethrows a failed remote call out of getDataFromService.
        return withContext(dispatcherProvider.compute()) {
            val stockId = param.stockId
            val dtnoResult = dtnoRemoteDataSource.getDtno(
                26148043,
                "SPMode=1;HideDTField=0;DTMode=0;",
                stockId
            ).getOrThrow()

            val titleIndexMapping = dtnoResult.getTitleIndexMapping()
            // 產生 type list 對照表
            val constructor = requireNotNull(Dtno26148043Response::class.primaryConstructor).apply { isAccessible = true }

            // Properties are indexed by name because @SerializedName is read from each property's
            // backing Java field, not from the constructor parameter.
            val propertyCollection = Dtno26148043Response::class.memberProperties.associateBy { it.name }

            // Builds one pair of erased parameter class and column index per parameter, in
            // parameter order, so that each row becomes positional constructor arguments.
            val typeCollections = constructor.parameters.mapNotNull { parameter ->
                val property = propertyCollection[parameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName aborts the whole load with
                // IllegalArgumentException.
                val serializedName = field.getAnnotation(SerializedName::class.java)
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                return@mapNotNull titleIndexMapping[serializedName.value]?.let { index ->
                    parameter.type.jvmErasure to index
                } ?: run {
                    // The primary name is tried first, then each alternate in order. If none is
                    // found, index -1 makes getOrNull give null for that column in every row.
                    val index = serializedName.alternate
                        .firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    parameter.type.jvmErasure to index
                }
            }


            // Every row is converted, but firstOrNull keeps only the first, and null data or no
            // rows gives null.
            val resultDataList = dtnoResult.data?.map { data ->
                // 將 data 轉成 dtnoResponseFormat list
                val dataCollection = typeCollections.map { (type, index) ->
                    val targetValue = data?.getOrNull(index = index)
                    // A String parameter takes the raw cell, and any other type is parsed with
                    // Gson. A null cell stays null because Gson.fromJson returns null for null
                    // input.
                    val value = when (type) {
                        String::class -> {
                            targetValue
                        }

                        else -> {
                            gson.fromJson(targetValue, type.java)
                        }
                    }
                    value
                }.toTypedArray()
                return@map constructor.call(*dataCollection)
            }.orEmpty()
                .firstOrNull()
            // Text falls back to empty strings, numbers to NaN and listingYear to 0 when the row
            // is absent or a cell does not parse. For example, equity "12.5" gives 12.5, while "-"
            // gives NaN.
            Dtno26148043(
                stockId = resultDataList?.stockId.orEmpty(),
                stockName = resultDataList?.stockName.orEmpty(),
                industry = resultDataList?.industry.orEmpty(),
                equity = resultDataList?.equity?.toDoubleOrNull() ?: Double.NaN,
                marketValue = resultDataList?.marketValue?.toDoubleOrNull() ?: Double.NaN,
                listingYear = resultDataList?.listingYear?.toIntOrNull() ?: 0,
                listedSpace = resultDataList?.listedSpace.orEmpty(),
                listingLocation = resultDataList?.listingLocation.orEmpty(),
                peRatio = resultDataList?.peRatio?.toDoubleOrNull() ?: Double.NaN,
                priceToNetRatio = resultDataList?.priceToNetRatio?.toDoubleOrNull() ?: Double.NaN,
                highestPriceInYear = resultDataList?.highestPriceInYear?.toDoubleOrNull() ?: Double.NaN,
                lowestPriceInYear = resultDataList?.lowestPriceInYear?.toDoubleOrNull() ?: Double.NaN,
                highestPriceInThreeYear = resultDataList?.highestPriceInThreeYear?.toDoubleOrNull() ?: Double.NaN,
                lowestPriceInThreeYear = resultDataList?.lowestPriceInThreeYear?.toDoubleOrNull() ?: Double.NaN
            )
        }
    }

    /**
     * The key depends only on stockId, so all requests for the same stock share one cache entry.
     */
    override fun getCacheKey(param: Dtno26148043Request): String {
        return CacheKeyCollection.DTNO_26148043.getCacheKey(param.stockId)
    }

    /**
     * Reads and writes both pass the Dtno26148043 class to the expirable helpers, so a stored
     * entry is read back as that type.
     */
    override suspend fun getCachedData(cacheKey: String): Dtno26148043? {
        return cacheSource.getExpirable(key = cacheKey, type = Dtno26148043::class.java)
    }

    override suspend fun setCacheData(cacheKey: String, data: Dtno26148043) {
        cacheSource.putExpirable(key = cacheKey, data = data, type = Dtno26148043::class.java)
    }
}
