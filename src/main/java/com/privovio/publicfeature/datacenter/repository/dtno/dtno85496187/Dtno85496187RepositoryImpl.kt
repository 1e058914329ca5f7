/*
 * Loads dataset 85496187 from the remote data source and maps each row onto Dtno85496187Response
 * by reflection. Each constructor parameter is matched to a column through its @SerializedName
 * title. The raw string fields are then converted into Dtno85496187 records with parsed dates and
 * numbers. The caching hooks store and read these lists in the expirable cache, under a key built
 * by CacheKeyCollection.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187.data.Dtno85496187
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno85496187Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno85496187RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno85496187>>(),
    Dtno85496187Repository {

    /**
     * Runs on the compute dispatcher. The param is spliced unchanged into the AssignID part of the
     * query string, and getOrThrow rethrows any remote failure out of this method.
     */
    override suspend fun getDataFromService(param: String): List<Dtno85496187> {
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                85496187,
                """AssignID=$param;MTPeriod=0;DTMode=0;DTRange=60;DTOrder=1;MajorTable=M972;""",
                "",
                "",
                0
            ).getOrThrow()

            val titleIndexMapping = response.titleIndexMapping
            val clazz = Dtno85496187Response::class
            // Making the constructor accessible lets the reflective call below work whatever its
            // visibility.
            val constructor = requireNotNull(clazz.primaryConstructor).apply { isAccessible = true }
            // Properties are keyed by name so that each constructor parameter can reach its
            // backing Java field and that field's annotation.
            val propertyMap = Dtno85496187Response::class.memberProperties.associateBy { it.name }
            // 依建構子參數的 @SerializedName 找出對應欄位索引，找不到時為 -1
            val fieldMapping = constructor.parameters.mapNotNull { param ->
                val property = propertyMap[param.name] ?: return@mapNotNull null
                // A parameter with no matching property or Java field is left out of the mapping.
                val field = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws, which fails the whole request rather
                // than skipping the column.
                val annotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name wins over the alternates; otherwise the first alternate found
                // among the titles is used.
                val index = titleIndexMapping[annotation.value]
                    ?: annotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Pairs are kept in constructor-parameter order, so the argument array later lines
                // up positionally with the constructor.
                param.type.jvmErasure to index
            }

            (response.data?.map { data ->
                val args = fieldMapping.map { (kc, index) ->
                    val value = data?.getOrNull(index)
                    if (kc == String::class) {
                        value
                    } else {
                        // Non-String parameters are parsed from the cell text by Gson, so a cell
                        // of "12" for an Int parameter gives 12.
                        gson.fromJson(value, kc.java)
                    }
                }.toTypedArray()
                constructor.call(
                    *args
                )
            } ?: emptyList()).mapNotNull {
                // A row is dropped when its announcement date is absent or its parse yields null;
                // the other dates just become null.
                val announcementDate: Calendar = it.announcementDate
                    ?.let { time ->
                        tryToParseDtno85496187Time(time)
                    }
                    ?: return@mapNotNull null
                Dtno85496187(
                    announcementDate = announcementDate,
                    exDividendDate = it.exDividendDate?.let { time ->
                        tryToParseDtno85496187Time(time)
                    },
                    referencePrice = it.referencePrice?.toDoubleOrNull(),
                    cashDividend = it.cashDividend?.toDoubleOrNull(),
                    fillDividendDays = it.fillDividendDays?.toIntOrNull(),
                    fillDividendDaysIn5YearsAverage = it.fillDividendDaysIn5YearsAverage?.toIntOrNull(),
                    fillDividendOddsRatioIn5Years = it.fillDividendOddsRatioIn5Years?.toDoubleOrNull(),
                    dividendIncomeRatio = it.dividendIncomeRatio?.toDoubleOrNull(),
                    interestIncomeRatio = it.interestIncomeRatio?.toDoubleOrNull(),
                    incomeEqualizationRatio = it.incomeEqualizationRatio?.toDoubleOrNull(),
                    realizedCapitalGainsRatio = it.realizedCapitalGainsRatio?.toDoubleOrNull(),
                    otherIncomeRatio = it.otherIncomeRatio?.toDoubleOrNull(),
                    deliverDate = it.deliverDate?.let { time ->
                        tryToParseDtno85496187Time(time)
                    }
                )
            }
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_85496187.getCacheKey(param)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno85496187>
    ) {
        // ListOf tells the cache the list's element type so the list can be serialized and
        // restored.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno85496187::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno85496187>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno85496187::class.java))
    }

    /**
     * Parses an eight-digit year-month-day string using DATE_PATTERN through the Taiwan-time
     * extension.
     */
    private fun tryToParseDtno85496187Time(time: String) = time.tryToParseToTaiwanTime(DATE_PATTERN)

    companion object {
        // Marked internal so other code in the same module can reuse the pattern.
        internal const val DATE_PATTERN = "yyyyMMdd"
    }
}
