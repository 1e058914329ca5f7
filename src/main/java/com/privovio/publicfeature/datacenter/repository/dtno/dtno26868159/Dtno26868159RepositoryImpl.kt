/*
 * Fetches one stock's yearly financial rows from the remote data source, using query number
 * 26868159, and converts them into Dtno26868159 objects. The class supplies the
 * CoroutineBaseRepository hooks: a service fetch, a cache key, and reads and writes to an expiring
 * cache. getDataList is the shared converter. It maps each response column to a constructor
 * parameter through its @SerializedName annotation, and the repository then turns the text fields
 * into typed values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159.data.Dtno26868159
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159.data.Dtno26868159Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26868159Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * 電子資料庫歷年重要財務指標
 */
class Dtno26868159RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26868159Request, List<Dtno26868159>>(), Dtno26868159Repository {


    /**
     * Runs on the IO dispatcher. Any remote failure escapes as an exception instead of being
     * returned as a partial list.
     */
    override suspend fun getDataFromService(param: Dtno26868159Request): List<Dtno26868159> {
        return withContext(dispatcherProvider.io()) {
            // Each setting ends with a semicolon. For example, stockId 2330 and dataCount 5 give
            // "AssignID=2330;DTMode=0;DTRange=5;DTOrder=1;MajorTable=M533;MTPeriod=4;".
            val mTParam = buildString {
                append("AssignID=${param.stockId};")
                append("DTMode=0;")
                append("DTRange=${param.dataCount};")
                append("DTOrder=1;")
                append("MajorTable=M533;")
                append("MTPeriod=4;")
            }

            val dtnoData = dtnoRemoteDataSource.getDtno(
                26868159L,
                mTParam
            ).getOrThrow()
            // A row is dropped when its date is missing or the yyyy parse yields null. Numeric
            // text that fails to parse becomes null instead of failing the row, so "1.5" for a
            // Long field gives null.
            dtnoData.getDataList<Dtno26868159Response>(gson).mapNotNull {
                Dtno26868159(
                    date = it.date?.tryToParseToTaiwanTime("yyyy") ?: return@mapNotNull null,
                    roe = it.roe?.toDoubleOrNull(),
                    roa = it.roa?.toDoubleOrNull(),
                    totalEquity = it.totalEquity?.toLongOrNull(),
                    totalAssets = it.totalAssets?.toLongOrNull(),
                    netProfitAfterTax = it.netProfitAfterTax?.toLongOrNull(),
                    closedPrice = it.closedPrice?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * The key uses stockId and dataCount, so requests that differ in dataCount use separate cache entries.
     */
    override fun getCacheKey(param: Dtno26868159Request): String {
        // For example, stockId 2330 with dataCount 5 is passed to the key builder as the suffix
        // "2330_5".
        return CacheKeyCollection.DTNO_26868159.getCacheKey(
            "${param.stockId}_${param.dataCount}"
        )
    }

    /**
     * Uses the same ListOf element descriptor as setCacheData, so the stored list is read back
     * with Dtno26868159 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26868159>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno26868159::class.java)
        )
    }

    /**
     * Stores under the key from getCacheKey, with the element type recorded so getCachedData can
     * restore it.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26868159>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno26868159::class.java)
        )
    }
}

/**
 * Maps each row to [T] through its primary constructor, matching parameters to columns
 * by the @SerializedName value (or its alternates) of the backing field.
 * Columns that cannot be found get index -1, so the value becomes null.
 */
private inline fun <reified T : Any> DtnoData.getDataList(gson: Gson): List<T> {
    // Maps each column title in the response header to its position in a row.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    // Throws IllegalArgumentException if T has no primary constructor. isAccessible lets a
    // non-public constructor be called.
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Keeps constructor parameter order, which is the order the arguments are built in. A
    // parameter with no same-named property or backing field is skipped.
    val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        // Each mapped field must carry @SerializedName, otherwise this throws with the field name
        // in the message.
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${javaField.name} not set the @SerializedName."
        }
        // The primary name wins, then the first alternate found in declared order.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // The erased class decides how the cell text is converted.
        parameter.type.jvmErasure to index
    }
    // A null data list gives an empty result, and a null row makes every argument null.
    return data?.map { row ->
        val args = typeAndIndexList.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String cells pass through unchanged. Other cells go through Gson, so "12.5" becomes
            // 12.5 for a Double, and a null cell stays null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
