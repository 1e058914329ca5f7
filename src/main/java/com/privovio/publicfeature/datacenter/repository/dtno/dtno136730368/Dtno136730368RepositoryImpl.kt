/*
 * Loads dataset 136730368 for one commodity from DtnoRemoteDataSource, turns each raw row into a
 * Dtno136730368Response and then into a Dtno136730368 domain model. The raw rows are mapped to the
 * response class by matching each constructor field's @SerializedName against the column titles.
 * The other three overrides of CoroutineBaseRepository build the cache key from the commodity id
 * and write or read the list through CacheSource with a TTL policy.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheTtlPolicy
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368.data.Dtno136730368
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368.data.Dtno136730368Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno136730368Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno136730368RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno136730368Request, List<Dtno136730368>>(), Dtno136730368Repository {


    /**
     * 取得Dtno136730368的資料
     */
    override suspend fun getDataFromService(param: Dtno136730368Request): List<Dtno136730368> {
        return withContext(dispatcherProvider.compute()) {
            // The filter string is "AssignID=<commodityId>;". getOrThrow turns a failed remote
            // Result into an exception thrown from this suspend function.
            val data: DtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 136730368,
                "AssignID=${param.commodityId};"
            ).getOrThrow()

            // 依 @SerializedName 對應欄位標題索引，轉為回應物件
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno136730368Response::class
            // Throws IllegalArgumentException if the response class has no primary constructor.
            // isAccessible lets the constructor be called even when it is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Resolves each parameter's erased type and column index once, in constructor order,
            // so each row only needs index lookups. Parameters with no matching property or
            // backing field are skipped.
            val parameterColumns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val property = propertyMap[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // A parameter that reaches this point without @SerializedName fails the whole load
                // with a message naming the field.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate present in the titles. With
                // titles {A→0, B→3} and value "B", the index is 3. With no match the index is -1,
                // so getOrNull yields null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result. A null row gives null for every argument.
            val response = data.data?.map { row ->
                val arguments = parameterColumns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass the cell text unchanged. Other types are decoded from
                    // the cell text by Gson, which returns null for null input.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Rows without targetId or date are dropped. Missing text fields become "". Numeric
            // text that fails to parse, such as "abc", becomes null, while "12.5" gives 12.5.
            response.mapNotNull {
                val targetId = it.targetId ?: return@mapNotNull null
                val date = it.date ?: return@mapNotNull null
                // 建構領域模型
                Dtno136730368(
                    date = date,
                    changeStatus = it.changeStatus.orEmpty(),
                    targetId = targetId,
                    targetName = it.targetName.orEmpty(),
                    holdingChangeShares = it.holdingChangeShares?.toLongOrNull(),
                    holdingChangeRate = it.holdingChangeRate?.toDoubleOrNull(),
                    weightChange = it.weightChange?.toDoubleOrNull(),
                    label = it.label.orEmpty(),
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno136730368Request): String {
        // The key depends only on commodityId, so requests for the same commodity share one entry.
        return CacheKeyCollection.DTNO_136730368.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno136730368>) {
        // The TTL from activeEtfDailyBatch is read as milliseconds. The same ListOf element type
        // must be used when reading back.
        cacheSource.putExpirable(
            cacheKey, data,
            ListOf(Dtno136730368::class.java),
            CacheTtlPolicy.activeEtfDailyBatch(),
            TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno136730368>? {
        // Reads with the key and ListOf type descriptor that setCacheData wrote with.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno136730368::class.java))
    }
}
