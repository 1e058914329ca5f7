/*
 * Fetches the 92465999 table for one asset id and turns each raw row into a Dtno92465999Response.
 * It does this by matching constructor parameters to server columns through their @SerializedName
 * names, then copies four fields into Dtno92465999. The fetch runs on the compute dispatcher.
 * getCachedData and setCacheData share one ListOf descriptor, so a stored list reads back as
 * List<Dtno92465999>.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno92465999Response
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

class Dtno92465999RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno92465999>>(), Dtno92465999Repository {


    /**
     * The key depends only on param, so each distinct asset id gets its own cache entry.
     */
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_92465999.getCacheKey(param)
    }

    /**
     * 從 API Fetch Data
     */
    override suspend fun getDataFromService(param: String): List<Dtno92465999> {
        return withContext(dispatcherProvider.compute()) {
            // param is embedded verbatim as AssignID while the other query settings are fixed, and
            // getOrThrow rethrows a failed Result as an exception.
            dtnoRemoteDataSource.getDtno(
                dtno = 92465999L,
                "AssignID=${param};MTPeriod=0;DTMode=0;DTRange=400;DTOrder=1;MajorTable=M720;",
            ).getOrThrow().let { dtno ->
                val nameToRemoteIndexMapping = dtno.getTitleIndexMapping()

                val dtoConstructor = Dtno92465999Response::class.primaryConstructor!!.apply {
                    isAccessible = true
                }
                val propertyMap = Dtno92465999Response::class
                    .memberProperties
                    .associateBy { it.name }
                // Produces one pair per constructor parameter, in constructor order: its erased
                // class and its server column index. Call arguments are later built in this same
                // order. Parameters with no backing field are skipped.
                val dtoParameterToIndexMap = dtoConstructor.parameters.mapNotNull {
                    val property = propertyMap[it.name]

                    val field = property?.javaField
                    if (field == null) return@mapNotNull null

                    // The primary name wins, and alternates are tried in order only when it is
                    // absent. For example, if the value is missing and the second alternate sits
                    // at index 3, the result is 3. With no match at all, the index is -1.
                    val serializedName = field.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()
                    // A field without @SerializedName fails here with IllegalArgumentException,
                    // because there is no column name to look up.
                    requireNotNull(serializedName) {
                        "Field ${field.name} not set the @SerializedName."
                    }
                    /**
                     * 找出對應的 server column index
                     * 以主要名稱作為第一優先的搜尋字串，其他 ALTERNATE 為備用之用 ( 不同時段顯示的名稱不同 )
                     */
                    val remoteServiceColumnIndex = nameToRemoteIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { alternateName ->
                            nameToRemoteIndexMapping[alternateName]
                        }
                        ?: -1
                    // parameter type to serviceColumnIndex
                    it.type.jvmErasure to remoteServiceColumnIndex
                }
                // A null data list yields an empty result. A null row, or an index of -1, makes
                // getOrNull return null, so that argument is null.
                val dataList = dtno.data?.map { row ->
                    val arguments = dtoParameterToIndexMap.map { erasureToIndex ->
                        when (erasureToIndex.first) {
                            // String parameters take the cell text unchanged. Other types are
                            // parsed from the cell as JSON by Gson, which returns null for a null
                            // cell.
                            String::class -> {
                                row?.getOrNull(erasureToIndex.second)
                            }
                            else -> {
                                val json = row?.getOrNull(erasureToIndex.second)
                                val obj = gson.fromJson(json, erasureToIndex.first.java)
                                obj
                            }
                        }
                    }.toTypedArray()
                    /**
                     *  constructor 建構子主要用來建立 Response
                     */
                    dtoConstructor.call(*arguments)
                }
                // Copies only the four mapped properties, one Dtno92465999 per row, and keeps the
                // row order.
                return@let (dataList ?: emptyList()).map { response ->
                    /**返回應商轉換好的資料格式*/
                    Dtno92465999(
                        date =  response.date,
                        preCapitalReductionEps =  response.preCapitalReductionEps,
                        effectiveTransferStartDate =  response.effectiveTransferStartDate,
                        newStockListingDate =  response.newStockListingDate,
                    )
                }
            }

        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno92465999>? {
        return cacheSource.getExpirable(
            type = ListOf(Dtno92465999::class.java),
            key = cacheKey
        )
    }

    /**
     * Writes with lastPeriod 1 in TimeUnit.HOURS, using the same ListOf descriptor that
     * getCachedData reads with; change both together.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno92465999>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno92465999::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
