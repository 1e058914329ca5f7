/*
 * Fetches rows for the requested commodity ids from a remote data source, maps each row onto
 * Dtno102718103Response by reflection and converts the results into Dtno102718103 objects keyed by
 * id. getDataFromService does the network call and mapping on the dispatcher's compute context.
 * getCacheKey, setCacheData and getCachedData give the base repository one cache entry per id
 * list, stored for one hour. CoroutineBaseRepository decides how these are combined and in what
 * order. Column positions are looked up by column name through titleIndexMapping on every call, so
 * the mapping does not depend on a fixed column order.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.GenericOf
import com.privovio.publicfeature.datacenter.model.lrucache.MapOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno102718103Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno102718103RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno102718103Request, Map<String, Dtno102718103>>(), Dtno102718103Repository {

    override suspend fun getDataFromService(param: Dtno102718103Request): Map<String, Dtno102718103> {
        // All parsing, including reflection and Gson decoding, runs inside withContext on
        // compute() rather than on the caller's context.
        return withContext(dispatcherProvider.compute()) {
            // Several ids go into one request, joined by semicolons. For example, ["A", "B"]
            // becomes "A;B".
            val commodityId = param.commodityIds.joinToString(";")
            // getOrThrow rethrows a failed remote result, so a failure leaves this method as an
            // exception rather than as an empty map.
            dtnoRemoteDataSource.getDtno(
                102718103,
                "SPMode=1;HideDTField=0;DTMode=0;",
                commodityId
            )
                .getOrThrow()
                .let { dtnoData: DtnoData ->
                    val titleMapping = dtnoData.titleIndexMapping
                    val kClass = Dtno102718103Response::class
                    // isAccessible is set so the constructor can be called by reflection even if
                    // it is not public. A class without a primary constructor fails here with
                    // IllegalArgumentException.
                    val constructor = kClass.primaryConstructor?.apply {
                        isAccessible = true
                    } ?: throw IllegalArgumentException("Required value was null.")
                    // Properties are indexed by name so that each constructor parameter can be
                    // matched to the property whose field carries the @SerializedName annotation.
                    val propertyMap = kClass.memberProperties.associateBy { it.name }
                    // Pairs each constructor parameter with its column index by @SerializedName (-1 if missing)
                    val constructorParams = constructor.parameters
                        .mapNotNull { constructorParam ->
                            val prop =
                                propertyMap[constructorParam.name] ?: return@mapNotNull null
                            // A parameter without a matching property or backing field is dropped
                            // from the list.
                            val field = prop.javaField ?: return@mapNotNull null
                            // A mapped field that lacks @SerializedName aborts the whole
                            // conversion with IllegalArgumentException instead of being skipped.
                            val serializedName =
                                field.annotations.filterIsInstance<SerializedName>()
                                    .firstOrNull()
                                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                            // The primary name is tried first, then each alternate in order. For
                            // example, if value "a" is absent and alternates are ["b", "c"] with
                            // "c" at column 4, the index is 4. With no match, -1 makes getOrNull
                            // return null for every row.
                            val index =
                                titleMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { titleMapping[it] }
                                ?: -1
                            // Only the erased class is kept, which is enough to choose between
                            // passing the raw string and decoding with Gson.
                            constructorParam.type.jvmErasure to index
                        }
                        .toList()
                    // A null data list yields no rows. A null row produces a response whose values
                    // are all null, and the id check below then drops it.
                    dtnoData.data.orEmpty()
                        .mapNotNull { row ->
                            constructorParams.map { (kClass, index) ->
                                row?.getOrNull(index)
                                    ?.let { json ->
                                        if (kClass == String::class) {
                                            // String columns are passed through unchanged. Other
                                            // types are parsed from the cell text by Gson, so a
                                            // cell "1.5" becomes 1.5 for a Double parameter.
                                            json
                                        } else {
                                            gson.fromJson(json, kClass.java)
                                        }
                                    }
                            }
                                .let {
                                    // Arguments are spread in constructor parameter order, which
                                    // is the order in which constructorParams was built.
                                    constructor.call(*it.toTypedArray())
                                }
                        }
                        .mapNotNull {
                            // Rows missing an id or etfTypeCode are left out, so the map can hold
                            // fewer entries than the number of rows returned.
                            val id = it.id ?: return@mapNotNull null
                            val etfTypeCode = it.etfTypeCode ?: return@mapNotNull null
                            Dtno102718103(
                                id = id,
                                name = it.name.orEmpty(),
                                assetType = it.assetType.orEmpty(),
                                investmentArea = it.investmentArea.orEmpty(),
                                recentDaysClosingPrice = it.recentDaysClosingPrice?.toDoubleOrNull(),
                                annualizedRateOfReturnInThePastThreeYears = it.annualizedRateOfReturnInThePastThreeYears?.toDoubleOrNull(),
                                volatilityInThePastThreeYears = it.volatilityInThePastThreeYears?.toDoubleOrNull(),
                                historicalAnnualizedRateOfReturn = it.historicalAnnualizedRateOfReturn?.toDoubleOrNull(),
                                historicalVolatility = it.historicalVolatility?.toDoubleOrNull(),
                                datesInTheLastThreeYears = it.datesInTheLastThreeYears?.let { yyyyMMdd ->
                                    yyyyMMdd.tryToParseToTaiwanTime("yyyyMMdd")
                                },
                                netAssetReturnRateInThePastThreeYears = it.netAssetReturnRateInThePastThreeYears?.toDoubleOrNull(),
                                standardDeviationInTheLastThreeYears = it.standardDeviationInTheLastThreeYears?.toDoubleOrNull(),
                                fundListingDate = it.fundListingDate?.let { yyyyMMdd ->
                                    yyyyMMdd.tryToParseToTaiwanTime("yyyyMMdd")
                                },
                                historicalEquityReturnRate = it.historicalEquityReturnRate?.toDoubleOrNull(),
                                historicalStandardDeviation = it.historicalStandardDeviation?.toDoubleOrNull(),
                                etfTypeCode = etfTypeCode,
                                establishedLessThanOneYearAgo = it.establishedLessThanOneYearAgo == "1",
                                establishedLessThanThreeYearsAgo = it.establishedLessThanThreeYearsAgo == "1",
                            )
                        }
                }
                .associateBy {
                    // When an id repeats, associateBy keeps the last row for that id.
                    it.id
                }
        }
    }

    override fun getCacheKey(param: Dtno102718103Request): String {
        // The key comes from the request's commodity ids, joined the same way as in the remote
        // call, so only requests for the same ids share one cache entry.
        return param.commodityIds.joinToString(";").let {
            CacheKeyCollection.DTNO_102718103.getCacheKey(it)
        }
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: Map<String, Dtno102718103>
    ) {
        // The entry is stored for one hour. The same type description is passed to getCachedData,
        // so writing and reading use the same Map<String, Dtno102718103> shape.
        cacheSource.putExpirable<Map<String, Dtno102718103>>(
            key = cacheKey,
            data = data,
            type = MapOf(GenericOf(Map::class.java, String::class.java, Dtno102718103::class.java)),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * The value is read back with the same key format as getCacheKey and the same type description
     * as setCacheData.
     */
    override suspend fun getCachedData(cacheKey: String): Map<String, Dtno102718103>? {
        return cacheSource.getExpirable<Map<String, Dtno102718103>>(
            key = cacheKey,
            type = MapOf(GenericOf(Map::class.java, String::class.java, Dtno102718103::class.java))
        )
    }
}
