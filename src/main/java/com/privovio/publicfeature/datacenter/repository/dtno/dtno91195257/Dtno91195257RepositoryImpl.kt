/*
 * Fetches table 91195257 from the remote data source and maps each row onto Dtno91195257Response
 * by matching column titles to @SerializedName names through reflection. It then converts each
 * response into Dtno91195257. getDtnoData delegates to the inherited getData. That call is given
 * the cache key, the cache read and write, and the service query defined here. Cached lists expire
 * after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257.data.Dtno91195257
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91195257Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno91195257RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno91195257>>(), Dtno91195257Repository {

    /**
     * Provide data, from cache or from the service
     *
     * @return data of [Dtno91195257]
     */
    override suspend fun getDtnoData(): Result<List<Dtno91195257>> {
        return getData()
    }

    /**
     * Query data from the service
     * @return result data of [Dtno91195257].
     */
    override suspend fun getDataFromService(): List<Dtno91195257> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a remote failure, so no partial list is built.
            val response: DtnoData = dtnoRemoteDataSource.getDtno(
                91195257L,
                "SPMode=1;HideDTField=0;DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()
            // Maps each column title to its index within a row.
            val titleMapping = response.getTitleIndexMapping()
            val constructor =
                requireNotNull(Dtno91195257Response::class.primaryConstructor)
            // Allows call to invoke the constructor even when it is not public.
            constructor.isAccessible = true
            // Keys the properties by name so each constructor parameter can find the field that
            // carries its annotation.
            val propertyMapping: Map<String, KProperty1<Dtno91195257Response, *>> =
                Dtno91195257Response::class.memberProperties.associateBy { it.name }
            // Yields one (erased type, column index) pair per kept parameter, in constructor
            // parameter order, which the spread call at the end relies on.
            val parameterIndexList =
                constructor.parameters.mapNotNull<KParameter, Pair<KClass<out Any>, Int>> {
                    val property = propertyMapping[it.name] ?: return@mapNotNull null
                    val javaField = property.javaField ?: return@mapNotNull null
                    // A field without @SerializedName throws IllegalArgumentException with this
                    // message.
                    val serializedName = requireNotNull(
                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) {
                        "Field ${javaField.name} not set the @SerializedName."
                    }
                    // The primary name wins, then the first alternate present. With no match the
                    // index is -1, so getOrNull yields null for every row.
                    val columnIndex = titleMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { titleMapping[it] } ?: -1
                    it.type.jvmErasure to columnIndex
                }
            // A null data list gives an empty result, and a null row gives null for every cell.
            response.data?.map { row ->
                val parameters = parameterIndexList.map { (clazz, index) ->
                    val value = row?.getOrNull(index)
                    // Non-String types are parsed from the cell text by Gson, so cell "12" becomes
                    // 12 for an Int parameter. A null cell stays null.
                    if (clazz != String::class) gson.fromJson(value, clazz.java) else value
                }.toTypedArray()
                constructor.call(*parameters)
            }.orEmpty().map {
                Dtno91195257(
                    commodityId = it.commodityId,
                    commodityName = it.commodityName,
                    date = it.date,
                    closePrice = it.closePrice?.toDoubleOrNull(),
                    priceChange = it.priceChange?.toDoubleOrNull(),
                    quoteChange = it.quoteChange?.toDoubleOrNull(),
                    summary = it.summary
                )
            }
        }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_91195257.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91195257>) {
        // ListOf records the element type so the stored list can be read back as Dtno91195257
        // items. The entry expires after one hour.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno91195257::class.java), 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno91195257>? {
        // Reads with the same ListOf element type used in setCacheData. The nullable return allows
        // a missing entry to be null.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno91195257::class.java))
    }
}
