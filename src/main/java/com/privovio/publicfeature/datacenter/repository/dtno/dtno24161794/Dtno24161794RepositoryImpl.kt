/*
 * Loads dataset 24161794 rows for one stock and turns them into Dtno24161794 values. The remote
 * response comes back as column-indexed string rows. Reflection matches each Dtno24161794Response
 * constructor parameter to a column through its @SerializedName title, then calls the constructor
 * once per row. Each typed response is converted and rows without a usable year or shareholder
 * name are dropped. Base-class cache hooks store the list under a key derived only from the stock
 * id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794.data.Dtno24161794
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794.data.Dtno24161794Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24161794Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno24161794RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno24161794Request, List<Dtno24161794>>(), Dtno24161794Repository {


    override suspend fun getDataFromService(param: Dtno24161794Request): List<Dtno24161794> {
        // The parsing and reflection run on the compute dispatcher rather than the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            val assignId = param.stockId
            val assignIdFormat = "OrderFlds=10|A,5|D;AssignID=%s;DTMode=0;DTRange=2;DTOrder=1;MajorTable=M296;MTPeriod=4;"
            // The stock id fills the single %s slot, and the other query settings stay fixed.
            val finalAssignId = String.format(assignIdFormat, assignId)

            // getOrThrow makes a failed remote call throw out of this method instead of returning
            // an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                24161794L,
                finalAssignId
            ).getOrThrow()
            // Maps each column title to its position in a row.
            val titleIndex = response.getTitleIndexMapping()
            val responseClass = Dtno24161794Response::class
            // This throws IllegalArgumentException if the response class has no primary
            // constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Marking the constructor accessible lets call succeed even if it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // 依 @SerializedName (或 alternate) 找出建構參數對應的欄位索引，找不到時為 -1
            val parameterIndex = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A parameter whose backing field lacks @SerializedName fails the whole load with
                // a message naming the field.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then the first alternate present; for titles
                // {"A":0,"B":1} and alternate "B", the index is 1.
                val index = titleIndex[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndex[it] }
                    ?: -1
                // The pairs keep constructor parameter order, so the built arguments line up
                // positionally.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row or index -1 yields null for
            // every affected argument.
            val responses = response.data?.map { row ->
                val args = parameterIndex.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell, while other types are parsed by Gson
                    // into the erased class; for example, "12" becomes an Int.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            val result = responses.mapNotNull { typed ->
                typed.toDtno24161794()
            }
            result
        }
    }

    /**
     * This returns null unless year parses as an Int and shareholderName is present.
     */
    private fun Dtno24161794Response.toDtno24161794(): Dtno24161794? {
        val year = year?.toIntOrNull()
        val shareholderName = shareholderName

        if ((year != null) && (shareholderName != null)) {
            return Dtno24161794(
                year = year,
                stockId = stockId.orEmpty(),
                stockName = stockName.orEmpty(),
                datumDate = datumDate?.let {
                    // When datumDate is missing or the parse yields null, the current Taiwan time
                    // is used instead.
                    it.tryToParseToTaiwanTime("yyyyMMdd")
                } ?: getTaiwanTime(),
                shareholderName = shareholderName,
                holdingVolume = holdingVolume?.toLongOrNull() ?: 0,
                shareholdingRatio = shareholdingRatio?.toDoubleOrNull() ?: Double.NaN,
                rank = rank?.toIntOrNull() ?: 0
            )
        }

        return null
    }

    /**
     * Requests with the same stockId share one cache entry.
     */
    override fun getCacheKey(param: Dtno24161794Request): String {
        return CacheKeyCollection.DTNO_24161794.getCacheKey(param.stockId)
    }

    /**
     * The ListOf token tells the cache the element class of the stored generic list.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno24161794>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno24161794::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno24161794>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno24161794::class.java))
    }
}
