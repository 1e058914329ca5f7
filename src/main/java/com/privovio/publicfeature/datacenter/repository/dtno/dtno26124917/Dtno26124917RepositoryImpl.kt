/*
 * Loads Dtno26124917 records for one stock, either from an expirable cache keyed by stock id or
 * from a remote dtno query. The remote path runs on the compute dispatcher and fetches a titled
 * table. It then uses reflection and @SerializedName to match each response constructor parameter
 * to a column, builds one response per row, keeps rows with a parseable date and converts the
 * numbers to Doubles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917.data.Dtno26124917
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917.data.Dtno26124917Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26124917Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26124917RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<Dtno26124917Request, List<Dtno26124917>>(), Dtno26124917Repository {


    override suspend fun getDataFromService(param: Dtno26124917Request): List<Dtno26124917> = withContext(dispatcherProvider.compute()) {
        // Only AssignID and DTRange vary: stockId 2330 with fetchCount 30 gives AssignID=2330 and
        // DTRange=30. getOrThrow rethrows a failed fetch.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            dtno = 26124917,
            "AssignID=${param.stockId};" +
                "DTMode=0;" +
                "DTRange=${param.fetchCount};" +
                "DTOrder=1;" +
                "MajorTable=M376;" +
                "MTPeriod=6;" +
                "MTDurationOP=2;"
        ).getOrThrow()
        val titleIndexMapping = dtnoData.getTitleIndexMapping()
        val cls = Dtno26124917Response::class
        // isAccessible lets the constructor be called reflectively even when it is not public.
        val clsConstructor = cls.primaryConstructor!!.apply { isAccessible = true }
        val members = cls.memberProperties.associateBy { it.name }
        // Pair each constructor parameter's type with its column index (-1 when the title is absent)
        val indexMatchMapping = clsConstructor.parameters.mapNotNull { parameter ->
            val kp = members[parameter.name] ?: return@mapNotNull null
            // A parameter with no matching property or backing field yields null and is left out
            // by mapNotNull; a field without @SerializedName throws.
            val keyIndex = kp.javaField?.let { field ->
                val serializedName = field.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order; if none is a
                // column title the index is -1.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            keyIndex
        }
        // A null data table gives an empty list rather than an error.
        dtnoData.data
            ?.map { row ->
                val values = indexMatchMapping.map { pair ->
                    val cls = pair.first
                    // getOrNull turns the -1 index, a short row or a null row into a null value.
                    val value = row?.getOrNull(pair.second)
                    // String parameters take the raw cell, and any other type is parsed from the
                    // cell text by Gson.
                    when (cls) {
                        String::class -> value
                        else -> gson.fromJson(value, cls.java)
                    }
                }
                // values follow the constructor's parameter order, so the spread array lines up
                // with the parameters.
                clsConstructor.call(*values.toTypedArray())
            }
            ?.mapNotNull { response ->
                val date = response.date
                    ?.let { datetimeStr ->
                        datetimeStr.tryToParseToTaiwanTime("yyyyMMdd")
                    } ?: return@mapNotNull null
                // A null or non-numeric dif, macd or difMacd becomes NaN, so "abc" keeps the row
                // with NaN instead of dropping it.
                return@mapNotNull Dtno26124917(
                    date = date,
                    dif = response.dif?.toDoubleOrNull() ?: Double.NaN,
                    macd = response.macd?.toDoubleOrNull() ?: Double.NaN,
                    difMacd = response.difMacd?.toDoubleOrNull() ?: Double.NaN,
                )
            } ?: emptyList()
    }

    override suspend fun getDataFromCache(param: Dtno26124917Request, cacheKey: String): List<Dtno26124917>? {
        val data = super.getDataFromCache(param, cacheKey) ?: return null
        // The key ignores fetchCount, so a cached list is reused only when it holds enough items:
        // 50 cached with fetchCount 30 returns the first 30, while 20 cached returns null.
        return if (data.size >= param.fetchCount) {
            data.take(param.fetchCount)
        } else {
            null
        }
    }

    override fun getCacheKey(param: Dtno26124917Request): String {
        return CacheKeyCollection.DTNO_26124917
            .getCacheKey(param.stockId)
    }

    /**
     * ListOf carries the element class so the list is read back as Dtno26124917 items, matching
     * the type setCacheData writes.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26124917>? {
        return cacheSource.getExpirable(cacheKey,  ListOf(Dtno26124917::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26124917>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26124917::class.java))
    }
}
