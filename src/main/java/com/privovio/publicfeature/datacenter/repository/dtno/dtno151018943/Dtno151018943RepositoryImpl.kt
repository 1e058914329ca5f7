/*
 * Loads one remote dataset, chosen by a fixed number and parameter string, and turns its rows into
 * Dtno151018943 values. Each row is first built as a Dtno151018943Response by reflection: each
 * constructor parameter is matched to a column through its @SerializedName title, then cells are
 * passed as text or parsed by Gson. Rows without an issuer id or name are then dropped, and the
 * rest are converted field by field with lenient parsing. The cache hooks store and read that list
 * under a fixed key for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151018943

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151018943.data.Dtno151018943
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno151018943Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno151018943RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno151018943>>(), Dtno151018943Repository {

    /**
     * Runs on the compute dispatcher; getOrThrow rethrows a remote failure, so no partial list is
     * produced.
     */
    override suspend fun getDataFromService(): List<Dtno151018943> = withContext(dispatcherProvider.compute()) {
        dtnoRemoteDataSource.getDtno(
            DTNO,
            paramStr = PARAM_STR
        ).getOrThrow().let {
            // Used below as a lookup from a column title to its position in each row.
            val titleIndexMapping = it.getTitleIndexMapping()
            // Made accessible so the constructor can be called even if it is not public.
            val primaryConstructor = requireNotNull(Dtno151018943Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            val dtnoFields = Dtno151018943Response::class.memberProperties.associateBy { it.name }
            // Map each constructor parameter to its type and the column index of its serialized name
            val dtnoParams = primaryConstructor.parameters.mapNotNull {
                // Parameters with no backing property field are skipped.
                val field = dtnoFields[it.name]?.javaField ?: return@mapNotNull null
                val serializedNames =
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name wins, then the first alternate found; e.g. primary "A" absent
                // and alternates ["B","C"] with only C at 4 gives 4. With no match, -1 makes
                // getOrNull return null, so that argument is null.
                val index =
                    titleIndexMapping.getOrElse(serializedNames.value) {
                        serializedNames.alternate.firstNotNullOfOrNull { alternateName -> titleIndexMapping[alternateName] }
                            ?: -1
                    }
                // The erased class, e.g. String for String?, picks the parse path below.
                it.type.jvmErasure to index
            }
            // A null data list yields an empty result, and a null row gives all-null arguments.
            it.data?.map { c ->
                val params = dtnoParams.map { pair ->
                    val jsonValue = c?.getOrNull(pair.second)
                    val clazz = pair.first
                    // String cells are passed through unchanged, while every other type is parsed
                    // by Gson.
                    if (clazz == String::class) {
                        jsonValue
                    } else {
                        gson.fromJson(jsonValue, clazz.java)
                    }
                }
                // The arguments follow constructor parameter order, because dtnoParams was built
                // from that order.
                primaryConstructor.call(*params.toTypedArray())
            } ?: listOf()
        }.filter {
            // This filter is what keeps the !! on issuerId and issuerName below from throwing.
            !it.issuerId.isNullOrBlank() && !it.issuerName.isNullOrBlank()
        }.map {
            // Unparsable numbers become null instead of failing the whole list, and the date is
            // read with the yyyyMMdd pattern.
            Dtno151018943(
                dataDate = it.dataDate?.tryToParseToTaiwanTime(pattern = DATE_PATTERN),
                rank = it.rank?.toIntOrNull(),
                issuerId = it.issuerId!!,
                issuerName = it.issuerName!!,
                activeEtfCount = it.activeEtfCount?.toIntOrNull(),
                oneWeekAverageReturnRate = it.oneWeekAverageReturnRate?.toDoubleOrNull(),
                oneWeekValuedCount = it.oneWeekValuedCount?.toIntOrNull(),
                oneMonthAverageReturnRate = it.oneMonthAverageReturnRate?.toDoubleOrNull(),
                oneMonthValuedCount = it.oneMonthValuedCount?.toIntOrNull(),
                oneQuarterAverageReturnRate = it.oneQuarterAverageReturnRate?.toDoubleOrNull(),
                oneQuarterValuedCount = it.oneQuarterValuedCount?.toIntOrNull(),
                yearToDateAverageReturnRate = it.yearToDateAverageReturnRate?.toDoubleOrNull(),
                yearToDateValuedCount = it.yearToDateValuedCount?.toIntOrNull(),
                oneYearAverageReturnRate = it.oneYearAverageReturnRate?.toDoubleOrNull(),
                oneYearValuedCount = it.oneYearValuedCount?.toIntOrNull(),
            )
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_151018943.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno151018943>) {
        // ListOf carries the element type so the list can be read back, and the entry expires
        // after CACHE_HOURS hours.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno151018943::class.java), CACHE_HOURS, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno151018943>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno151018943::class.java))
    }

    companion object {
        private const val CACHE_HOURS = 1L
        private const val DTNO = 151018943L
        private const val PARAM_STR = "SQLMode=99;BCMID=B001;"
        private const val DATE_PATTERN = "yyyyMMdd"
    }
}
