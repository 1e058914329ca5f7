/*
 * Fetches DTNO 90862927 from the remote source, builds a Dtno90862927Response from each raw row by
 * reflection, then converts those into Dtno90862927 domain objects. getDtnoData delegates to the
 * inherited getData, and the overrides below supply the service fetch, the cache key, and the
 * cache read and write. Column positions come from the response's titles: each constructor
 * parameter finds its column through the @SerializedName value, or the alternates, on its matching
 * property. Results are cached for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.data.Dtno90862927
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90862927Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * Dtno90862927 Repository implementation
 * DTNO：90862927
 */
class Dtno90862927RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno90862927>>(), Dtno90862927Repository {

    override suspend fun getDtnoData(): Result<List<Dtno90862927>> = getData()

    /**
     * Runs on the compute dispatcher. A remote failure is rethrown by getOrThrow, so it leaves
     * this method as an exception instead of becoming an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno90862927> = withContext(dispatcherProvider.compute()) {
        val groupInfo = dtnoRemoteDataSource.getDtno(
            90862927,
            "SPMode=1;HideDTField=0;DTMode=0;",
            "",
            "",
            0
        ).getOrThrow()
        // Maps each column title to its position in a data row; the parameter lookups below depend
        // on it.
        val titleIndexMapping = groupInfo.getTitleIndexMapping()

        // create constructor from Dtno90862927Response data class
        val kClass = Dtno90862927Response::class
        // isAccessible lets call() invoke the constructor even when it is not public.
        val constructor = requireNotNull(kClass.primaryConstructor).apply { isAccessible = true }

        // cache the member properties in map
        val memberByName: Map<String, KProperty1<Dtno90862927Response, *>> = kClass.memberProperties.associateBy { it.name }

        // get ordered parameter types, annotated `SerializedName` value and it's index
        val paramsMappingTypeAndIndex: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull<KParameter, Pair<KClass<*>, Int>> {
            // Parameters without a matching property or backing field are left out of the mapping.
            val member = memberByName[it.name] ?: return@mapNotNull null
            val field = member.javaField ?: return@mapNotNull null
            // Every mapped property must carry @SerializedName; if one does not, the whole fetch
            // fails with IllegalArgumentException.
            val annotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

            // The primary name is tried first, then each alternate in order. A title found nowhere
            // gives -1, which getOrNull turns into null for every row. Example: "A" absent,
            // alternates "B" and "C", B at position 3 gives 3.
            val index = titleIndexMapping[annotation.value]
                ?: annotation.alternate.firstNotNullOfOrNull { key -> titleIndexMapping[key] }
                ?: -1

            // The erased class, e.g. String for String?, decides below whether the cell is passed
            // through as text or parsed by Gson.
            it.type.jvmErasure to index
        }

        // A null data list yields an empty result, and a null row makes every argument null.
        val responseList = groupInfo.data?.map { row ->
            val param = paramsMappingTypeAndIndex.map { (kc, index) ->
                val value = row?.getOrNull(index)
                // Other types are parsed from the cell text by Gson; a null cell gives null.
                if (kc == String::class) value else gson.fromJson(value, kc.java)
            }
            // Arguments are spread in constructor parameter order, which is the order of
            // paramsMappingTypeAndIndex.
            constructor.call(*param.toTypedArray())
        }.orEmpty()

        // Convert to Domain Model
        responseList.map {
            // Numeric text becomes Double, and text that does not parse becomes null instead of
            // failing: "12.5" gives 12.5, while "abc" gives null.
            Dtno90862927(
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                date = it.date,
                dealPrice = it.dealPrice?.toDoubleOrNull(),
                dealPriceQuoteChanged = it.dealPriceQuoteChanged?.toDoubleOrNull(),
                dealPriceForYesterday = it.dealPriceForYesterday?.toDoubleOrNull(),
                averageDealPriceInLatestFiveDays = it.averageDealPriceInLatestFiveDays?.toDoubleOrNull(),
                summary = it.summary,
            )
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_90862927.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90862927>) {
        // Entries expire one hour after they are stored, and getCachedData reads them back with
        // the same ListOf type.
        cacheSource.putExpirable(
            key = cacheKey,
            data,
            type = ListOf(Dtno90862927::class.java),
            lastPeriod = 1,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno90862927>? {
        val type = ListOf(Dtno90862927::class.java)
        return cacheSource.getExpirable(cacheKey, type)
    }
}
