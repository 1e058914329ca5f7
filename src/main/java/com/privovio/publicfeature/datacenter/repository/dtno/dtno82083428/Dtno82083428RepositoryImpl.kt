/*
 * Loads dataset 82083428 from the remote source on the compute dispatcher and turns each row into
 * a Dtno82083428. Columns are matched by reflection: each response field's @SerializedName is
 * looked up in the title-to-index map. The finished list goes into an expiring cache whose
 * lifetime depends on Taiwan time: 10 minutes in the evening window, one hour otherwise. Cache
 * reads and writes both use ListOf(Dtno82083428), so the key and the type must stay paired.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82083428

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82083428.data.Dtno82083428
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno82083428Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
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

class Dtno82083428RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno82083428>>(), Dtno82083428Repository {

    /**
     * getOrThrow rethrows a remote failure, so the exception reaches the caller. Missing strings
     * become "", and numbers are parsed leniently: "3.5" becomes 3.5, while null or non-numeric
     * text becomes null.
     */
    override suspend fun getDataFromService(): List<Dtno82083428> = withContext(dispatcherProvider.compute()) {
        // 取得定存股資訊
        dtnoRemoteDataSource.getDtno(
            82083428L,
            "GroupFlds=-1|G,-2|G,49|G|D,50|G,17|G,8|G;SPMode=2;HideDTField=0;DTMode=0;"
        ).getOrThrow()
            .toResponseList<Dtno82083428Response>(gson)
            .map {
                Dtno82083428(
                    stockId = it.stockId.orEmpty(),
                    stockName = it.stockName.orEmpty(),
                    annualYieldRate = it.annualYieldRate?.toDoubleOrNull(),
                    dividendFrequency = it.dividendFrequency.orEmpty(),
                    annualizedReturn = it.annualizedReturn?.toDoubleOrNull(),
                    yearsOfEstablishment = it.yearsOfEstablishment?.toDoubleOrNull()
                )
            }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_82083428.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno82083428>) {
        // 計算 cache key 的過期時間
        // 18:00~21:10 cache 設定為 10分鐘
        // 其他設定為 1小時
        val tw = taiwanTime
        // Each bound is cloned so that setting the hour does not change tw, which nowTime still
        // reads later; this bound becomes today's 18:00:00.000.
        val refreshWindowStart = tw.clone() as Calendar
        refreshWindowStart.set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
        refreshWindowStart.set(Calendar.MINUTE, 0)
        refreshWindowStart.set(Calendar.SECOND, 0)
        refreshWindowStart.set(Calendar.MILLISECOND, 0)
        val refreshWindowStartUnixTime = refreshWindowStart.timeInMillis

        // The upper bound becomes today's 21:10:00.000, on the same day as the start.
        val refreshWindowEnd = tw.clone() as Calendar
        refreshWindowEnd.set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
        refreshWindowEnd.set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
        refreshWindowEnd.set(Calendar.SECOND, 0)
        refreshWindowEnd.set(Calendar.MILLISECOND, 0)
        val refreshWindowEndUnixTime = refreshWindowEnd.timeInMillis

        val nowTime = tw.timeInMillis
        // Both ends are inclusive. For example, 19:30 gives 600000 ms, while 21:11 or 17:59 gives
        // 3600000 ms.
        val expiredTime = if (refreshWindowStartUnixTime <= nowTime && nowTime <= refreshWindowEndUnixTime) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        // expiredTime is already in milliseconds, so timeUnit must stay MILLISECONDS or the
        // lifetime is scaled wrongly.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno82083428::class.java),
            lastPeriod = expiredTime,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * The type must match the ListOf used in setCacheData for the stored list to be read back as
     * the same element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno82083428>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno82083428::class.java)
        )
    }

    /**
     * 依 [SerializedName] 對應欄位標題，將每一列資料轉成 [T]
     */
    private inline fun <reified T : Any> DtnoData.toResponseList(gson: Gson): List<T> {
        // For each primary-constructor parameter, this finds the same-named property's Java field
        // and reads its @SerializedName. It looks up the value first and then each alternate,
        // falling back to -1 when no title matches. For example, with titles {"股票代號":0}, a field
        // named 股票代號 reads column 0.
        val titleIndexMapping = titleIndexMapping
        val kClass: KClass<T> = T::class
        val constructor = requireNotNull(kClass.primaryConstructor)
        // This lets call() work even when the constructor is not public.
        constructor.isAccessible = true
        val propertiesByName = kClass.memberProperties.associateBy { it.name }
        val typeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // A field without @SerializedName throws IllegalArgumentException with this message.
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // The type is erased so it can be compared with String::class below.
            parameter.type.jvmErasure to index
        }
        val rows = data?.map { row ->
            val args = typeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Strings pass through unchanged, and other types are parsed by Gson. An index of
                // -1 or a short row gives null through getOrNull.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments are passed in constructor-parameter order, which is the order typeIndexes
            // was built in.
            constructor.call(*args.toTypedArray())
        }
        // Null data gives an empty list.
        return rows.orEmpty()
    }

    /**
     * The evening window runs from 18:00 to 21:10, with a 10-minute cache inside it and a 1-hour
     * cache outside.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
