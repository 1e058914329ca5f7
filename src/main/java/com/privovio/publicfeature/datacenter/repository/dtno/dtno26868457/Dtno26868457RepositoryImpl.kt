/*
 * Fetches the Dtno26868457 table for one stock from the remote data source and turns it into
 * typed, dated rows. It fills in CoroutineBaseRepository's service, cache-key and cache read/write
 * hooks. The remote call runs on the IO dispatcher. Its raw columns are matched to
 * Dtno26868457Response fields by @SerializedName through the reflective parseDtnoResponse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457.data.Dtno26868457
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457.data.Dtno26868457Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26868457Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26868457RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26868457Request, List<Dtno26868457>>(), Dtno26868457Repository {

    /**
     * Rows whose date is missing or does not parse as a year are dropped. Numbers that fail to
     * parse become null instead of dropping the row, and a null parse result yields an empty list.
     */
    override suspend fun getDataFromService(param: Dtno26868457Request): List<Dtno26868457> =
        withContext(dispatcherProvider.io()) {
            // stockId goes in as AssignID and dataCount as DTRange; getOrThrow turns a remote
            // failure into a thrown exception.
            val getDataResult = dtnoRemoteDataSource.getDtno(
                26868457,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.dataCount};DTOrder=1;MajorTable=M535;MTPeriod=4;"
            ).getOrThrow()

            parseDtnoResponse<Dtno26868457Response>(
                gson = gson,
                rawResponse = getDataResult
            )?.mapNotNull { response ->
                Dtno26868457(
                    date = (response.date ?: return@mapNotNull null).tryToParseToTaiwanTime("yyyy") ?: return@mapNotNull null,
                    profitRatio = response.profitRatio?.toDoubleOrNull(),
                    operatingRatio = response.operatingRatio?.toDoubleOrNull(),
                    netProfitAfterTaxRatio = response.netProfitAfterTaxRatio?.toDoubleOrNull(),
                    operatingProfit = response.operatingProfit?.toLongOrNull(),
                    operatingInterest = response.operatingInterest?.toLongOrNull(),
                    netProfitAfterTax = response.netProfitAfterTax?.toLongOrNull(),
                    closedPrice = response.closedPrice?.toDoubleOrNull()
                )
            } ?: emptyList()
        }

    /**
     * dataCount is part of the key, so stock "2330" with 5 rows and with 10 rows are cached
     * separately, under keys ending in _5 and _10.
     */
    override fun getCacheKey(param: Dtno26868457Request): String =
        CacheKeyCollection.DTNO_26868457.getCacheKey(param.stockId) + "_" + param.dataCount

    /**
     * Reads and writes pass the same ListOf element type, so both sides of one key agree on the
     * list's type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26868457>? {
        return cacheSource.getExpirable<List<Dtno26868457>>(cacheKey, ListOf(Dtno26868457::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26868457>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26868457::class.java))
    }
}

/**
 * Builds [T] for each row of [rawResponse] through its primary constructor, reading each
 * constructor parameter from the column named by the field's @SerializedName (or its alternates).
 */
private inline fun <reified T : Any> parseDtnoResponse(gson: Gson, rawResponse: DtnoData): List<T>? {
    // Maps each column title to its position within a row.
    val titleIndexMapping = rawResponse.getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    // Indexed by name so each constructor parameter can reach the field carrying its
    // @SerializedName.
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A matched field without @SerializedName throws IllegalArgumentException and fails the
        // whole parse.
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) { "Field ${javaField.name} not set the @SerializedName." }
        // The main name wins, then alternates in order: with "a" absent and alternates ["b","c"],
        // "c" at column 3 gives 3. No match gives -1, so getOrNull makes that argument null in
        // every row.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure drops type arguments and nullability, leaving the class Gson is asked for.
        parameter.type.jvmErasure to index
    }
    // Null data returns null, which the caller maps to an empty list; a null row gives null for
    // every argument.
    return rawResponse.data?.map { row ->
        val arguments = columns.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters keep the raw cell text; others go through Gson, so "12.5" for a
            // Double becomes 12.5.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*arguments.toTypedArray())
    }
}
