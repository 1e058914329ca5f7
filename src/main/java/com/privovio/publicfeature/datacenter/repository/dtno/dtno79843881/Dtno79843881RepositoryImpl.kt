/*
 * Fetches a table from the remote data source and maps each row onto Dtno79843881Response by
 * reflection. Column titles are matched to constructor parameters through their @SerializedName
 * names. Only the first row is then split into up to two monthly Dtno79843881 estimates. The class
 * also overrides the cache-key, cache-write and cache-read hooks of CoroutineBaseRepository, with
 * writes and reads going through cacheSource under the same ListOf type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79843881

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79843881.data.Dtno79843881
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno79843881Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno79843881RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno79843881>>(),
    Dtno79843881Repository {

    /**
     * 評估營收(2則)
     */
    override suspend fun getDataFromService(param: String): List<Dtno79843881> {
        // Fetching, reflection and parsing all run on the dispatcher from compute(), not on the
        // caller's context.
        return withContext(dispatcherProvider.compute()) {
            val response = mutableListOf<Dtno79843881>()

            // A failed Result from the data source is rethrown here, so no partial list is ever
            // built.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                79843881L,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param,
                "",
                0L
            ).getOrThrow()

            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno79843881Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() invoke the primary constructor even when it is not public.
            constructor.isAccessible = true
            // Properties are looked up by name so each constructor parameter can reach its backing
            // Java field, which is where @SerializedName is read.
            val propertyByName = responseClass.memberProperties.associateBy { it.name }
            // 依欄位的 @SerializedName 找出對應的資料欄位索引, 找不到時為 -1
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val field = propertyByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A backed property with no @SerializedName throws IllegalArgumentException, which
                // aborts the whole fetch.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then the alternates in declared order, and the
                // first hit wins. For example, if "value" is absent and alternate "b" is column 3,
                // the index is 3.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Pairs keep the constructor's parameter order, which is the order the arguments
                // are later passed to call().
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result. An index of -1, a short row or a null row
            // all give a null cell through getOrNull.
            val dtnoResponse = dtnoData.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell. Other types are parsed by Gson from the
                    // cell text, so "12" for an Int parameter becomes 12.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // Only the first row is read. Its "1" and "2" column groups each become one entry, and
            // both share estimateConfidence. listOfNotNull drops a group whose date does not
            // parse, so the list holds zero, one or two items.
            dtnoResponse.firstOrNull()?.let { clazz ->
                response.addAll(
                    listOfNotNull(
                        getEstimateRevenue(
                            date = clazz.date1,
                            estimateMonthlyRevenue = clazz.estimateMonthlyRevenue1,
                            estimateMonthlyChange = clazz.estimateMonthlyChange1,
                            estimateYearlyGrowth = clazz.estimateYearlyGrowth1,
                            estimateAccumulateYearlyGrowth = clazz.estimateAccumulateYearlyGrowth1,
                            estimateNewHigh = clazz.estimateNewHigh1,
                            estimateConfidence = clazz.estimateConfidence,
                        ),
                        getEstimateRevenue(
                            date = clazz.date2,
                            estimateMonthlyRevenue = clazz.estimateMonthlyRevenue2,
                            estimateMonthlyChange = clazz.estimateMonthlyChange2,
                            estimateYearlyGrowth = clazz.estimateYearlyGrowth2,
                            estimateAccumulateYearlyGrowth = clazz.estimateAccumulateYearlyGrowth2,
                            estimateNewHigh = clazz.estimateNewHigh2,
                            estimateConfidence = clazz.estimateConfidence,
                        )
                    )
                )
            }

            return@withContext response
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_79843881.getCacheKey(param)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno79843881>,
    ) {
        // The same ListOf(Dtno79843881::class.java) type is passed to getExpirable below, pairing
        // writes with reads.
        cacheSource.putExpirable(
            key = cacheKey, data = data, type = ListOf(Dtno79843881::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno79843881>? {
        return cacheSource.getExpirable(
            key = cacheKey, type = ListOf(Dtno79843881::class.java)
        )
    }

    /**
     * Returns null when date is null or tryToParseToDate gives null for pattern yyyyMM, as
     * "202403" should parse. Numbers parse leniently: "12.5" becomes 12.5, while "" or "N/A"
     * become null. estimateNewHigh is true only for exactly "1", so "0", "true" or null give
     * false. Confidence "85" becomes 85, but "85.0" gives null because toIntOrNull rejects
     * decimals.
     */
    private fun getEstimateRevenue(
        date: String?,
        estimateMonthlyRevenue: String?,
        estimateMonthlyChange: String?,
        estimateYearlyGrowth: String?,
        estimateAccumulateYearlyGrowth: String?,
        estimateNewHigh: String?,
        estimateConfidence: String?,
    ): Dtno79843881? {
        return date?.tryToParseToDate(pattern = "yyyyMM")?.let { yearMonth ->
            Dtno79843881(
                date = yearMonth.taiwanTime,
                estimateMonthlyRevenue = estimateMonthlyRevenue?.toDoubleOrNull(),
                estimateMonthlyChange = estimateMonthlyChange?.toDoubleOrNull(),
                estimateYearlyGrowth = estimateYearlyGrowth?.toDoubleOrNull(),
                estimateAccumulateYearlyGrowth = estimateAccumulateYearlyGrowth?.toDoubleOrNull(),
                estimateNewHigh = estimateNewHigh == "1",
                estimateConfidence = estimateConfidence?.toIntOrNull()
            )
        }
    }
}
