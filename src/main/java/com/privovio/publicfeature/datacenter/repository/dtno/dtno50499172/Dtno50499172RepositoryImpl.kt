/*
 * Fetches five-day cumulative institutional buy and sell figures for one stock from the remote
 * dtno service, keyed and cached by stock id, and converts each raw row into a Dtno50499172. The
 * overrides give CoroutineBaseRepository its cache key, its cache read and write, and its service
 * fetch. On a fetch, the raw rows are first matched to Dtno50499172Response by column title
 * through reflection and @SerializedName. They are then mapped to domain objects, dropping any row
 * whose date cannot be parsed.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data.Dtno50499172
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data.Dtno50499172Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno50499172Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * A implementation of [Dtno50499172Repository].
 *
 */
class Dtno50499172RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    /**
     * 記憶體快取
     */
    private val cacheSource: CacheSource,
    /**
     * Dispatcher
     */
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno50499172Request, List<Dtno50499172>>(),
    Dtno50499172Repository {

    /**
     * The key uses only stockId, not fetchCount, so requests for different counts of the same
     * stock share one cache entry; getDataFromCache handles the difference in count.
     */
    override fun getCacheKey(param: Dtno50499172Request): String {
        return CacheKeyCollection.DTNO_50499172.getCacheKey(param.stockId)
    }

    /**
     * The ListOf type token must match the one used in setCacheData, so the entry reads back as a
     * list of Dtno50499172.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno50499172>? {
        return cacheSource.getExpirable<List<Dtno50499172>>(
            key = cacheKey,
            type = ListOf(Dtno50499172::class.java)
        )
    }

    /**
     * A cached list shorter than fetchCount counts as a miss and a longer one is trimmed. For
     * example, 20 cached entries with fetchCount 5 return the first 5, while 3 cached entries with
     * fetchCount 5 return null.
     */
    override suspend fun getDataFromCache(param: Dtno50499172Request, cacheKey: String): List<Dtno50499172>? {
        var cache = super.getDataFromCache(param, cacheKey)
        cache = cache?.let {
            if (it.size < param.fetchCount) null else it
        }
        return cache?.take(param.fetchCount)
    }

    /**
     * The whole fetched list is stored under the stock-only key, so a later request asking for
     * fewer entries can be served by trimming it.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno50499172>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno50499172::class.java)
        )
    }

    /**
     * The work runs on the compute dispatcher, and getOrThrow rethrows any failure from the remote
     * call.
     */
    override suspend fun getDataFromService(param: Dtno50499172Request): List<Dtno50499172> =
        withContext(dispatcherProvider.compute()) {
            // Only AssignID and DTRange vary. With stockId "2330" and fetchCount 10, the string is
            // "AssignID=2330;DTMode=0;DTRange=10;DTOrder=1;MajorTable=M059;MTPeriod=5;MTDurationOP=2;".
            dtnoRemoteDataSource.getDtno(
                dtno = 50499172L,
                "AssignID=${param.stockId};" +
                    "DTMode=0;" +
                    "DTRange=${param.fetchCount}" +
                    ";DTOrder=1;" +
                    "MajorTable=M059;" +
                    "MTPeriod=5;" +
                    "MTDurationOP=2;"
            ).getOrThrow().let { rawData ->
                val titleIndexMapping = rawData.titleIndexMapping
                // requireNotNull throws if the response class has no primary constructor, and
                // isAccessible lets the constructor be called even if it is not public.
                val constructor = requireNotNull(Dtno50499172Response::class.primaryConstructor)
                constructor.isAccessible = true
                // Properties are keyed by name, so each constructor parameter can reach its
                // backing field and that field's annotations.
                val properties = Dtno50499172Response::class.memberProperties.associateBy { it.name }
                // For each constructor parameter in order, this yields its erased class and its
                // column index. mapNotNull drops any parameter with no same-named property or no
                // backing field.
                val parameterDetails = constructor.parameters
                    .mapNotNull { kParameter ->
                        val property = properties[kParameter.name]
                        // Every matched field must carry @SerializedName, otherwise an
                        // IllegalArgumentException stops the whole fetch.
                        property?.let { kProperty ->
                            kProperty.javaField?.let { field ->
                                val serializedName = field.annotations
                                    .filterIsInstance<SerializedName>()
                                    .firstOrNull() ?: throw IllegalArgumentException(
                                    "Field ${field.name} not set the @SerializedName."
                                )
                                // The annotation's value is looked up first, then each alternate
                                // in order. If no title matches, the index is -1, and getOrNull
                                // later turns that into a null argument.
                                val index = titleIndexMapping[serializedName.value] ?: serializedName
                                    .alternate
                                    .firstNotNullOfOrNull { titleIndexMapping[it] }
                                    ?: -1
                                kParameter.type.jvmErasure to index
                            }
                        }
                    }
                // Each raw row becomes one response object, and a null data list gives an empty
                // result.
                val listResponse = rawData.data?.map { rawRecord ->
                    val argument = parameterDetails.map { (type, index) ->
                        //還原的原始資料
                        val string = rawRecord?.getOrNull(index)
                        // String parameters take the cell as it is. Other types are parsed by Gson
                        // from the cell text, so a cell "123" can fill a numeric parameter.
                        val value = if (type == String::class) {
                            string
                        } else { //呼叫後端API回來的資料有些是string,但實際上是數字需要轉型
                            val type1 = type.java
                            gson.fromJson(string, type1)
                        }
                        value
                    }
                    // The arguments follow the order of constructor.parameters, so the spread call
                    // matches positions.
                    constructor.call(*argument.toTypedArray())
                }.orEmpty()
                listResponse.mapNotNull { response ->
                    val calendar = response.date.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                    // A date that fails to parse as yyyyMMdd drops the row, so the result can hold
                    // fewer entries than fetchCount.
                    if (calendar == null) {
                        null
                    } else {
                        Dtno50499172(
                            date = calendar.timeInMillis.taiwanTime,
                            foreignInvestorsVolume = response.foreignInvestorsVolume.toDoubleOrNull()
                                ?.toLong(),
                            investmentTrustVolume = response.investmentTrustVolume.toDoubleOrNull()
                                ?.toLong(),
                            brokerVolume = response.brokerVolume.toDoubleOrNull()
                                ?.toLong(),
                            hedgingVolume = response.hedgingVolume.toDoubleOrNull()
                                ?.toLong(),
                            selfOwnVolume = response.selfOwnVolume.toDoubleOrNull()
                                ?.toLong(),
                            institutionalInvestorsVolume = response.institutionalInvestorsVolume
                                .toDoubleOrNull()?.toLong(),
                            foreignShare = response.foreignShare.toDoubleOrNull()
                                ?.toLong(),
                            investmentTrustShare = response.investmentTrustShare.toDoubleOrNull()
                                ?.toLong(),
                            brokerShare = response.brokerShare.toDoubleOrNull()
                                ?.toLong(),
                            institutionalInvestorsShare = response.institutionalInvestorsShare
                                .toDoubleOrNull()?.toLong(),
                            foreignSharePercentage = response.foreignSharePercentage
                                .toDoubleOrNull(),
                            investmentTrustSharePercentage = response.investmentTrustSharePercentage
                                .toDoubleOrNull(),
                            brokerSharePercentage = response.brokerSharePercentage
                                .toDoubleOrNull(),
                            institutionalInvestorsSharePercentage = response
                                .institutionalInvestorsSharePercentage.toDoubleOrNull()
                        )
                    }
                }
            }
        }
}
