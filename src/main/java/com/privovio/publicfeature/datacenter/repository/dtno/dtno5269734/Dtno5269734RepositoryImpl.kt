/*
 * Fetches the Dtno 5269734 table from the remote data source and turns each row into a typed stock
 * and broker record. Columns are matched by reflection to the Dtno5269734Response constructor,
 * using the header names in each field's @SerializedName. Rows that lack a stock or broker ID or
 * name are dropped, and the price and trade values are parsed to doubles. The cache hooks give the
 * base repository a fixed key and a typed list wrapper, so it can store and read the result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734.data.Dtno5269734
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5269734Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno5269734RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno5269734>>(), Dtno5269734Repository {

    /**
     * The work runs on the compute dispatcher, and getOrThrow rethrows a remote failure to the
     * caller rather than returning an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno5269734> = withContext(dispatcherProvider.compute()) {
        val response = dtnoRemoteDataSource.getDtno(
            dtno = 5269734L,
            "OrderFlds=5|D;SPMode=0;HideDTField=0;DTMode=0;"
        ).getOrThrow()
        @Suppress("LocalVariableName")
        val group_key_to_index = response.getTitleIndexMapping()

        // Making the constructor accessible lets reflection call it even when it is not public.
        val constructor = requireNotNull(Dtno5269734Response::class.primaryConstructor).apply {
            isAccessible = true
        }
        val fieldName_field =
            Dtno5269734Response::class.memberProperties.associateBy { it.name }

        // Column type and column index for each constructor parameter
        val kClass_index = constructor.parameters.mapNotNull {
            // A parameter with no backing field gets no entry here.
            val field = fieldName_field[it.name]?.javaField ?: return@mapNotNull null
            // Every mapped field needs @SerializedName, because its value is the column header to
            // look up; a field without one throws IllegalStateException.
            val name = field.getAnnotationsByType(SerializedName::class.java)
                .firstOrNull()
                ?: error("Field ${field.name} not set the @SerializedName.")
            val kClass = it.type.jvmErasure
            // The primary name is tried first, then each alternate in order. If nothing matches,
            // the index is -1, so getOrNull returns null and that argument is null.
            val index = group_key_to_index[name.value] ?: name.alternate.firstNotNullOfOrNull {
                group_key_to_index[it]
            } ?: -1
            kClass to index
        }

        response.data?.map { row ->
            val arguments = kClass_index.map { (kClass, index) ->
                val data = row?.getOrNull(index)
                // String columns are passed through as raw cell text, while any other type is
                // parsed from the cell by Gson.
                when (kClass) {
                    String::class -> {
                        data
                    }
                    else -> {
                        gson.fromJson(data, kClass.java)
                    }
                } as Any?
            }
            // The arguments follow the order of the constructor parameters, so each value reaches
            // its own parameter.
            constructor.call(*arguments.toTypedArray())
        }.orEmpty().mapNotNull {
            // A row is skipped when any of the four identifying fields is null or, as checked
            // below, empty.
            val stockId = it.stockId ?: return@mapNotNull null
            val stockName = it.stockName ?: return@mapNotNull null
            val brokerName = it.brokerName ?: return@mapNotNull null
            val brokerId = it.brokerId ?: return@mapNotNull null

            if (
                stockId.isNotEmpty() &&
                stockName.isNotEmpty() &&
                brokerName.isNotEmpty() &&
                brokerId.isNotEmpty()
            ) {
                Dtno5269734(
                    stockId = stockId,
                    stockName = stockName,
                    brokerName = brokerName,
                    brokerId = brokerId,
                    price = it.price?.toDoubleOrNull() ?: Double.NaN,
                    overTrade = it.overTrade?.toDoubleOrNull() ?: Double.NaN,
                    isNewOnChart = (it.newOnChartFlag == "0").not()
                )
            } else {
                null
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_5269734.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno5269734>? {
        // ListOf carries the element class so the cache can rebuild a typed list.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno5269734::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno5269734>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno5269734::class.java))
    }
}
