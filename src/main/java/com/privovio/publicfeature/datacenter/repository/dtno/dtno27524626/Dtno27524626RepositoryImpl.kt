/*
 * Fetches a stock's company event table from the remote tabular data source and turns each row
 * into a Dtno27524626. getDataFromService builds a semicolon-separated request string. It then
 * uses reflection on Dtno27524626Response to tie each constructor parameter to a column through
 * its @SerializedName title, builds one response object per row, and maps it to the domain type
 * with empty-string defaults. The cache overrides key entries by stock id and store lists together
 * with their element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626.data.Dtno27524626
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626.data.Dtno27524626Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27524626Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno27524626RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno27524626Request, List<Dtno27524626>>(), Dtno27524626Repository {

    override suspend fun getDataFromService(param: Dtno27524626Request): List<Dtno27524626> {
        // The whole fetch and parse runs on the IO dispatcher, so callers may invoke this from any
        // coroutine context.
        return withContext(dispatcherProvider.io()) {
            val payload = "AssignID=${param.stockId};" +
                "DTMode=0;" +
                "DTRange=250;" +
                "DTOrder=1;" +
                "MajorTable=M720;" +
                "MTPeriod=0;"
            // getOrThrow rethrows a failed fetch, so the error leaves this method instead of
            // yielding an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(27524626L, payload).getOrThrow()
            val titleIndexMapping = dtnoData.titleIndexMapping
            val responseClass = Dtno27524626Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Allows the constructor to be called even when it is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Column index of each constructor parameter, looked up by its @SerializedName (or alternates)
            val typeAndIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // A backed field without @SerializedName throws IllegalArgumentException and
                // aborts the whole fetch.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary title first, then each alternate in order. If none match, the
                // index becomes -1, and getOrNull later returns null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // jvmErasure reduces the declared type to its class, for example String? to
                // String, so the String check below works.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            val responses = dtnoData.data?.map { row ->
                val args = typeAndIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String cells are passed through unchanged. Other types are parsed by Gson
                    // from the cell text, for example "12" into an Int.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are spread in constructor-parameter order, which matches the order of
                // typeAndIndexes.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.map {
                Dtno27524626(
                    date = it.date.orEmpty(),
                    legalPersonMeeting = it.legalPersonMeeting.orEmpty(),
                    capitalIncrease = it.capitalIncrease.orEmpty(),
                    treasuryStock = it.treasuryStock.orEmpty(),
                    shareTransfer = it.shareTransfer.orEmpty(),
                    monthlyRevenueAnnouncement = it.monthlyRevenueAnnouncement.orEmpty(),
                    financialStatementAnnouncement = it.financialStatementAnnouncement.orEmpty(),
                    suspendTradeStart = it.suspendTradeStart.orEmpty(),
                    suspendTradeEnd = it.suspendTradeEnd.orEmpty(),
                    shareTransferMethod = it.shareTransferMethod.orEmpty(),
                    capitalIncreaseSource = it.capitalIncreaseSource.orEmpty(),
                    capitalIncreaseType = it.capitalIncreaseType.orEmpty(),
                    treasuryStockLowestPrice = it.treasuryStockLowestPrice?.toDoubleOrNull()
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno27524626Request): String {
        // One cache entry per stock id, so requests for different stocks never share cached rows.
        return CacheKeyCollection.DTNO_27524626.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27524626>? {
        // ListOf carries the element class so the cache can rebuild a typed List<Dtno27524626>.
        return cacheSource.getExpirable<List<Dtno27524626>>(cacheKey, ListOf(Dtno27524626::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27524626>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno27524626::class.java))
    }
}
