/*
 * Fetches fund indicator rows for a list of ids from the remote dtno source, turns them into
 * Dtno2676860 values, and writes or reads them in a cache that expires after one hour. The four
 * overrides are hooks of CoroutineBaseRepository. The cache key joins the ids with ";", so
 * ["A","B"] and ["B","A"] give different keys. Remote rows become Dtno2676860Response objects by
 * reflection: each constructor parameter is matched to a column title, and the results are then
 * filtered and converted.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860.data.Dtno2676860
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860.data.Dtno2676860Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno2676860Response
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

/**
 * [Dtno2676860Repository] 介面實作
 */
internal class Dtno2676860RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno2676860Request, List<Dtno2676860>>(), Dtno2676860Repository {

    /**
     * 建立快取Key值,是Dtno代號+所有request欄位組成
     */
    override fun getCacheKey(param: Dtno2676860Request): String {
        // The key is built from the full list of requested ids.
        return CacheKeyCollection.DTNO_2676860.getCacheKey(param.ids.joinToString(";"))
    }


    /**
     * 從service取資料
     */
    override suspend fun getDataFromService(param: Dtno2676860Request): List<Dtno2676860> {
        // The remote call, the reflection and the parsing all run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed Result, so a remote failure leaves this method as an
            // exception rather than as an empty list.
            val data = dtnoRemoteDataSource.getDtno(
                2676860L,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.ids.joinToString(";")
            ).getOrThrow()
            // Column titles mapped to their positions in each row, looked up below by each field's
            // serialized name.
            val titleIndexMapping = data.titleIndexMapping
            val responseClass = Dtno2676860Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() work even when the response class's primary constructor is not public.
            constructor.isAccessible = true
            // Properties are keyed by name so that each constructor parameter can reach its
            // backing Java field and that field's annotations.
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Each constructor parameter is paired with its type and the column index of its
            // @SerializedName title (or the first matching alternate), -1 when no column matches
            val parameterColumns = constructor.parameters.mapNotNull { parameter ->
                val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // A matched field without @SerializedName throws IllegalArgumentException and
                // fails the whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Example: if the value "A" is not a title but the alternate "B" is column 3, the
                // index is 3. If neither is found, -1 makes row.getOrNull return null for that
                // argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Only the erased class is kept, because that is all the String check and Gson
                // need below.
                parameter.type.jvmErasure to index
            }

            // A null data list gives no responses. Each row becomes one constructor call, with its
            // arguments in parameter order.
            val responses = data.data?.map { row ->
                val arguments = parameterColumns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through as raw text. Every other type is parsed from the
                    // cell text by Gson into that class.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Rows missing an id or a name are dropped instead of failing the fetch.
            responses.mapNotNull { response ->
                val id = response.id ?: return@mapNotNull null
                val name = response.name ?: return@mapNotNull null
                Dtno2676860(
                    id,
                    name,
                    response.totalCosts?.toDoubleOrNull(),
                    response.fundSize?.toDoubleOrNull(),
                    response.expenseRate?.toDoubleOrNull(),
                )
            }
        }
    }

    /**
     * 將資料保存於快取
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno2676860>) {
        // Each entry expires one hour after it is written. ListOf carries the element class so the
        // cached list can be rebuilt with its type.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno2676860::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * 取得快取資料
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno2676860>? {
        // Reads with the same ListOf element type that setCacheData writes with, and returns the
        // nullable result unchanged.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno2676860::class.java)
        )
    }
}
