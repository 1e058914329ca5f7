/*
 * Fetches the 25731474 table from the remote data source and turns each row into a
 * Dtno25731474Response by reflection. It then keeps one Dtno25731474 for each stock that has at
 * least one upcoming event. Column positions come from the response's @SerializedName titles
 * matched against the returned titles, so columns are found by title, not by position. The class
 * also gives its base class a cache key and read and write hooks that keep the list for one hour.
 * getUpcomingEvents reads the day counts and drops missing, unparsable and negative values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25731474

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25731474.data.Dtno25731474
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25731474.data.Dtno25731474EventType
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno25731474Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider; passing another provider changes where
 * the fetch and parsing run.
 */
class Dtno25731474RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno25731474>>(), Dtno25731474Repository {

    override suspend fun getDataFromService(): List<Dtno25731474> {
        // The remote call, the reflection and the row parsing all run on the compute dispatcher,
        // and the finished list is returned from inside withContext.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so no partial list is built and the error
            // propagates out of getDataFromService.
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 25731474,
                "GroupFlds=-1|G|A,-2|G,5|M,6|G,7|G,8|G,9|G,10|G,11|G,12|G,13|G;SPMode=0;DTMode=0;"
            ).getOrThrow()
            // Maps each column title to its index within a data row; it is looked up below by
            // annotation names.
            val titleIndexMapping = data.titleIndexMapping
            val primaryConstructor = requireNotNull(Dtno25731474Response::class.primaryConstructor)
            // Lets call() below construct the response even if the constructor is not public.
            primaryConstructor.isAccessible = true
            // Properties are keyed by name so each constructor parameter can reach the property of
            // the same name and its backing field.
            val memberProperties = Dtno25731474Response::class.memberProperties.associateBy { it.name }
            // 依 @SerializedName 對應欄位標題，找出建構子各參數在資料列中的索引
            val indexMapping = primaryConstructor.parameters.mapNotNull { kParameter ->
                val property = memberProperties[kParameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException, which fails the
                // whole fetch.
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The main name is tried first, then each alternate in order. With no match the
                // index is -1, and getOrNull turns that into null for every row. For example, if
                // the main name is absent and the second alternate maps to 4, the index is 4.
                val index = titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull {
                    titleIndexMapping[it]
                } ?: -1
                // Pairs the parameter's erased class with its column so each raw value can be
                // converted to that type.
                kParameter.type.jvmErasure to index
            }

            // A null data list gives an empty result, and a null row yields null for every column.
            data.data.orEmpty().map { rawData ->
                indexMapping.map { (kclass, index) ->
                    kclass to rawData?.getOrNull(index).let { rawValue ->
                        if (kclass != String::class) {
                            // Values for non-String parameters are parsed as JSON into the
                            // parameter's class; Gson returns null for null input.
                            gson.fromJson(rawValue, kclass.java)
                        } else {
                            rawValue
                        }
                    }
                }.let { parameters ->
                    primaryConstructor.call(*parameters.map { it.second }.toTypedArray())
                }
            }.mapNotNull { dtno25731474Response ->
                val stockId = dtno25731474Response.stockId ?: return@mapNotNull null
                val upcomingEvents = getUpcomingEvents(dtno25731474Response)

                // Rows with a null or empty stock id are dropped, as are rows with no event that
                // has a usable day count.
                if (stockId.isEmpty() || upcomingEvents.isEmpty()) {
                    null
                } else {
                    Dtno25731474(
                        stockId = stockId,
                        events = upcomingEvents
                    )
                }
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_25731474.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno25731474>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno25731474::class.java))
    }

    /**
     * Entries written here expire one hour later.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno25731474>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno25731474::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Each event type is paired with its raw string, and mapOf keeps this order, so events come
     * out in the listed order. Example: "5" gives remaining 5 and "0" gives 0, while "-2", "abc"
     * and null are dropped.
     */
    private fun getUpcomingEvents(dtno25731474Response: Dtno25731474Response): List<Dtno25731474.UpcomingEvent> = mapOf(
        Dtno25731474EventType.Disposition to dtno25731474Response.disposition,
        Dtno25731474EventType.MonthlyRevenue to dtno25731474Response.monthlyRevenue,
        Dtno25731474EventType.FinancialStatement to dtno25731474Response.financialStatement,
        Dtno25731474EventType.ExDividend to dtno25731474Response.exDividend,
        Dtno25731474EventType.ExRight to dtno25731474Response.exRight,
        Dtno25731474EventType.InvestorConference to dtno25731474Response.investorConference,
        Dtno25731474EventType.ShareholdersMeeting to dtno25731474Response.shareholdersMeeting,
        Dtno25731474EventType.TransferRegistration to dtno25731474Response.transferRegistration,
        Dtno25731474EventType.NewShareIssuance to dtno25731474Response.newShareIssuance
    ).mapNotNull { (event, date) ->
        date?.toIntOrNull()?.let { if (it < 0) null else it }?.let {
            Dtno25731474.UpcomingEvent(type = event, remaining = it)
        }
    }
}
