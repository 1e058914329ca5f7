/*
 * Loads one remote data table for a stock, turns its first row into a typed model and caches that
 * model for ten minutes under a key built from the stock id. getDataFromService fetches the raw
 * table and reads the column titles. It matches each constructor parameter of the response class
 * to a column through its @SerializedName, builds response objects by reflection, then converts
 * their text fields into numbers with fallback values. The other overrides give the base
 * repository a cache key and a way to read and write the cache.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641.data.Dtno22035641
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641.data.Dtno22035641Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno22035641Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno22035641RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno22035641Request, Dtno22035641>(), Dtno22035641Repository {

    /**
     * The key depends only on stockId, so requests with the same stockId share one cache entry.
     */
    protected override fun getCacheKey(param: Dtno22035641Request): String {
        return CacheKeyCollection.DTNO_22035641.getCacheKey(param.stockId)
    }

    protected override suspend fun getCachedData(cacheKey: String): Dtno22035641? {
        return cacheSource.getExpirable(cacheKey, Dtno22035641::class.java)
    }

    /**
     * Each entry expires ten minutes after it is written.
     */
    protected override suspend fun setCacheData(cacheKey: String, data: Dtno22035641) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            Dtno22035641::class.java,
            10L,
            TimeUnit.MINUTES
        )
    }

    /**
     * Runs on the compute dispatcher. getOrThrow rethrows any failure from the remote call, so no
     * model is built or returned in that case.
     */
    protected override suspend fun getDataFromService(param: Dtno22035641Request): Dtno22035641 {
        return withContext(dispatcherProvider.compute()) {
            val rawData = dtnoRemoteDataSource.getDtno(
                22035641L,
                "DTMode=0;SPMode=1;HideDTField=0;",
                param.stockId
            ).getOrThrow()
            // Used below as a lookup from column title to column index in each row.
            val titleIndexMapping = rawData.getTitleIndexMapping()
            val responseClass = Dtno22035641Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the reflective call below succeed even when the constructor is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with the column index named by its @SerializedName
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Throws IllegalArgumentException if a matched field has no @SerializedName
                // annotation.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary name first, then each alternate in order. For example, if the
                // primary title is absent and the first alternate found is at column 3, the index
                // is 3. With no match the index is -1, so getOrNull yields null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val responses = rawData.data?.map { row ->
                val arguments = columns.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are passed as raw text. Other types are parsed with Gson,
                    // which returns null for a null input.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                // Arguments are passed by position, in the order of the constructor parameters.
                constructor.call(*arguments.toTypedArray())
            }
            // Only the first row is used. Null data or an empty table leaves response null, and
            // every field then takes its fallback.
            val response = responses.orEmpty().firstOrNull()
            // Text fields missing from the row default to an empty string. Numeric fields that are
            // missing or fail to parse default to NaN or Int.MIN_VALUE. For example, an equity
            // value of "abc" becomes NaN, so callers must test for these values.
            Dtno22035641(
                stockId = response?.stockId ?: "",
                stockName = response?.stockName ?: "",
                industry = response?.industry ?: "",
                equity = response?.equity?.toDoubleOrNull() ?: Double.NaN,
                marketValue = response?.marketValue?.toDoubleOrNull() ?: Double.NaN,
                listedYear = response?.listedYear?.toIntOrNull() ?: Int.MIN_VALUE,
                ceilingPriceInYear = response?.ceilingPriceInYear?.toDoubleOrNull() ?: Double.NaN,
                ceilingPriceInThreeYears = response?.ceilingPriceInThreeYears?.toDoubleOrNull()
                    ?: Double.NaN,
                lowestPriceInYear = response?.lowestPriceInYear?.toDoubleOrNull() ?: Double.NaN,
                lowestPriceInThreeYears = response?.lowestPriceInThreeYears?.toDoubleOrNull()
                    ?: Double.NaN,
                averageStatus = response?.averageStatus?.toIntOrNull() ?: Int.MIN_VALUE,
                peRation = response?.peRation?.toDoubleOrNull() ?: Double.NaN,
                priceToNetRatio = response?.priceToNetRatio?.toDoubleOrNull() ?: Double.NaN,
                yearOfIssuance = response?.yearOfIssuance?.toIntOrNull() ?: Int.MIN_VALUE,
                closePrice = response?.closePrice?.toDoubleOrNull() ?: Double.NaN,
                ma5 = response?.ma5?.toDoubleOrNull() ?: Double.NaN,
                ma20 = response?.ma20?.toDoubleOrNull() ?: Double.NaN,
                ma60 = response?.ma60?.toDoubleOrNull() ?: Double.NaN,
                companyProfile = response?.companyProfile ?: "",
                chineseCompanyProfile = response?.chineseCompanyProfile ?: ""
            )
        }
    }
}
