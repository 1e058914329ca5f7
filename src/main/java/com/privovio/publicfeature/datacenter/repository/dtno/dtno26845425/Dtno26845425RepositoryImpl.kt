/*
 * Loads one stock's price history from remote dataset 26845425 and shapes it into a Dtno26845425.
 * getDataFromService runs on the compute dispatcher and requests the dataset. It then matches each
 * Dtno26845425Response constructor parameter to a column through @SerializedName and builds one
 * response per row by reflection. Finally it filters those rows into HistoryPrice entries. The
 * cache overrides key entries by stock id and store results with a ten-minute expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425.data.Dtno26845425
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425.data.Dtno26845425Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26845425Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno26845425RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26845425Request, Dtno26845425>(), Dtno26845425Repository {


    override suspend fun getDataFromService(param: Dtno26845425Request): Dtno26845425 =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote result out of withContext; only stockId varies
            // in the query.
            val rawDataset: DtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 26845425L,
                "AssignID=${param.stockId};DTMode=0;DTRange=720;DTOrder=1;" +
                        "MajorTable=M093;MTPeriod=0;"
            ).getOrThrow()
            val titleIndexMapping = rawDataset.titleIndexMapping
            val clazz = Dtno26845425Response::class
            val constructor = requireNotNull(clazz.primaryConstructor)
            // Lets the primary constructor be invoked even if it is not public.
            constructor.isAccessible = true

            // Indexed by name so each constructor parameter can find the property, and its backing
            // field, that carries the annotation.
            val propertyByName = clazz.memberProperties.associateBy(KProperty<*>::name)
            val parameterDescriptions: MutableList<Pair<KClass<*>, Int>> = mutableListOf()

            constructor.parameters.forEach { parameter ->
                val property = propertyByName[parameter.name]
                val javaField = property?.javaField

                // Parameters with no backing field add no entry to the column plan.
                if (javaField != null) {
                    // Every mapped field must carry @SerializedName; one missing annotation aborts
                    // the whole load.
                    val serializedName = javaField.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // Tries the primary name, then each alternate in order; e.g. primary absent
                    // and second alternate at column 4 gives 4, none found gives -1, which later
                    // reads as null.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull {
                            titleIndexMapping[it]
                        }
                        ?: -1
                    // Nullable 型別取非 Null 型別
                    val parameterClass = parameter.type.jvmErasure
                    // The plan keeps constructor parameter order, so values built from it line up
                    // as positional constructor arguments.
                    parameterDescriptions.add(parameterClass to index)
                }
            }
            // A null data list yields no responses; a null row or out-of-range index yields a null
            // cell.
            val responses = rawDataset.data?.map { dataRow ->
                parameterDescriptions.map { (kClass, columnIndex) ->
                    val value = dataRow?.getOrNull(columnIndex)
                    // String parameters receive the raw cell; other types are parsed by Gson from
                    // the cell text.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }.let {
                    constructor.call(*it.toTypedArray())
                }
            }.orEmpty()
            // Rows lacking a date or a numeric close price are dropped, e.g. close "12.5" is kept
            // but a non-numeric one is not; missing or non-numeric change values become NaN.
            val priceHistory = responses.mapNotNull {
                val date = it.date ?: return@mapNotNull null
                val closedPrice = it.closePrice?.toDoubleOrNull() ?: return@mapNotNull null
                Dtno26845425.HistoryPrice(
                    date = date,
                    closePrice = closedPrice,
                    priceChanged = it.priceChanged?.toDoubleOrNull() ?: Double.NaN,
                    priceChangedPercentage = it.priceChangedPercentage?.toDoubleOrNull() ?: Double.NaN
                )
            }
            // Currency and unit come from the first response, even one dropped from the history,
            // and are empty when there are no rows.
            return@withContext Dtno26845425(
                historyPrices = priceHistory,
                currency = responses.firstOrNull()?.currency.orEmpty(),
                unit = responses.firstOrNull()?.unit.orEmpty()
            )
        }

    override fun getCacheKey(param: Dtno26845425Request): String {
        // One cache entry per stock id.
        return CacheKeyCollection.DTNO_26845425.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): Dtno26845425? {
        return cacheSource.getExpirable(cacheKey, Dtno26845425::class.java)
    }

    override suspend fun setCacheData(cacheKey: String, data: Dtno26845425) {
        // Cached results expire ten minutes after being stored.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = Dtno26845425::class.java,
            lastPeriod = 10,
            timeUnit = TimeUnit.MINUTES
        )
    }
}
