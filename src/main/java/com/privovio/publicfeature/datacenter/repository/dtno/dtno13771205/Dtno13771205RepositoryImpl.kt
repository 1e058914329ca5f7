/*
 * Loads the rows of dtno 13771205 from the remote data source and turns each into a Dtno13771205,
 * with a one-hour expiring cache around the result. getDtnoData hands off to the inherited
 * getData, while getDataFromService, getCacheKey, getCachedData and setCacheData supply the fetch
 * and cache steps. The fetch matches column titles to the @SerializedName names on
 * Dtno13771205Response and builds that response type by reflection for each row. It then keeps
 * only the id, name and listing fields.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205.data.Dtno13771205
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno13771205Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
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
 * 取得 Dtno 13771205 回傳參數，並包含轉換成 Dtno13771205 (data) 的邏輯實作
 * 類型將是回傳所組成的 List<Dtno13771205>
 *
 * @param dtnoRemoteDataSource 用於 Rest 呼叫 Dtno Api
 * @param gson 用於轉換 Response 中的 List<List<String?>>() 成 Response?>
 * @param cacheSource 快取機制處理
 * @param dispatcherProvider 執行緒管理
 */
class Dtno13771205RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno13771205Repository, CoroutineNoArgumentBaseRepository<List<Dtno13771205>>() {
    override suspend fun getDtnoData(): Result<List<Dtno13771205>> {
        return getData()
    }

    /**
     * 取得遠端回傳資料
     *
     * @return 商品資料 Dtno13771205
     */
    override suspend fun getDataFromService(): List<Dtno13771205> {
        // Runs the fetch and the reflective mapping on the compute dispatcher; getOrThrow rethrows
        // a failed remote call, so the error leaves this method rather than turning into an empty
        // list.
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 13771205L,
                "SPMode=2;DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()
            // 欄位名稱的對齊
            val titleIndexMapping = response.getTitleIndexMapping()
            val kClass = Dtno13771205Response::class
            // Throws if the response class has no primary constructor; making it accessible lets
            // call work even on a non-public constructor.
            val constructor = kClass.primaryConstructor!!.apply { isAccessible = true }
            val properties = kClass.memberProperties.associateBy { it.name }
            // Each parameter's column index comes from its field's @SerializedName: the main name
            // first, then the first alternate found among the titles, else -1. For example, titles
            // mapped as {"Name":3} and an annotation whose alternate is "Name" give 3. A field
            // without the annotation throws, and parameters with no matching property or backing
            // field are left out.
            val params = constructor.parameters
                .mapNotNull { parameter ->
                    properties[parameter.name]?.javaField?.let { field ->
                        val flatIndex =
                            field.getAnnotation(SerializedName::class.java)?.let { serializedName ->
                                titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { alternateName ->
                                    titleIndexMapping[alternateName]
                                } ?: -1
                            } ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        parameter.type.jvmErasure to flatIndex
                    }
                }

            // 取出的長度對齊 title
            response.data?.map { rowData ->
                val args = params.map { (kClass, index) ->
                    val value = rowData?.getOrNull(index)
                    // An index of -1, or one past the row's end, yields null from getOrNull;
                    // String cells pass through unchanged, and other types are parsed from the
                    // cell text by Gson.
                    val javaClass = kClass.java
                    if (kClass == String::class) value else gson.fromJson(value, javaClass)
                }
                // Arguments are spread in constructor parameter order; a null data list gives an
                // empty result.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
                .map {
                    // tseOrOtc is null when the listing cell is missing or not an integer; for
                    // example, "2" gives 2.
                    Dtno13771205(
                        commodityId = it.commodityId,
                        commodityName = it.commodityName,
                        tseOrOtc = it.listingOTC?.toIntOrNull()
                    )
                }
        }
    }

    /**
     * 代辦 Repository 已取得資料會需要做快取
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_13771205.getCacheKey()

    /**
     * Repository 回傳快取的資料
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno13771205>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno13771205::class.java))
    }

    /**
     * Repository 設定快取的資料
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno13771205>) {
        // Stored with a one-hour lifetime, using the same list element type token that
        // getCachedData reads it back with.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno13771205::class.java), lastPeriod = 1, timeUnit = TimeUnit.HOURS)
    }
}
