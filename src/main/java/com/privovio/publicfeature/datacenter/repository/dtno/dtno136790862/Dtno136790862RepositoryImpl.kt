/*
 * Fetches closing data for several commodity codes from the remote data source and caches the
 * result under a key built from the sorted code set. getDataFromService joins the codes, calls the
 * service, matches each response constructor parameter to a response column through its
 * @SerializedName value or alternates, and builds one response object per row. Only rows with both
 * an id and a name are kept, and they are keyed by commodity id. The cache write and read use the
 * same map type descriptor, so stored data comes back as the same map type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheTtlPolicy
import com.privovio.publicfeature.datacenter.model.lrucache.GenericOf
import com.privovio.publicfeature.datacenter.model.lrucache.MapOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862.data.Dtno136790862
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862.data.Dtno136790862Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno136790862Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno136790862RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno136790862Request, Map<String, Dtno136790862>>(), Dtno136790862Repository {


    /**
     * Runs on the compute dispatcher; a failed remote call is rethrown by getOrThrow, so no
     * partial map is returned.
     */
    override suspend fun getDataFromService(param: Dtno136790862Request): Map<String, Dtno136790862> =
        withContext(dispatcherProvider.compute()) {
            // 商品代碼為空，不打API直接回傳空資料
            if (param.commodityIds.isEmpty()) {
                return@withContext emptyMap()
            }

            val dataSourceMode = "SPMode=1;HideDTField=0;DTMode=0;"
            // e.g. 136790862的代碼設置 -> 2330;2331
            val commodityIdsParams = param.commodityIds.joinToString(";")
            val commodityIds = commodityIdsParams
            val dtno = 136790862L
            val apiResponse =
                dtnoRemoteDataSource.getDtno(dtno, dataSourceMode, commodityIds).getOrThrow()
            // Maps each column title to its column index, which the field matching below looks up.
            val responseTitleIndexMap = apiResponse.getTitleIndexMapping()

            // 判斷所需要的商品基本資料欄位
            val dtnoReturnConstructor =
                requireNotNull(Dtno136790862Response::class.primaryConstructor)
            // Lets call() at the end invoke the constructor even if it is not public.
            dtnoReturnConstructor.isAccessible = true
            val dtnoReturnProperties = Dtno136790862Response::class.memberProperties.associateBy { it.name }
            // Yields one (class, column index) pair per constructor parameter in constructor
            // order, because the values are later passed positionally; parameters without a
            // matching property or backing field are dropped here.
            val paramsNeedGson = dtnoReturnConstructor.parameters.mapNotNull { parameter ->
                val property = dtnoReturnProperties[parameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                val serializedNameAnnotation =
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // Example: if the value "A" is not a title but alternate "B" is at column 3, the
                // index is 3; if neither is found it is -1, and getOrNull(-1) later yields null
                // for that field.
                val index = responseTitleIndexMap[serializedNameAnnotation.value] ?: run {
                    // 同時判斷alternate的index只要有任一個相同就行
                    serializedNameAnnotation.alternate.firstNotNullOfOrNull { alternateValue ->
                        responseTitleIndexMap[alternateValue]
                    } ?: -1 // 不相同無法取直接返回-1
                }
                // The erased class drops nullability, e.g. Double? becomes Double, and decides
                // below whether Gson parsing is needed.
                parameter.type.jvmErasure to index
            }

            // 依欄位順序將每列資料轉成回應物件，非字串欄位交由gson轉換
            val responses = apiResponse.data?.map { responseList ->
                val values = paramsNeedGson.map { (kClass, index) ->
                    val value = responseList?.getOrNull(index)
                    // Gson parses the raw string into the field's class, e.g. "12.5" becomes 12.5
                    // for a Double; a null cell stays null.
                    if (kClass != String::class) {
                        gson.fromJson(value, kClass.java)
                    } else {
                        value
                    }
                }
                // The values must match the constructor parameters in count and order.
                dtnoReturnConstructor.call(*values.toTypedArray())
            }.orEmpty()

            // Rows missing an id or name are dropped, a non-numeric close price becomes null, and
            // for a duplicate id the later row wins.
            responses.mapNotNull { response ->
                val commodityId = response.commodityId ?: return@mapNotNull null
                val commodityName = response.commodityName ?: return@mapNotNull null
                Dtno136790862(commodityId, commodityName, response.closePrice?.toDoubleOrNull())
            }.associateBy { it.commodityId }
        }

    override fun getCacheKey(param: Dtno136790862Request): String {
        // Sorting makes the same set give the same key in any order, e.g. [2331, 2330] gives
        // "2330_2331".
        val keyAdditional: String =
            param.commodityIds.sorted().joinToString(separator = "_")
        return CacheKeyCollection.DTNO_136790862.getCacheKey(keyAdditional)
    }

    override suspend fun setCacheData(cacheKey: String, data: Map<String, Dtno136790862>) {
        // Entries expire by the activeEtfDailyBatch policy, read in milliseconds; the descriptor
        // must match the one in getCachedData.
        cacheSource.putExpirable(
            cacheKey,
            data,
            MapOf(GenericOf(Map::class.java, String::class.java, Dtno136790862::class.java)),
            CacheTtlPolicy.activeEtfDailyBatch(),
            TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): Map<String, Dtno136790862>? {
        return cacheSource.getExpirable(
            cacheKey,
            MapOf(GenericOf(Map::class.java, String::class.java, Dtno136790862::class.java))
        )
    }
}
