/*
 * Loads a dtno table for one stock id from the remote data source and maps each row into
 * Dtno97638961Response by reflection. Each constructor field is matched to a column through its
 * @SerializedName name or alternates. Rows are then kept only when their date parses, and are
 * turned into Dtno97638961 values. The cache hooks store and read those lists under a per-stock
 * key with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data.Dtno97638961
import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data.Dtno97638961Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno97638961Response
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

class Dtno97638961RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno97638961Request, List<Dtno97638961>>(), Dtno97638961Repository {
    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }


    /**
     * The mapping runs on the compute dispatcher. getOrThrow makes a failed remote call throw out
     * of this method rather than yield an empty list.
     */
    override suspend fun getDataFromService(param: Dtno97638961Request): List<Dtno97638961> {
        return withContext(dispatcherProvider.compute()) {
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 97638961,
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=10;DTOrder=1;MajorTable=M771;"
            ).getOrThrow()
            // Column title to column position, used below to find each field's column.
            val mapping: Map<String, Int> = data.getTitleIndexMapping()

            val dtoClass: KClass<Dtno97638961Response> = Dtno97638961Response::class
            val constructor = requireNotNull(dtoClass.primaryConstructor)
            // Lets call() invoke the constructor even when it is not public.
            constructor.isAccessible = true

            // 建立 indexList，表示 dtoClass 的每個欄位應該對應到 data.data 的哪個位置
            val indexList: List<Pair<KClass<*>, Int>> = run {
                val properties: Collection<KProperty1<Dtno97638961Response, *>> =
                    dtoClass.memberProperties

                val propertyMap: Map<String, KProperty1<Dtno97638961Response, *>> =
                    properties.associateBy { it.name }

                // The list follows constructor parameter order, so each entry's position is the
                // argument position later passed to constructor.call.
                constructor.parameters.mapNotNull { parameter ->
                    val property = propertyMap[parameter.name] ?: return@mapNotNull null
                    val backingField = property.javaField ?: return@mapNotNull null

                    // A constructor field without @SerializedName throws IllegalArgumentException
                    // and fails the whole load.
                    val serializedName = backingField
                        .annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${backingField.name} not set the @SerializedName.")

                    // The primary name is tried first, then the alternates in order. For example,
                    // with mapping {A=0, B=1}, the name C with alternates [B] gives 1. If no name
                    // matches, the result is -1, and getOrNull then yields null for that field.
                    val index = mapping[serializedName.value]
                        ?: serializedName
                            .alternate
                            .firstNotNullOfOrNull { alt -> mapping[alt] }
                        ?: -1

                    parameter.type.jvmErasure to index
                }
            }

            // A null table gives an empty list through orEmpty. A null row gives null for every
            // argument.
            val result = data.data?.map { row ->
                val args = indexList.map { (type, idx) ->
                    val raw = row?.getOrNull(idx)
                    // String parameters take the raw cell unchanged. Any other erased type is
                    // parsed from the cell text with Gson.
                    when (type) {
                        String::class -> raw
                        else -> gson.fromJson(raw, type.java)
                    }
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Rows whose date is missing or does not parse as yyyyMMdd are dropped. A non-numeric
            // price keeps the row with a null price.
            result.mapNotNull { dto ->
                val date = dto.date?.tryToParseToTaiwanTime(DATE_PATTERN)
                date?.let {
                    Dtno97638961(
                        date = it,
                        referencePricePerDay = dto.referencePricePerDay?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    /**
     * The key depends only on stockId, so all requests for the same stock share one cache entry.
     */
    override fun getCacheKey(param: Dtno97638961Request): String {
        return CacheKeyCollection.DTNO_97638961.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno97638961>) {
        // Entries expire one hour after they are stored.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno97638961::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf type used when storing, so elements come back as Dtno97638961.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno97638961>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno97638961::class.java)
        )
    }
}
