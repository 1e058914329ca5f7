/*
 * Fetches fund-ID 158 rows for a commodity, caches them for one hour, and turns them into dated
 * major-volume records. getMajorVolume hands the commodity id to the base class's getData, which
 * drives the cache-key, cache read/write and service hooks overridden here. The service path uses
 * reflection to match each FundId158Response constructor parameter, through its @SerializedName,
 * to a column in the response's title row. It then builds one response per row and keeps only rows
 * whose date parses, with the time set to midnight.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid158

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.fundid.fundid158.data.RepositoryMajorVolumeAndDiff
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId158Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class FundId158RepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<RepositoryMajorVolumeAndDiff>>(), FundId158Repository {

    override suspend fun getMajorVolume(commodityId: String): Result<List<RepositoryMajorVolumeAndDiff>> =
        getData(commodityId)

    /**
     * The key is derived from the commodity id, so each commodity is cached separately.
     */
    override fun getCacheKey(param: String): String =
        CacheKeyCollection.FUND_ID_158.getCacheKey(key = param)

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<RepositoryMajorVolumeAndDiff>
    ) {
        // Entries expire one hour after they are stored, and the ListOf type must match the one
        // getCachedData reads with.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepositoryMajorVolumeAndDiff::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<RepositoryMajorVolumeAndDiff>? =
        cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(RepositoryMajorVolumeAndDiff::class.java)
        )

    /**
     * Runs on the compute dispatcher, because the reflection and per-cell parsing below run for
     * every row.
     */
    override suspend fun getDataFromService(param: String): List<RepositoryMajorVolumeAndDiff> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow makes a failed fetch throw out of this method rather than yield an empty
            // list.
            val dtnoDataRedName = dataWeb.getFundIdData(fundId = 158, commodityId = param).getOrThrow()
            val dtnoData = DtnoData(title = dtnoDataRedName.title, data = dtnoDataRedName.data)
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val kClass = FundId158Response::class
            // requireNotNull throws if the class has no primary constructor, and making it
            // accessible lets call() work when it is not public.
            val constructor = requireNotNull(kClass.primaryConstructor).apply { isAccessible = true }
            // Constructor parameters share their property names, so this lookup finds the backing
            // field that carries the annotations.
            val fieldsMapping = kClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index in the DTNO title row
            val fundId158ResponseFields = mutableListOf<Pair<KClass<*>, Int>>().apply {
                constructor.parameters.forEach {
                    // A parameter with no matching property or backing field gets no entry.
                    val field = (fieldsMapping[it.name] as? KProperty1<*, *>?)?.javaField
                        ?: return@forEach
                    // Every mapped field must carry @SerializedName, otherwise the fetch fails
                    // with this message.
                    val serializedName =
                        requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                            "Field ${field.name} not set the @SerializedName."
                        }
                    // The primary name is tried first, then each alternate in order; for example,
                    // if only an alternate title sits in column 3, the index is 3, and if nothing
                    // matches it is -1.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull {
                            titleIndexMapping[it]
                        }
                        ?: -1
                    // Entries follow constructor parameter order, which the positional
                    // constructor.call below relies on.
                    add(it.type.jvmErasure to index)
                }
            }
            // A null data list gives an empty result; otherwise rows go through cell decoding,
            // construction and then date filtering.
            dtnoData.data?.map { rowData ->
                fundId158ResponseFields.map {
                    // An index of -1, a short row or a null row all give null here.
                    val value = rowData?.getOrNull(it.second)
                    if (it.first == String::class) {
                        value
                    } else {
                        // Non-String columns are parsed from the cell text by Gson, so a Long
                        // field with cell "1500" becomes 1500.
                        gson.fromJson(value as String?, it.first.java)
                    }
                }
            }?.map { fundId158DataPackage ->
                constructor.call(*fundId158DataPackage.toTypedArray())
            }?.mapNotNull { fundId158Response ->
                fundId158Response.date.tryToParseToTaiwanTime(
                    pattern = "yyyyMMdd"
                )?.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }?.let {
                    // Rows whose date does not parse as yyyyMMdd were dropped by mapNotNull.
                    // Volume texts that are not valid Longs become null but keep the row.
                    RepositoryMajorVolumeAndDiff(
                        date = it,
                        majorVolume = fundId158Response.majorVolume.toLongOrNull(),
                        volumeDiff = fundId158Response.volumeDiff.toLongOrNull()
                    )
                }
            } ?: emptyList()
        }
}
