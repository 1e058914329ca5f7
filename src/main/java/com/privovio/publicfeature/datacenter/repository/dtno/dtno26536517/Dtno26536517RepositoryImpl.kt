/*
 * Fetches dtno 26536517 rows for one stock, maps each row into Dtno26536517Response by matching
 * @SerializedName names to header positions, then converts the rows to Dtno26536517 with a parsed
 * date and a double yield. It supplies the service, cache-key and cache hooks that
 * CoroutineBaseRepository uses. Cache entries are keyed per stock id and expire after one day. A
 * cached list is returned only when it holds at least fetchCount items.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517.data.Dtno26536517
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517.data.Dtno26536517Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26536517Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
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

class Dtno26536517RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26536517Request, List<Dtno26536517>>(),
    Dtno26536517Repository {

    companion object {
        /**
         * date欄位的日期格式。
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(param: Dtno26536517Request) =
        withContext(dispatcherProvider.compute()) {
            // The query embeds stockId, and fetchCount as DTRange. getOrThrow turns a failed
            // result into a thrown exception.
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 26536517L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M538;MTPeriod=0;",
                "",
                "",
                0L
            ).getOrThrow()
            // Maps each header title to its column index; mapToEntities uses this to read row
            // cells by name.
            val map = data.getTitleIndexMapping()
            val entities = data.mapToEntities(
                map = map,
                gson = gson,
                targetClass = Dtno26536517Response::class
            )
            // A row is dropped when its date is null or the parse yields null. A yield such as
            // "3.5" becomes 3.5, and a non-numeric yield becomes null.
            return@withContext entities.mapNotNull { dto ->
                val time = dto.date?.tryToParseToTaiwanTime(DATE_PATTERN) ?: return@mapNotNull null
                Dtno26536517(
                    date = time,
                    yieldRatio = dto.yieldRatio?.toDoubleOrNull()
                )
            }
        }

    override suspend fun getDataFromCache(param: Dtno26536517Request, cacheKey: String): List<Dtno26536517>? {
        // Unchecked cast of the cached value to the list type.
        val cacheResult = getCachedData(cacheKey) as List<Dtno26536517>?
        if (cacheResult == null || cacheResult.size < param.fetchCount) {
            // A short cache counts as a miss. For example, 10 cached items with fetchCount 20
            // returns null, while 30 cached items returns the first 20.
            return null
        }
        return cacheResult.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno26536517Request): String =
        CacheKeyCollection.DTNO_26536517.getCacheKey(param.stockId)

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno26536517>
    ) {
        // ListOf carries the element type so the list can be restored from the cache, and the
        // entry expires one day after it is stored.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26536517::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26536517>? =
        cacheSource.getExpirable<List<Dtno26536517>>(
            key = cacheKey,
            type = ListOf(Dtno26536517::class.java)
        )

    /**
     * 依照欄位的 @SerializedName（含 alternate）對應 dtno 標題索引，將每列資料轉成 [targetClass] 的實例。
     */
    private inline fun <T : Any> DtnoData.mapToEntities(
        map: Map<String, Int>,
        gson: Gson,
        targetClass: KClass<T>
    ): List<T> {
        // Throws if the target class has no primary constructor.
        val constructor = requireNotNull(targetClass.primaryConstructor)
        constructor.isAccessible = true
        val properties = targetClass.memberProperties.associateBy { it.name }
        // Matches each constructor parameter to a property by name and records its erased type and
        // column index.
        val parameterInfo = constructor.parameters.mapNotNull { parameter ->
            val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
            // Every matched field must carry @SerializedName, otherwise an
            // IllegalArgumentException names the field.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${field.name} not set the @SerializedName."
            }
            // Tries the primary name first, then the first alternate present in the header. A
            // result of -1 makes getOrNull give null for that cell.
            val index = map[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { map[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // Null data yields an empty list, and a null row passes null for every argument.
        return data?.map { row ->
            val args = parameterInfo.map { (kClass, index) ->
                val raw = row?.getOrNull(index)
                // String cells are passed through unchanged, and cells of any other type are
                // parsed by Gson into the parameter's class.
                if (kClass == String::class) raw else gson.fromJson(raw, kClass.java)
            }
            // Arguments are passed in constructor-parameter order.
            constructor.call(*args.toTypedArray())
        }.orEmpty()
    }
}
