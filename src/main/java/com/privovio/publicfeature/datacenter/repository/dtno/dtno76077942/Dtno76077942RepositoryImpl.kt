/*
 * Fetches one commodity's table from a remote data source and turns each row into a Dtno76077942
 * record holding a year and a numeric rate. getDataFromService runs on the compute dispatcher. It
 * maps column titles to indices and reads the Dtno76077942Response primary constructor by
 * reflection to decide which column feeds each parameter and how to convert it. It then builds one
 * response per row and keeps only rows with a usable year and rate. The cache methods key lists by
 * commodity id and store them for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942.data.Dtno76077942
import com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942.data.Dtno76077942Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno76077942Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 從服務端取得 Dtno 76077942 資料
 */
internal class Dtno76077942RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno76077942Request, List<Dtno76077942>>(), Dtno76077942Repository {
    override suspend fun getDataFromService(param: Dtno76077942Request): List<Dtno76077942> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a data source failure, so the whole call fails instead of
            // returning a partial list.
            val raw = dtnoRemoteDataSource.getDtno(
                76077942, "AssignID=${param.commodityId};MTPeriod=2;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M050;"
            ).getOrThrow()
            val titleIndexMapping = raw.getTitleIndexMapping()

            // 使用 runtime reflection 來解析 Dtno76077942Response
            val constructor =
                Dtno76077942Response::class.primaryConstructor ?: throw IllegalArgumentException("Required value was null.")
            // Lets constructor.call below work even when the primary constructor is not public.
            constructor.isAccessible = true

            // 每個屬性都必須有 SerializedName
            val nameToMemberMap = Dtno76077942Response::class.memberProperties.associateBy { it.name }

            // Rules keep constructor parameter order, so each argument array built below lines up
            // by position with constructor.call. A field without @SerializedName throws.
            val mappingRule = constructor.parameters.mapNotNull { param ->
                val memberProperty = nameToMemberMap[param.name] ?: return@mapNotNull null
                val field = memberProperty.javaField ?: return@mapNotNull null
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")


                // The primary serialized name is tried first, then each alternate in order. With
                // no match the index is -1, so getOrNull yields null and that parameter receives
                // null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1

                param.type.jvmErasure to index
            }

            // A null raw.data leaves arguments null, which ends as emptyList. A null row gives
            // all-null arguments.
            val arguments = raw.data
                ?.map { row ->
                    mappingRule.map { (targetClass, index) ->
                        row?.getOrNull(index).let { obj ->
                            if (targetClass == String::class) {
                                // String parameters take the cell text as is.
                                obj
                            } else {
                                // Gson parses other types from the cell text, and a null cell
                                // gives null.
                                gson.fromJson(obj, targetClass.java)
                            }
                        }
                    }.toTypedArray()
                }

            arguments?.map {
                constructor.call(*it)
            }?.mapNotNull {
                // Rows without a year or rate are dropped rather than failing the list.
                if (it.dateYear == null) {
                    return@mapNotNull null
                }
                if (it.rate == null) {
                    return@mapNotNull null
                }

                // A rate like "3.5" becomes 3.5, while non-numeric text drops the row.
                val rate = it.rate.toDoubleOrNull() ?: return@mapNotNull null
                Dtno76077942(
                    dateYear = it.dateYear,
                    rate = rate
                )
            } ?: emptyList()
        }

    /**
     * The key depends only on commodityId, so requests for the same commodity share one entry.
     */
    override fun getCacheKey(param: Dtno76077942Request): String {
        return CacheKeyCollection.DTNO_76077942.getCacheKey(param.commodityId)
    }

    /**
     * Entries are stored with a one-hour lifetime.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno76077942>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno76077942::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * This reads with the same ListOf element type used in setCacheData, so the stored list comes
     * back as Dtno76077942 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno76077942>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno76077942::class.java))
    }
}
