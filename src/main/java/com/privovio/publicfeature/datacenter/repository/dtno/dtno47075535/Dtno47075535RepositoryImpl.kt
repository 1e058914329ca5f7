/*
 * Downloads the table for dtno 47075535, maps each row onto Dtno47075535Response by reflection,
 * and converts the rows into Dtno47075535 items. Column positions come from the response's title
 * mapping. Each constructor parameter is matched to a column by its @SerializedName value or one
 * of its alternates. The finished list is cached under a fixed key with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535.data.Dtno47075535
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno47075535Response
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

class Dtno47075535RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno47075535>>(), Dtno47075535Repository {

    override suspend fun getDataFromService(): List<Dtno47075535> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed remote call, so the failure leaves this method instead of
        // producing an empty list.
        val resp = dtnoRemoteDataSource.getDtno(47075535L).getOrThrow()

        val title = resp.getTitleIndexMapping()

        val target = Dtno47075535Response::class
        // Making the constructor accessible lets call() invoke it even when it is not public.
        val primaryConstructor = requireNotNull(target.primaryConstructor).apply {
            isAccessible = true
        }
        val propertyMap = target.memberProperties.associateBy {
            it.name
        }

        // 從 [Dtno47075535Response] 欄位的 SerializedName 找到對應 Index 與宣告資料型態
        val propertyIndexMapping = primaryConstructor.parameters.mapNotNull { parameter ->
            val property = parameter.name?.let {
                // A parameter with no property of the same name is skipped and gets no column.
                propertyMap[it]
            } ?: return@mapNotNull null

            val javaField = property.javaField ?: return@mapNotNull null
            // Every matched field must carry @SerializedName. A missing annotation throws
            // IllegalArgumentException and aborts the whole fetch.
            val serializedName = requireNotNull(
                javaField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }

            // The primary name is tried before the alternates. If no name matches a title, index
            // -1 makes getOrNull return null for that cell in every row.
            val index = title[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { title[it] }
                ?: -1

            // The pairs stay in constructor parameter order, so the spread arguments below line up
            // with constructor positions.
            parameter.type.jvmErasure to index
        }

        // 依照對應的 kClass 與 index 從 Row 資料找到資料
        val content = resp.data?.map { row ->
            propertyIndexMapping.map { (kClass, index) ->
                val cellData = row?.getOrNull(index)
                // String cells are passed through unchanged. Other types are parsed by Gson, so a
                // cell "12.5" for a Double parameter becomes 12.5, and a null cell gives null.
                if (kClass == String::class) {
                    cellData
                } else {
                    gson.fromJson(cellData, kClass.java)
                }
            }.toTypedArray().let {
                // The arguments are spread positionally, one per mapped parameter. A null data
                // list ends up as an empty content list through orEmpty.
                primaryConstructor.call(*it)
            }
        }.orEmpty()

        val result = content.mapNotNull {
            // Rows whose commodityId is null or blank are dropped. Missing name and index fields
            // become empty strings.
            Dtno47075535(
                commodityId = it.commodityId?.takeIf { id -> id.isNotBlank() } ?: return@mapNotNull null,
                commodityName = it.commodityName.orEmpty(),
                indexId = it.indexId.orEmpty(),
                indexName = it.indexName.orEmpty()
            )
        }

        result
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_47075535.getCacheKey()

    /**
     * Stores the list under its element type, and the entry expires one hour after it is written.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno47075535>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno47075535::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads the list back using the same ListOf element type that setCacheData used to write it.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno47075535>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno47075535::class.java)
        )
    }
}
