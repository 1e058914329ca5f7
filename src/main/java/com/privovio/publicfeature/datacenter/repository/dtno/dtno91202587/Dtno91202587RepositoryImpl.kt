/*
 * Fetches table 91202587 from the remote data source on the compute dispatcher and turns each row
 * into a Dtno91202587Response by reflection. It then maps each response to a Dtno91202587. Column
 * positions come from matching each constructor parameter's @SerializedName value, or its
 * alternates, against the response's title-to-index map. getDtnoData delegates to the inherited
 * getData, and the overridden hooks supply the service fetch, the cache key and a cache that
 * expires after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587.data.Dtno91202587
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91202587Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno91202587RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno91202587>>(),
    Dtno91202587Repository {

    /**
     * Dtno 91202587
     */

    override suspend fun getDtnoData(): Result<List<Dtno91202587>> = getData()

    /**
     * getOrThrow rethrows a failed remote call, so the error leaves this method instead of
     * producing an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno91202587> = withContext(dispatcherProvider.compute()) {
        // 取得原始資料
        val response = dtnoRemoteDataSource.getDtno(
            dtno = 91202587,
            "SPMode=0;HideDTField=0;DTMode=0;",
            "",
            "",
            0
        ).getOrThrow()

        val titleIndexMap = response.getTitleIndexMapping()
        val responseClass = Dtno91202587Response::class
        // requireNotNull throws IllegalArgumentException if the response class has no primary
        // constructor.
        val constructor = requireNotNull(responseClass.primaryConstructor)

        // 支援非 public 的 constructor
        constructor.let { it.isAccessible = true }

        // Properties are keyed by name so each constructor parameter can find the property of the
        // same name and its annotated backing field.
        val responseMemberPropertyMap = responseClass.memberProperties.associateBy { it.name }

        // Builds (parameter class, column index) pairs in constructor parameter order, which the
        // row parsing relies on to pass arguments by position; parameters without a matching
        // property or backing field are dropped.
        val fieldIndexMapping = constructor.parameters.mapNotNull { param ->
            val responseMemberProperty = param.name?.let { p ->
                responseMemberPropertyMap[p]
            } ?: return@mapNotNull null

            // 取得 constructor parameter 對應到 Json 欄位，以 @SerializedName 所提供的資訊為主
            val serializedNameAnnotation = responseMemberProperty.javaField?.let { field ->
                field.annotations
                    .filterIsInstance<SerializedName>()
                    .getOrNull(0)
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
            } ?: return@mapNotNull null

            // The primary name wins, then the first alternate found in the titles, else -1. For
            // example, titles {"Name"→2} with value "Name" give index 2, while an unmatched field
            // gets -1, so getOrNull yields null for that argument in every row.
            val preferIndex = titleIndexMap[serializedNameAnnotation.value]
                ?: serializedNameAnnotation.alternate.firstNotNullOfOrNull { alternateKey ->
                    titleIndexMap[alternateKey]
                } ?: -1

            param.type.jvmErasure to preferIndex
        }

        // 實際解析
        (response.data
            ?.map { rowFields ->
                val fieldValuePair = fieldIndexMapping
                    .map { (kClass, index) ->
                        val json = rowFields
                            ?.getOrNull(index)
                        // String parameters take the cell text as is; any other type is parsed by
                        // Gson, so a cell "1.5" becomes 1.5 for a Double parameter.
                        when (kClass) {
                            // 資料為 String
                            String::class -> json
                            // 其他型別使用 gson 處理
                            else -> gson.fromJson(json, kClass.java)
                        }
                    }
                // Arguments are passed positionally. A null row, or a row shorter than an index,
                // gives null for that argument.
                constructor.call(*fieldValuePair.toTypedArray())
            } ?: emptyList())
            .map { resp ->
                Dtno91202587(
                    commodityId = resp.commodityId,
                    commodityName = resp.commodityName,
                    quoteChange = resp.quoteChange?.toDoubleOrNull()
                )
            }
    }
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_91202587.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91202587>) {
        // Stores the list with a lifetime of one hour, tagged with its element type so it can be
        // read back as a list of Dtno91202587.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno91202587::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Uses the same ListOf type as setCacheData so the stored list is deserialized with matching
     * element types.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno91202587>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno91202587::class.java)
        )
    }
}
