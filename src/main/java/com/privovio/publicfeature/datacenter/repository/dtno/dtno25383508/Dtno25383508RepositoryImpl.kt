/*
 * Loads one stock's basic data from a remote table source and converts it into a Dtno25383508,
 * using a cache with a ten-minute lifetime. getDataFromService fetches a table, matches each
 * column title to the @SerializedName on the fields of Dtno25383508Response, and builds that
 * response by reflection from the first data row. It then turns the raw text fields into typed
 * values with defaults. The cache methods key entries by stock id and store them through
 * cacheSource.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508.data.Dtno25383508
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508.data.Dtno25383508Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno25383508Response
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

/**
 * Only the dispatcher has a default; the data source, Gson and cache must be supplied.
 */
class Dtno25383508RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno25383508Request, Dtno25383508>(),
    Dtno25383508Repository {


    /**
     * Runs on the compute dispatcher. It throws if the remote call fails, and first() throws
     * NoSuchElementException when the table has no rows.
     */
    override suspend fun getDataFromService(param: Dtno25383508Request): Dtno25383508 = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed Result, so errors propagate instead of producing an empty
        // record.
        val dtnoProtoModel = dtnoRemoteDataSource.getDtno(
            dtno = 25383508,
            "SPMode=1;DTMode=0;",
            param.stockId
        ).getOrThrow()
        // The column title is the key and its position in each row is the value.
        val titleIndexMapping = dtnoProtoModel.getTitleIndexMapping()
        val kClass = Dtno25383508Response::class
        val constructor = requireNotNull(kClass.primaryConstructor)
        // Allows constructor.call to work even if the primary constructor is not public.
        constructor.isAccessible = true
        // Indexed by name so that each constructor parameter can find its matching property and
        // backing field.
        val memberProperties = kClass.memberProperties.associateBy {
            it.name
        }
        // Builds pairs of (erased parameter class, column index) in constructor parameter order. A
        // parameter with no property that has a backing field is skipped.
        val list = constructor.parameters.mapNotNull { param ->
            val javaField = memberProperties[param.name]?.javaField
                ?: return@mapNotNull null
            // A field without @SerializedName fails here with an IllegalArgumentException that
            // names the field.
            val jsonTitle = requireNotNull(
                javaField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // Tries the primary name first, then each alternate in order. For example, if value is
            // absent and alternate ["a","b"] has "b" at 3, the index is 3. If no name matches, -1
            // is used, so getOrNull yields null for that column.
            val titleIndex = titleIndexMapping[jsonTitle.value] ?: jsonTitle.alternate.firstNotNullOfOrNull { titleIndexMapping[it] } ?: -1
            param.type.jvmErasure to titleIndex
        }
        // A null row gives a null value for every column.
        val response = dtnoProtoModel.data?.map {
            list.map { (classifier, titleIndex) ->
                val value = it?.getOrNull(titleIndex)
                // Strings are passed through as they are. Other types are parsed from the cell
                // text by Gson, which returns null for null input.
                if (classifier == String::class) {
                    value
                } else {
                    gson.fromJson(value, classifier.java)
                }
            }.toTypedArray()
                .let { arguments ->
                    constructor.call(*arguments)
                }
        }.orEmpty().first()

        // Missing text becomes an empty string, and number text that is missing or unparseable
        // becomes NaN. For example, "12.5" becomes 12.5 and "-" becomes NaN. listedYear falls back
        // to 0.
        Dtno25383508(
            industryId = response.industryId.orEmpty(),
            industryName = response.industryName.orEmpty(),
            industryDivisionId = response.industryDivisionId.orEmpty(),
            industryDivisionName = response.industryDivisionName.orEmpty(),
            businessScope = response.businessScope.orEmpty(),
            capitalStockInHundredMillion = response.capitalStockInHundredMillion?.toDoubleOrNull() ?: Double.NaN,
            marketValueInHundredMillion = response.marketValueInHundredMillion?.toDoubleOrNull() ?: Double.NaN,
            listedYear = response.listedYear?.toIntOrNull() ?: 0,
            peRatio = response.peRatio?.toDoubleOrNull() ?: Double.NaN,
            estimatePeRatio = response.estimatePeRatio?.toDoubleOrNull() ?: Double.NaN,
            pbRatio = response.pbRatio?.toDoubleOrNull() ?: Double.NaN,
            yearlyRoe = response.yearlyRoe?.toDoubleOrNull() ?: Double.NaN,
            yieldRate = response.yieldRate?.toDoubleOrNull() ?: Double.NaN,
            maStatus = Dtno25383508.MaStatus.fromCode(response.maStatus),
            highestPriceInYear = response.highestPriceInYear?.toDoubleOrNull() ?: Double.NaN,
            highestPriceInThreeYear = response.highestPriceInThreeYear?.toDoubleOrNull() ?: Double.NaN,
            lowestPriceInYear = response.lowestPriceInYear?.toDoubleOrNull() ?: Double.NaN,
            lowestPriceInThreeYear = response.lowestPriceInThreeYear?.toDoubleOrNull() ?: Double.NaN,
        )
    }

    /**
     * The key depends only on the stock id, so the two requests for one stock share an entry.
     */
    override fun getCacheKey(param: Dtno25383508Request): String {
        return CacheKeyCollection.DTNO_25383508.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): Dtno25383508? {
        // A null result means there is no usable cached value for this key.
        return cacheSource.getExpirable(key = cacheKey, type = Dtno25383508::class.java)
    }

    override suspend fun setCacheData(cacheKey: String, data: Dtno25383508) {
        // Each entry stays valid for 10 minutes.
        cacheSource.putExpirable(key = cacheKey, data = data, Dtno25383508::class.java, lastPeriod = 10, timeUnit = TimeUnit.MINUTES)
    }
}
