/*
 * Fetches dataset 24311489 from the remote source and turns each raw row into a response object.
 * It does this by matching each field's @SerializedName against the response's column titles, then
 * keeps only rows with a stock id as Dtno24311489 values. The cache-key, read and write overrides
 * store that list under one fixed key with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.data.Dtno24311489
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24311489Response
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

class Dtno24311489RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno24311489>>(),
    Dtno24311489Repository {

    override suspend fun getDataFromService(): List<Dtno24311489> {
        // All the reflection and Gson parsing below runs on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed remote call into an exception thrown out of this method
            // rather than an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                24311489,
                "GroupFlds=-1|G,-2|G,5|M,2|G;SPMode=0;DTMode=0;",
                "",
                "",
                0
            ).getOrThrow()
            // Used below as column title to column index, where an unknown title gives null.
            val mapping = response.getTitleIndexMapping()
            // 依 @SerializedName 找出每個建構子參數在回傳資料中的欄位位置
            val responseClass = Dtno24311489Response::class
            // Throws IllegalArgumentException if the response class has no primary constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets constructor.call below invoke the constructor even when it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Builds one type and column-index pair per constructor parameter, in parameter order,
            // so the argument list lines up with constructor.call. Parameters with no
            // backing-field property are dropped.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // Every kept field must carry @SerializedName, otherwise the whole fetch fails
                // with this message.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary name first, then each alternate in order. For example, if only
                // the second alternate is a column title, its index is used, and -1 is used when
                // nothing matches.
                val index = mapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
                    ?: -1
                // jvmErasure drops nullability and generics, so a String? parameter still matches
                // the String check below.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row, an index of -1 or an index past
            // the row's end all give a null cell.
            val mapResponse = response.data?.map { row ->
                val args = typeIndexes.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // Non-String parameters are parsed by Gson from the cell text, for example "5"
                    // to 5, and String cells pass through as they are.
                    if (kClass != String::class) gson.fromJson(value, kClass.java) else value
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Rows without a stock id are skipped, and day or interval text that is not an
            // integer, such as "3.5", becomes null.
            mapResponse.mapNotNull { responseData ->
                val stockId = responseData.stockId ?: return@mapNotNull null
                Dtno24311489(
                    stockId = stockId,
                    stockName = responseData.stockName,
                    disposalRemainDays = responseData.disposalRemainDays?.toIntOrNull(),
                    matchingIntervalTimeInMinutes = responseData.matchingIntervalTimeInMinutes?.toIntOrNull()
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_24311489.getCacheKey()
    }

    /**
     * ListOf supplies the element type so the stored list can be read back as Dtno24311489 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno24311489>? {
        return cacheSource.getExpirable<List<Dtno24311489>>(key = cacheKey, ListOf(Dtno24311489::class.java))
    }

    /**
     * Each written list expires one hour after it is stored.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno24311489>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno24311489::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
