/*
 * Fetches remote table 68018263 for one stock as of today's Taiwan date. It maps each column onto
 * Dtno68018263Response through reflection, using each constructor property's @SerializedName. Each
 * row then becomes a Dtno68018263, and rows without a stock ID are dropped. The three cache
 * overrides key results by stock ID and read or write them through the expirable cache source,
 * which lets CoroutineBaseRepository serve repeat requests.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263.data.Dtno68018263
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263.data.Dtno68018263Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno68018263Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno68018263RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<Dtno68018263Request, List<Dtno68018263>>(), Dtno68018263Repository {

    override suspend fun getDataFromService(param: Dtno68018263Request): List<Dtno68018263> = withContext(dispatcherProvider.io()) {
        // Builds an eight-digit year-month-day string from Taiwan time. It becomes AssignDate in
        // the query condition.
        val currentTime = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN).format(getTaiwanTime().time)
        val condition = "AssignID=${param.stockId};MTPeriod=0;DTMode=1;AssignDate=$currentTime;MajorTable=M722;"
        // getOrThrow turns a failed remote result into an exception thrown out of this block.
        val dtnoData = dtnoRemoteDataSource.getDtno(68018263, condition).getOrThrow()
        val titleIndexMapping = dtnoData.getTitleIndexMapping()
        // Map each constructor parameter of the response to its column via @SerializedName (or its alternates)
        val responseClass = Dtno68018263Response::class
        val responseConstructor = requireNotNull(responseClass.primaryConstructor)
        responseConstructor.isAccessible = true
        val properties = responseClass.memberProperties.associateBy { it.name }
        // Columns come out in constructor parameter order, which responseConstructor.call relies
        // on. A parameter with no matching property backing field is skipped here.
        val columns = responseConstructor.parameters.mapNotNull { parameter ->
            val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // Looks up the primary name first, then each alternate in order. If none is found the
            // index is -1, so getOrNull yields null and that argument becomes null.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        dtnoData.data?.map { row ->
            val args = columns.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Strings are passed through unchanged. Other types are parsed by Gson, which
                // returns null for a null value.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // The argument count and order must match the constructor. A null passed to a non-null
            // parameter makes this call fail.
            responseConstructor.call(*args.toTypedArray())
        }?.mapNotNull {
            if(it.stockId == null){
                return@mapNotNull null
            }
            Dtno68018263(
                stockId = it.stockId,
                stockName = it.stockName,
                weight = it.weight?.toDoubleOrNull()
            )
        } ?: emptyList()
    }

    override fun getCacheKey(param: Dtno68018263Request): String {
        // The key depends only on the stock ID. The query date is not part of it, so staleness is
        // left to the expirable cache.
        return CacheKeyCollection.DTNO_68018263.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno68018263>? {
        // The ListOf type token lets the cache restore the generic list element type.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno68018263::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno68018263>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno68018263::class.java)
        )
    }
}
