/*
 * Loads dataset 26786143 from the remote source and builds one response object per table row by
 * reflection. Each column position comes from the table's title row, matched against each field's
 * @SerializedName name or its alternates. Only rows with a non-empty raw-material id and at least
 * one stock id are kept. The cache overrides store and read that list under one fixed key with a
 * one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26786143

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26786143.data.Dtno26786143
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26786143Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * Dtno26786143, 原物料漲價股 標的 - 取得每一個原物料每一檔股票的ID
 */
class Dtno26786143RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno26786143>>(), Dtno26786143Repository {

    /**
     * Runs on the compute dispatcher. A failed remote call throws through getOrThrow, so the
     * exception leaves this method instead of returning an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno26786143> {
        return withContext(dispatcherProvider.compute()) {
            val data = dtnoRemoteDataSource.getDtno(26786143).getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno26786143Response::class
            // requireNotNull throws IllegalArgumentException if the class has no primary
            // constructor. Setting isAccessible lets call() work even when the constructor is not
            // public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Indexing properties by name lets each constructor parameter find its backing Java
            // field and that field's annotations.
            val propertyByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, looked up through @SerializedName
            val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertyByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A parameter with no matching property is skipped. A field lacking
                // @SerializedName stops the whole load with IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins. Otherwise the first alternate found in the titles is
                // used: with alternates [a, b] and only b present, b's index is used. With no
                // match the index is -1, which getOrNull turns into null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // jvmErasure drops type arguments, so only the raw class reaches the String check
                // and Gson.
                parameter.type.jvmErasure to index
            }
            // A null table gives an empty list. Each row, itself possibly null, yields one
            // argument per kept parameter.
            val responses = data.data?.map { row ->
                val arguments = typeAndIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String cells pass through unparsed. Other types are parsed from the cell
                    // text by Gson, which returns null for a null cell.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are spread by position, so typeAndIndexList must stay in
                // constructor-parameter order.
                constructor.call(*arguments.toTypedArray())
            } ?: emptyList()
            // Splitting "2330,,2317" gives [2330, 2317] after empty parts are filtered out. A
            // value of "," leaves nothing, so that row is dropped, as is any row with an empty id.
            responses.mapNotNull { response ->
                response.rawMaterialId?.takeIf { id -> id.isNotEmpty() }
                    ?.let { id ->
                        response.stockIds?.split(",")
                            ?.filter { it.isNotEmpty() }
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { stockIds -> Dtno26786143(id, stockIds) }
                    }
            }
        }
    }

    /**
     * The key is fixed, so every call shares a single cache entry.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_26786143.getCacheKey()
    }

    /**
     * Stores the list with a one-hour expiry, and ListOf passes the element type along with it.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26786143>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26786143::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same key and ListOf type that setCacheData uses, and returns null when
     * getExpirable yields nothing.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26786143>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno26786143::class.java)
        )
    }
}
