/*
 * Fetches a remote table by numeric id and condition string, matches its column titles to the
 * response class's @SerializedName fields, and builds response objects by calling their
 * constructor through reflection. Those string-typed fields are then converted into doubles for
 * the domain model. getDtnoData hands off to the inherited getData template, which this class
 * feeds with the service fetch, the cache key, and the cache write and read. Parsing runs on the
 * compute dispatcher, and a failed remote call is rethrown through getOrThrow.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.data.Dtno91951606
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.data.Dtno91951606Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91951606Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno91951606RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno91951606Param, List<Dtno91951606>>(), Dtno91951606Repository {
    override suspend fun getDtnoData(
        params: Dtno91951606Param
    ): Result<List<Dtno91951606>> {
        return getData(params)
    }

    override suspend fun getDataFromService(param: Dtno91951606Param): List<Dtno91951606> {
        return withContext(dispatcherProvider.compute()) {
            // Only assignId and dtRange vary between requests; both also make up the cache key, so
            // entries line up with distinct queries.
            val dtCondition = "AssignID=${param.assignId};MTPeriod=0;" +
                "DTMode=0;DTRange=${param.dtRange};DTOrder=1;MajorTable=M978;"

            val response = dtnoRemoteDataSource.getDtno(
                91951606L,
                dtCondition
            ).getOrThrow()

            // Maps each column title to its position in a row, so fields are found by name rather
            // than by order.
            val titleIndexMapping = response.getTitleIndexMapping()
            // Accessibility is turned on so the constructor can be called even if it is not
            // public.
            val constructor = requireNotNull(Dtno91951606Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            val propertyMap = Dtno91951606Response::class.memberProperties.associateBy { property ->
                property.name
            }

            // Pairs each constructor parameter's type with its column index (-1 if missing)
            val convertField = constructor.parameters.mapNotNull { valueParameter ->
                propertyMap[valueParameter.name]?.let { kProperty1 ->
                    val field = kProperty1.javaField ?: return@mapNotNull null
                    // A constructor property without @SerializedName throws
                    // IllegalArgumentException and fails the whole fetch.
                    val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The primary name is tried first, then each alternate in order; -1 marks a
                    // column absent from the response.
                    valueParameter.type.jvmErasure to (
                        titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                            ?: -1
                    )
                }
            }

            // A null data array gives an empty list instead of failing.
            val jsonData = response.data?.map { fields ->
                convertField.map { (kClass, index) ->
                    val getString = fields?.getOrNull(index)
                    if (kClass == String::class) {
                        getString
                    } else {
                        // Non-String parameters are parsed from the raw cell text by Gson. A null
                        // cell yields null.
                        gson.fromJson(getString, kClass.java)
                    }
                }.let { args ->
                    constructor.call(*args.toTypedArray())
                }
            } ?: emptyList()

            jsonData.map { instance ->
                instance.let {
                    Dtno91951606(
                        date = it.date,
                        openingPrice = it.openingPrice?.toDoubleOrNull(),
                        highestPrice = it.highestPrice?.toDoubleOrNull(),
                        lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                        closingPrice = it.closingPrice?.toDoubleOrNull(),
                        priceChange = it.priceChange?.toDoubleOrNull(),
                        priceChangePercentage = it.priceChangePercentage?.toDoubleOrNull(),
                        tradingVolumeBillion = it.tradingVolumeBillion?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    /**
     * Joins the two query values with an underscore, so assignId 5 and dtRange 30 give the suffix
     * "5_30".
     */
    override fun getCacheKey(param: Dtno91951606Param): String {
        return CacheKeyCollection.DTNO_91951606.getCacheKey(
            "${param.assignId}_${param.dtRange}"
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno91951606>
    ) {
        // Each entry expires one hour after being written. ListOf records the element type so the
        // list can be read back as Dtno91951606.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno91951606::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Uses the same ListOf type as setCacheData so the stored list comes back with matching
     * element types.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno91951606>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno91951606::class.java)
        )
    }
}
