/*
 * Fetches one stock's table rows from the remote source, maps each row onto a response object by
 * reflection using its column titles, and turns each row into a dated triple of doubles.
 * getDataFromService does the fetch and conversion on the compute dispatcher. The cache key
 * depends only on the stock id. Because of that, getDataFromCache accepts a cached list only when
 * it holds enough rows for the requested fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257.data.Dtno24712257
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257.data.Dtno24712257Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24712257Response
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

class Dtno24712257RepositoryImpl(
        private val dtnoRemoteDataSource: DtnoRemoteDataSource,
        private val gson: Gson,
        private val cacheSource: CacheSource,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno24712257Request, List<Dtno24712257>>(), Dtno24712257Repository {


    /**
     * getOrThrow turns a failed remote call into an exception thrown from this method, so no
     * partial list is returned.
     */
    override suspend fun getDataFromService(param: Dtno24712257Request): List<Dtno24712257> = withContext(dispatcherProvider.compute()) {

        // The table number and mode are fixed here; only the stock id and range come from the
        // request.
        val dtNo = 24712257L
        val dtMode = "0"

        // API 取得
        val dtnoResponse = dtnoRemoteDataSource.getDtno(
                dtNo,
                "AssignID=${param.stockId};DTMode=$dtMode;DTRange=${param.fetchCount};DTOrder=2;MTPeriod=0;MajorTable=M792;"
        ).getOrThrow()

        // 依 @SerializedName（含 alternate）找出每個建構子參數對應的欄位索引，找不到時為 -1
        val titleIndexMapping = dtnoResponse.getTitleIndexMapping()
        // The constructor is made accessible so the reflective call works even if it is not
        // public.
        val responseClass = Dtno24712257Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        constructor.isAccessible = true
        val propertyByName = responseClass.memberProperties.associateBy { it.name }
        // A property without a backing field yields no entry. Every field used must carry
        // @SerializedName, or require fails. If neither the name nor any alternate matches a
        // title, the index is -1.
        val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertyByName[parameter.name]?.javaField ?: return@mapNotNull null
            val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
            val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
            parameter.type.jvmErasure to index
        }

        // 以主建構子將每一列資料轉為回應物件，非字串欄位交由 Gson 轉換
        val dataRows = dtnoResponse.data?.map { row ->
            val arguments = parameterTypeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // An index of -1 makes getOrNull return null, so that argument is null. String
                // parameters take the raw cell, and other types are parsed by Gson, for example
                // "12.5" into a Double.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments are spread in constructor-parameter order, matching the order they were
            // built in.
            constructor.call(*arguments.toTypedArray())
        }.orEmpty()

        // Rows whose date is missing or fails to parse as yyyyMMdd are dropped. A null or
        // non-numeric band value, such as "abc", becomes NaN instead.
        dataRows.mapNotNull { row ->

            val date = row.date?.tryToParseToTaiwanTime("yyyyMMdd")
                    ?: return@mapNotNull null

            Dtno24712257(
                    date,
                    row.bollingerBandTop?.toDoubleOrNull() ?: Double.NaN,
                    row.bollingerBandAverage?.toDoubleOrNull() ?: Double.NaN,
                    row.bollingerBandBottom?.toDoubleOrNull() ?: Double.NaN
            )
        }
    }

    /**
     * With 30 cached rows and fetchCount 20, this returns the first 20. With 10 cached rows, it
     * returns null.
     */
    override suspend fun getDataFromCache(param: Dtno24712257Request, cacheKey: String): List<Dtno24712257>? {
        return super.getDataFromCache(param, cacheKey)?.let { collection ->
            if (collection.size >= param.fetchCount) {
                collection.take(param.fetchCount)
            } else null
        }
    }

    override fun getCacheKey(param: Dtno24712257Request): String =
            CacheKeyCollection.DTNO_24712257.getCacheKey(param.stockId)

    /**
     * ListOf supplies the element type so the cached list can be read back as Dtno24712257 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno24712257>? =
            cacheSource.getExpirable(cacheKey, ListOf(Dtno24712257::class.java))

    /**
     * Stores under the same key and element type that getCachedData reads.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno24712257>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno24712257::class.java))
    }

}
