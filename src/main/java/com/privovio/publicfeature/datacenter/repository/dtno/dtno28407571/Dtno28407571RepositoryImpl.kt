/*
 * Fetches one fixed DTNo dataset from the remote data source and turns it into a list of dated
 * rate-of-return entries. Raw rows are first mapped into Dtno28407571Response objects by matching
 * each constructor field's @SerializedName to a column title. Rows whose date is missing or
 * unparseable are then dropped. The cache hooks store and read the whole list under one key, with
 * a one-day expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno28407571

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28407571.data.Dtno28407571
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno28407571Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * [Dtno28407571Repository]的實作
 */
class Dtno28407571RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno28407571>>(), Dtno28407571Repository {

    /**
     * Work runs on the compute dispatcher, and getOrThrow turns a failed remote result into a
     * thrown exception.
     */
    override suspend fun getDataFromService(): List<Dtno28407571> {
        return withContext(dispatcherProvider.compute()) {
            //project內把dtno寫死
            val dtNo = 28407571L

            val param = "AssignID=98636601;DTMode=0;DTRange=1200;DTOrder=1;MajorTable=M042;MTPeriod=0;"
            val filter = "X=20171229"
            val response = dtnoRemoteDataSource.getDtno(
                dtNo,
                param,
                filter
            ).getOrThrow()
            // The flatMap yields one entry or an empty list per row, so undated rows vanish. The
            // return value is null when the text is not numeric: "1.5" gives 1.5, "abc" gives
            // null.
            response.mapDtno28407571Responses(gson).flatMap { response: Dtno28407571Response ->
                val date = response.date?.let { dateString ->
                    dateString.tryToParseToTaiwanTime("yyyyMMdd")
                }
                if (date != null) {
                    listOf(
                        Dtno28407571(date = date, rateOfReturn = response.rateOfReturn?.toDoubleOrNull())
                    )
                } else {
                    emptyList()
                }
            }
        }
    }

    /**
     * The repository takes no arguments, so a single fixed key covers all its data.
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_28407571.getCacheKey()

    override suspend fun getCachedData(cacheKey: String): List<Dtno28407571>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno28407571::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno28407571>) {
        // Cached entries expire one day after being written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno28407571::class.java), 1, TimeUnit.DAYS)
    }
}

/**
 * 依照欄位上的 @SerializedName 對應 DTNo 標題，將每一列資料透過主建構子轉成 [Dtno28407571Response]
 */
private fun DtnoData.mapDtno28407571Responses(gson: Gson): List<Dtno28407571Response> {
    // This maps each column title to its position in a row.
    val titleIndexMapping = getTitleIndexMapping()
    val responseClass = Dtno28407571Response::class
    val constructor = requireNotNull(responseClass.primaryConstructor)
    // Setting isAccessible lets a non-public primary constructor be called.
    constructor.isAccessible = true
    val propertiesByName = responseClass.memberProperties.associateBy { it.name }
    // Pairs are built in constructor parameter order, so each row's argument list lines up with
    // the constructor call.
    val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        // A field without @SerializedName throws IllegalArgumentException and fails the whole
        // mapping.
        requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
        // The primary name is tried first, then the first alternate that exists. If none matches,
        // the index is -1, which makes getOrNull return null for every row.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    val rows = data?.map { row ->
        val args = typeIndexPairs.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through unchanged. Other types are parsed by Gson; for example, an Int
            // parameter with cell "5" receives 5.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }
    // If the response has no data, the result is an empty list.
    return rows.orEmpty()
}
