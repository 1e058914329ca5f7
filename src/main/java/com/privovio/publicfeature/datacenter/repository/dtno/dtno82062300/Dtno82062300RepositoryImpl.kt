/*
 * Fetches table 82062300 from the remote data source and maps each raw row by reflection onto
 * Dtno82062300Response, using the column titles. It then converts those rows into Dtno82062300,
 * parsing the numeric fields as doubles. Results go into an expiring cache under one fixed key.
 * Each entry's lifetime depends on Taiwan wall-clock time: ten minutes from 18:00 to 21:10, one
 * hour at all other times.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82062300

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82062300.data.Dtno82062300
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno82062300Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno82062300RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno82062300>>(), Dtno82062300Repository {
    /**
     * Runs on the compute dispatcher, and getOrThrow turns a failed remote call into an exception
     * thrown from this method.
     */
    override suspend fun getDataFromService(): List<Dtno82062300> = withContext(dispatcherProvider.compute()) {
        val dataFromNetwork = dtnoRemoteDataSource.getDtno(
            82062300L,
            "OrderFlds=48|D;SPMode=2;HideDTField=0;DTMode=0;"
        ).getOrThrow()
        // Column title to row position, looked up below by each field's @SerializedName value.
        val titleIndexMapping = dataFromNetwork.getTitleIndexMapping()
        val responseClass = Dtno82062300Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Lets constructor.call succeed even when the primary constructor is not public.
        constructor.isAccessible = true
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        // Each constructor parameter is matched to a column index through its @SerializedName
        val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
            val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // A matched parameter without @SerializedName throws IllegalArgumentException, which
            // aborts the whole fetch.
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // Tries the primary name first, then each alternate in order; with alternates
            // ["A","B"] and only "B" present, B's index is used, and -1 marks a missing column so
            // getOrNull yields null for it.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // The erased class decides below whether a cell is passed through as text or parsed by
            // Gson.
            parameter.type.jvmErasure to index
        }
        // Null data gives an empty list, and a null row gives null for every argument.
        val responses = dataFromNetwork.data?.map { row ->
            val arguments = columns.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Gson parses non-String types from the cell text itself.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments follow the order of constructor.parameters, the same order in which
            // columns was built.
            constructor.call(*arguments.toTypedArray())
        }.orEmpty()
        // Null ids and names become empty strings, while null or unparsable numbers become null;
        // for example "12.5" gives 12.5 and "-" gives null.
        responses.map {
            Dtno82062300(
                stockId = it.stockId ?: "", stockName = it.stockName ?: "", assetSize = it.assetSize?.toDoubleOrNull(), monthlyGrowth = it.monthlyGrowth?.toDoubleOrNull(), monthlyGrowthRate = it.monthlyGrowthRate?.toDoubleOrNull()
            )
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_82062300.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno82062300>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno82062300::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno82062300>) {
        // Window bounds below are Taiwan wall-clock hours, not device-local ones.
        val now = getTaiwanTime()
        // Working on a clone keeps now unchanged while building today's 18:00:00.000 boundary; the
        // end bound is built the same way as 21:10:00.000.
        val startTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val endTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val nowInMillis = now.timeInMillis

        // The range is inclusive: at 19:30 the entry lasts 600000 ms, and at 17:59 or 21:11 it
        // lasts 3600000 ms.
        val expireAfter = if (nowInMillis in startTime..endTime) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // expireAfter is already in milliseconds, hence TimeUnit.MILLISECONDS.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno82062300::class.java),
            lastPeriod = expireAfter,
            timeUnit = TimeUnit.MILLISECONDS,
        )
    }

    /**
     * Hours are 24-hour values for Calendar.HOUR_OF_DAY.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
