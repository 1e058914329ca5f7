/*
 * Fetches table rows for task 22019080 from the remote data source and fills Dtno22019080Response
 * objects by reflection. Each primary-constructor parameter is matched to a column through the
 * title in its field's @SerializedName. Those responses are then converted into Dtno22019080
 * values with a parsed date and numeric prices. The cache methods store and read whole lists in
 * cacheSource under a key built only from the stock ID.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080.data.Dtno22019080
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080.data.Dtno22019080Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno22019080Response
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

/**
 * 取得指定個股日K資料 DT 22019080
 */
class Dtno22019080RepositoryImpl(
                                 private val dtnoRemoteDataSource: DtnoRemoteDataSource,
                                 private val gson:Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) :
    CoroutineBaseRepository<Dtno22019080Request, List<Dtno22019080>>(),
    Dtno22019080Repository {

    override suspend fun getDataFromService(param: Dtno22019080Request): List<Dtno22019080> =
        withContext(dispatcherProvider.compute()) {
            // Only stockId and fetchCount vary. For example, stock "2330" with fetchCount 20 gives
            // "AssignID=2330;DTMode=0;DTRange=20;DTOrder=2;MTPeriod=0;MajorTable=M783;".
            val mTorgParameter = "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=2;MTPeriod=0;MajorTable=M783;"
            val dtTaskId = 22019080L
            // getOrThrow turns a failed remote call into an exception thrown out of
            // getDataFromService.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(dtTaskId, mTorgParameter).getOrThrow()
            // 依 @SerializedName 對應欄位標題索引，以主建構子建立回應物件
            val titleIndexMapping = dtnoResponse.titleIndexMapping
            val responseClass = Dtno22019080Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Needed so constructor.call still works if the constructor is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs are built in constructor-parameter order, so the argument list below can be
            // spread positionally into constructor.call.
            val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                // Tries the primary title first, then each alternate title in order, and falls
                // back to -1. With -1, getOrNull yields null, so that argument is null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row makes every argument null.
            val responses = dtnoResponse.data?.map { row ->
                val args = typeAndIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through unchanged. Every other type is parsed from the
                    // cell text with Gson into the parameter's erased class.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.mapNotNull {
                // Rows whose date is missing or does not parse as yyyyMMdd are dropped. For
                // example, "20240105" is kept and "" is dropped.
                val date = it.date?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                if(it.date != null && date != null) {
                    Dtno22019080(date = date,
                        openPrice = it.openPrice?.toDoubleOrNull() ?: Double.NaN,
                        highestPrice = it.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                        lowestPrice = it.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                        closingPrice = it.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                        priceChange = it.priceChange?.toDoubleOrNull() ?: Double.NaN,
                        quoteChange = it.quoteChange?.toDoubleOrNull() ?: Double.NaN,
                        totalVolume = it.totalVolume?.toLongOrNull() ?: 0L)
                } else null
            }
        }

    // 快取筆數不足請求筆數時視為無快取
    override suspend fun getDataFromCache(
        param: Dtno22019080Request,
        cacheKey: String
    ): List<Dtno22019080>? {
        val cachedData = super.getDataFromCache(param, cacheKey)
        // For example, 30 cached rows with fetchCount 20 return the first 20 in cached order,
        // while 10 cached rows return null.
        return if (cachedData != null && cachedData.size >= param.fetchCount) {
            cachedData.take(param.fetchCount)
        } else null
    }

    override fun getCacheKey(param: Dtno22019080Request): String {
        // The key ignores fetchCount, so requests for different counts share one entry. This is
        // why getDataFromCache checks the size.
        return CacheKeyCollection.DTNO_22019080.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno22019080>? =
        cacheSource.getExpirable<List<Dtno22019080>>(cacheKey, type = ListOf(Dtno22019080::class.java))

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno22019080>
    ) =
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno22019080::class.java))
}
