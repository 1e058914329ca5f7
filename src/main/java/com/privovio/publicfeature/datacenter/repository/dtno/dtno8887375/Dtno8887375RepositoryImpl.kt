/*
 * Fetches one fund's table from the dtno remote source and turns it into a list of Dtno8887375
 * entries, each with a date and a net asset value. The column layout comes from titleIndexMapping:
 * each primary-constructor parameter of Dtno8887375Response is matched to a column through its
 * field's @SerializedName value or alternates, and every row is built by reflection. Rows without
 * a parseable date or number are dropped. Results are cached per fundId for one hour through
 * CacheSource.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375.data.Dtno8887375
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375.data.Dtno8887375Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno8887375Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno8887375RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno8887375Request, List<Dtno8887375>>(),
    Dtno8887375Repository {

    override suspend fun getDataFromService(param: Dtno8887375Request): List<Dtno8887375> =
        withContext(dispatcherProvider.compute()) {
            val dtno = 8887375L
            val dtParams =
                "AssignID=${param.fundId};DTMode=0;DTRange=1200;DTOrder=1;MajorTable=M042;MTPeriod=0;"
            // getOrThrow rethrows a failed fetch, so the error leaves this method instead of
            // producing an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(dtno = dtno, dtParams).getOrThrow()

            val mapping = dtnoData.titleIndexMapping
            val clazz = Dtno8887375Response::class
            val constructor = requireNotNull(clazz.primaryConstructor)
            // Lets call() construct the response even when its primary constructor is not public.
            constructor.isAccessible = true
            val propertyMap: Map<String, KProperty1<Dtno8887375Response, *>> =
                clazz.memberProperties.associateBy { it.name }
            // Each pair holds a parameter's erased class and its column index. A field without
            // @SerializedName fails here with IllegalArgumentException carrying the field name.
            val parameterMappings: List<Pair<KClass<*>, Int>> =
                constructor.parameters.mapNotNull { parameter ->
                    propertyMap[parameter.name]?.javaField?.let { field ->
                        val serializedName = requireNotNull(
                            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ) { "Field ${field.name} not set the @SerializedName." }
                        // The primary name wins over the alternates. For example, if only the
                        // second alternate is a known title, its index is used. When nothing
                        // matches, the index is -1, so getOrNull returns null and that argument is
                        // passed as null.
                        val titleIndex = mapping[serializedName.value]
                            ?: serializedName.alternate
                                .firstNotNullOfOrNull { mapping[it] }
                            ?: -1
                        parameter.type.jvmErasure to titleIndex
                    }
                } // map parameters's name to it's corresponding json index in map.
            // If data is null the result is an empty list. If a row is null, every argument for
            // that row is null.
            val data = dtnoData.data
                ?.map { row ->
                    val arguments = parameterMappings.map { (kc, index) ->
                        row?.getOrNull(index)
                            ?.let { stringValue ->
                                val type = kc.java
                                // String columns are passed through unchanged. Other types are
                                // parsed from the cell text by Gson, so a cell holding 12.5
                                // becomes a Double for a Double parameter.
                                if (kc == String::class) {
                                    stringValue
                                } else {
                                    gson.fromJson(stringValue, type)
                                }
                            }
                    }
                    constructor.call(*arguments.toTypedArray())
                }
                .orEmpty()
            return@withContext data.mapNotNull { response ->
                val date = response.date?.tryToParseToTaiwanTime("yyyyMMdd")
                val netAssetValue = response.netAssetValue?.toDoubleOrNull()
                if (date == null || response.netAssetValue == null || netAssetValue == null) {
                    null
                } else {
                    Dtno8887375(
                        date = date,
                        netAssetValue = netAssetValue
                    )
                }
            }
        }

    override fun getCacheKey(param: Dtno8887375Request): String {
        // The key is built from fundId, so each fund gets its own cache entry.
        return CacheKeyCollection.DTNO_8887375.getCacheKey(param.fundId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno8887375>) {
        // The entry expires after one hour. ListOf carries the element class so the list can be
        // read back with the right type.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno8887375::class.java), 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno8887375>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno8887375::class.java))
    }
}
