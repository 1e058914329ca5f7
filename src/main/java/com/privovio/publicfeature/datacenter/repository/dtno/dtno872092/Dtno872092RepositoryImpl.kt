/*
 * Loads a stock's daily large-holder volume rows from the remote dtno source, maps them into
 * Dtno872092 items, and overrides the cache hooks of the base repository. getDataFromService
 * fetches a table of column titles and rows. It matches each constructor parameter of
 * Dtno872092Response to a column through that parameter's @SerializedName names, builds one
 * response per row by reflection, and then converts the dates and volumes. getCacheKey,
 * getCachedData and setCacheData share one key format and one list type, so stored entries and
 * read entries agree.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno872092

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.data.Dtno872092
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.data.Dtno872092Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno872092Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.jvmErasure
import kotlin.reflect.jvm.javaField

class Dtno872092RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno872092Request, List<Dtno872092>>(), Dtno872092Repository {

    /**
     * Runs on the compute dispatcher. A failed remote call is rethrown by getOrThrow, so errors
     * leave this method as exceptions.
     */
    override suspend fun getDataFromService(param: Dtno872092Request): List<Dtno872092> =
        withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 872092,
                "AssignID=${param.stockId};DTRange=${param.fetchCount};DTOrder=1;MajorTable=M059;MTPeriod=0;DTMode=0;"
            ).getOrThrow()
            // 依 @SerializedName 對應欄位標題，找出建構子各參數的型別及資料索引
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno872092Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Builds one (erased type, column index) pair per constructor parameter, in parameter
            // order, so the args line up with the constructor. Parameters that lack a matching
            // property or backing field are skipped.
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val property = propertyMap[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                // A field without @SerializedName throws IllegalArgumentException here, which
                // stops the whole load.
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                // The primary name wins first, then the first alternate found among the titles. If
                // nothing matches, the index is -1, and getOrNull turns that into a null value.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Non-String values are parsed as JSON into the parameter's class. Gson
                    // returns null for a null input, so missing columns stay null.
                    if (type != String::class) gson.fromJson(value, type.java) else value
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Rows whose date is null or does not parse as yyyyMMdd are dropped instead of failing
            // the whole list.
            responses
                .map { response ->
                    val dateLong =
                        response.date?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")?.timeInMillis
                            ?: return@map null
                    val date = getTaiwanTime(timeInMillis = dateLong)
                    // A missing or non-numeric volume counts as zero, so "1500" gives 1500 and
                    // "N/A" gives 0.
                    val richManVolume = response.richManVolume?.toLongOrNull() ?: 0L
                    return@map Dtno872092(
                        date = date,
                        richManVolume = richManVolume
                    )
                }.mapNotNull { it }
        }

    /**
     * For example, a fetchCount of 20 appends "_20" to the stock's base key.
     */
    override fun getCacheKey(param: Dtno872092Request): String {
        // stockId and fetchCount key the entry, so requests that differ in fetchCount use separate
        // cached data.
        return "${CacheKeyCollection.DTNO_872092.getCacheKey(param.stockId)}_${param.fetchCount}"
    }

    /**
     * Uses the same ListOf element type as setCacheData, so a stored list reads back as Dtno872092
     * items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno872092>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno872092::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno872092>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno872092::class.java)
        )
    }

}
