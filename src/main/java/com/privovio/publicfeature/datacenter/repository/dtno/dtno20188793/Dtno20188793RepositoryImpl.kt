/*
 * Fetches a table for one stock from the remote data source and turns each row into a Dtno20188793
 * with a month-start date and parsed K and D values. Columns are found by title: reflection pairs
 * each Dtno20188793Response constructor parameter with the column whose title matches its
 * @SerializedName. The row objects are built from those pairs and then filtered and converted. The
 * three other overrides read and write expirable cached lists under a key built from stock id and
 * fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20188793

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188793.data.Dtno20188793
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188793.data.Dtno20188793Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno20188793Response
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

class Dtno20188793RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno20188793Request, List<Dtno20188793>>(),
    Dtno20188793Repository {


    /**
     * Runs on the IO dispatcher and joins fixed settings with the stock id and fetch count into
     * one semicolon-separated parameter string.
     */
    override suspend fun getDataFromService(param: Dtno20188793Request): List<Dtno20188793> {
        return withContext(dispatcherProvider.io()) {
            val assignId = param.stockId
            val assignIdParam = "AssignID=${assignId}"
            val periodParam = ";DTMode=0"
            val timeRange = ";DTRange=${param.fetchCount}"
            val timeOrder = ";DTOrder=2"
            val tableId = ";MajorTable=M080"
            val columnId = ";MTPeriod=6"
            val filterOp = ";MTDurationOP=2;"
            // For stock "2330" and fetchCount 12 this gives
            // "AssignID=2330;DTMode=0;DTRange=12;DTOrder=2;MajorTable=M080;MTPeriod=6;MTDurationOP=2;".
            val parameter =
                assignIdParam + periodParam + timeRange + timeOrder + tableId + columnId + filterOp
            // getOrThrow means a failed fetch throws here rather than producing an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 20188793,
                parameter
            ).getOrThrow()
            val indexMap = response.getTitleIndexMapping()

            // Pair each constructor parameter of the response with its column index, found through @SerializedName
            val responseClass = Dtno20188793Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() below succeed even when the constructor is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A matched field without @SerializedName stops the whole fetch with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Tries the main name, then each alternate in order; -1 means no column matched,
                // so getOrNull yields null and that argument is null.
                val index = indexMap[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { indexMap[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            val responseList = response.data
                ?.map { responseData ->
                    val args = typeIndexList.map { (type, index) ->
                        val raw = responseData?.getOrNull(index)
                        // Strings pass through unchanged; other types are parsed by Gson, so
                        // "12.5" becomes 12.5 for a Double and a null raw value stays null.
                        if (type == String::class) {
                            raw
                        } else {
                            gson.fromJson(raw, type.java)
                        }
                    }
                    // Arguments are positional, so typeIndexList must keep the constructor's
                    // parameter order.
                    constructor.call(*args.toTypedArray())
                } ?: emptyList()

            responseList.mapNotNull {
                // Rows with no date, or a date not in yyyyMMdd form, are dropped.
                val date = it.date ?: return@mapNotNull null
                val dateInCalendar = date.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                // Pins every row to the first of its month, so a value dated the 15th becomes the
                // 1st.
                dateInCalendar[Calendar.DATE] = 1
                Dtno20188793(
                    date = dateInCalendar,
                    kValue = it.kValue?.toDoubleOrNull(),
                    dValue = it.dValue?.toDoubleOrNull(),
                    originalKValue = it.originalKValue?.toDoubleOrNull(),
                    originalDValue = it.originalDValue?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * Stock "2330" with fetchCount 12 gives suffix "2330_12", so different counts are cached
     * separately.
     */
    override fun getCacheKey(param: Dtno20188793Request): String {
        return CacheKeyCollection.DTNO_20188793.getCacheKey("${param.stockId}_${param.fetchCount}")
    }

    /**
     * Must use the same key and ListOf element type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno20188793>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno20188793::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno20188793>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            ListOf(Dtno20188793::class.java)
        )
    }
}
