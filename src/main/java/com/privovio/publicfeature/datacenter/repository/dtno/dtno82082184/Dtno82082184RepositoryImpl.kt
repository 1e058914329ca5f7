/*
 * Loads dataset 82082184 from the remote dtno source and turns each returned row into a
 * Dtno82082184. The table's column titles become a name-to-position lookup, and reflection reads
 * the @SerializedName names on Dtno82082184Response's constructor fields to choose a column for
 * each parameter. Each cell is then converted and passed to that constructor. The cache hooks
 * store the result with a lifetime set by the current Taiwan time: 10 minutes between 18:00 and
 * 21:10, and one hour otherwise.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82082184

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82082184.data.Dtno82082184
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno82082184Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

@Suppress("MagicNumber")
internal class Dtno82082184RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno82082184>>(),
    Dtno82082184Repository {

    override suspend fun getDataFromService(): List<Dtno82082184> {
        // The remote call, the reflection and the row conversion all run on the compute
        // dispatcher, and the mapped list is returned from it.
        return withContext(dispatcherProvider.compute()) {
            // 取得 dtno 的資料。
            val dtnoData: DtnoData =
                dtnoRemoteDataSource.getDtno(
                    dtno = 82082184,
                    "GroupFlds=-1|G,-2|G,35|G|D,38|G;SPMode=2;HideDTField=0;DTMode=0;"
                ).getOrThrow()
            // Serves below as the lookup from a column title to its position in each row of
            // dtnoData.data.
            val fieldIndexMapping = dtnoData.getTitleIndexMapping()

            // 找出 Api Annotation。
            val kClass = Dtno82082184Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Lets constructor.call below work even when the constructor is not public.
            constructor.isAccessible = true
            val memberPropertiesMapping = kClass.memberProperties.associateBy { it.name }
            // Builds one (parameter class, column index) pair per constructor parameter, in
            // parameter order, because that order is the argument order used at constructor.call.
            val parameterPair = constructor.parameters.map { kParameter ->
                val kProperty = memberPropertiesMapping[kParameter.name]

                // The lambda returns null from map, so a parameter with no matching property
                // yields a null entry that filterNotNull removes.
                checkNotNull(kProperty) { return@map null }

                val field = kProperty.javaField

                checkNotNull(field) { return@map null }

                val serializedNameAnnotation = field.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()

                // A field without @SerializedName throws IllegalArgumentException, which aborts
                // the whole fetch instead of skipping that field.
                requireNotNull(
                    serializedNameAnnotation,
                    lazyMessage = {
                        "Field ${field.name} not set the @SerializedName."
                    }
                )

                // The primary serialized name is tried first; otherwise the first alternate
                // present among the column titles wins, in declaration order.
                val indexInResponse = fieldIndexMapping[serializedNameAnnotation.value] ?: run {
                    var index = -1

                    for (candidate in serializedNameAnnotation.alternate) {
                        val indexInFlex = fieldIndexMapping[candidate] ?: continue
                        index = indexInFlex
                        break
                    }

                    // When no name matches, the index stays -1, so getOrNull below yields null and
                    // that parameter receives null.
                    return@run index
                }

                // The erased KClass is compared with String and handed to Gson as the target type.
                val parameterClass = kParameter.type.jvmErasure

                Pair(parameterClass, indexInResponse)
            }.filterNotNull()

            // 把 data 轉換成 Response bean
            val modelData: List<Dtno82082184Response> = dtnoData.data?.map { rawData ->
                val convertDataList =
                    parameterPair.map { (type, index) ->
                        val data = rawData?.getOrNull(index)
                        // String parameters take the raw cell text; any other type is parsed from
                        // the cell by Gson, so a Double parameter given the cell "1.5" receives
                        // 1.5.
                        val convertData = if (String::class == type) {
                            data
                        } else {
                            gson.fromJson(data, type.java)
                        }
                        return@map convertData
                    }
                val convertDataArray = convertDataList.toTypedArray()
                // The spread arguments follow constructor parameter order, taken from
                // parameterPair.
                return@map constructor.call(*convertDataArray)
            }.orEmpty()
            // Null ids and names become empty strings, and counts that do not parse as Long become
            // 0; for example "1,234" fails toLongOrNull and ends up as 0.
            modelData.map { dtnoModelData ->
                Dtno82082184(
                    stockId = dtnoModelData.stockId.orEmpty(),
                    stockName = dtnoModelData.stockName.orEmpty(),
                    numberOfShareholders = dtnoModelData.numberOfShareholders?.toLongOrNull() ?: 0,
                    increaseOrDecreaseTheNumberOfPeople = dtnoModelData.increaseOrDecreaseTheNumberOfPeople?.toLongOrNull()
                        ?: 0
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_82082184.getCacheKey()
    }

    /**
     * ListOf carries the element class, so the stored list is read back as Dtno82082184 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno82082184>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno82082184::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno82082184>) {
        val now = getTaiwanTime()

        // Each bound is set on a clone, leaving now unchanged, and keeps today's date with only
        // the time of day replaced.
        val refreshStartTime: Long = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val refreshEndTime: Long = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // The range is inclusive at both ends: a save at 19:30 or at exactly 21:10 expires after
        // 10 minutes, while a save at 21:11 or 17:59 lasts one hour.
        val ttl =
            if (now.timeInMillis in refreshStartTime..refreshEndTime) {
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
            } else {
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
            }

        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno82082184::class.java),
            ttl,
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * The refresh window runs from 18:00 to 21:10 Taiwan time.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
