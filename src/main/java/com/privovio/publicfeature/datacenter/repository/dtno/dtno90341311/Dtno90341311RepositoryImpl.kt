/*
 * Fetches table 90341311 rows for one param from the remote data source, and turns each row into a
 * Dtno90341311 that pairs a feature tag with its tag type. It also stores and reads such lists in
 * an expiring cache. getDataFromService does the fetch and the conversion on the compute
 * dispatcher. It relies on the private serialize extension to bind columns to Dtno90341311Response
 * fields by their @SerializedName titles. The cache overrides build their key from the param and
 * pass ListOf over the element class as the stored type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.data.Dtno90341311
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90341311Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno90341311RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) :
    Dtno90341311Repository,
    CoroutineBaseRepository<String, List<Dtno90341311>>() {


    protected override suspend fun getDataFromService(param: String): List<Dtno90341311> = run {
        withContext(dispatcherProvider.compute()) {
            // The param is inserted as the AssignID value of the query string. getOrThrow rethrows
            // a failed fetch, so errors leave this method as exceptions rather than as a partial
            // list.
            val dtnoReturn = dtnoRemoteDataSource.getDtno(
                90341311,
                "AssignID=$param;MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M984;",
                "",
                "",
                0
            ).getOrThrow()
            val dtnoResponse: List<Dtno90341311Response> =
                dtnoReturn.serialize<Dtno90341311Response>(gson)

            // A row yields an item only when both tag and tag type come back non-null. Other rows
            // become null and are dropped by filterNotNull, so the list can be shorter than the
            // table. An order that is absent or not numeric, such as "a1", reaches valueOf as
            // null.
            dtnoResponse.map { response ->
                val key: Dtno90341311.StockFeatureTag? = Dtno90341311.StockFeatureTag.valueOf(
                    id = response.tagId,
                    name = response.tagName,
                    order = response.tagOrder?.toIntOrNull()
                )
                val value: Dtno90341311.StockFeatureTagType? = Dtno90341311.StockFeatureTagType.valueOf(
                    id = response.typeId,
                    name = response.typeName,
                    order = response.typeOrder?.toIntOrNull()
                )

                if (key != null && value != null) {
                    Dtno90341311(
                        tag = key,
                        tagType = value
                    )
                } else {
                    null
                }
            }.filterNotNull()
        }
    }

    protected override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_90341311.getCacheKey(param)
    }

    protected override suspend fun setCacheData(cacheKey: String, data: List<Dtno90341311>) {
        // Written with ListOf over the element class, the same type that getCachedData passes when
        // reading.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno90341311::class.java)
        )
    }

    protected override suspend fun getCachedData(cacheKey: String): List<Dtno90341311>? {
        // May return null, as the nullable return type allows.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno90341311::class.java)
        )
    }
}

/**
 * 依 @SerializedName 對應的欄位名稱，將 Dtno 表格資料轉成 [T] 的清單
 */
private inline fun <reified T : Any> DtnoData.serialize(gson: Gson): List<T> {
    // Maps each constructor parameter of T, through its property's @SerializedName, to a column
    // index and an erased class, then builds one T per data row.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Made accessible so that a non-public primary constructor can still be called below.
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // 每個建構子參數對應到的型別與欄位索引，找不到欄位時索引為 -1
    val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        // A bound field that lacks @SerializedName fails here with IllegalArgumentException.
        requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
        // Tries the main name first, then the first alternate that has a column. For value "X",
        // alternate ["Y"] and titles {Y=3}, the index is 3; with no match it is -1.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // Erasure makes a String? parameter compare equal to String::class below.
        parameter.type.jvmErasure to index
    }
    return data?.map { row ->
        val args = columns.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Non-String cells are parsed by Gson from their text, so "5" for an Int parameter
            // gives 5. Gson returns null for a null cell.
            if (type != String::class) gson.fromJson(value, type.java) else value
        }
        // Arguments go in positionally, in constructor parameter order. A null data list yields an
        // empty result.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
