/*
 * Loads dataset 92453189 for one ID from the remote data source, turns each row into a
 * Dtno92453189Response, and copies that into Dtno92453189 records. Rows become objects by
 * reflection: each constructor parameter's @SerializedName is matched to a column title, which
 * gives the column index to read. The cache key, write and read overrides give
 * CoroutineBaseRepository a one-hour expiring list cache.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno92453189Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno92453189RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno92453189Repository,
    CoroutineBaseRepository<String, List<Dtno92453189>>() {

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_92453189.getCacheKey(param)
    }

    override suspend fun getDataFromService(param: String): List<Dtno92453189> =
        withContext(dispatcherProvider.compute()) {
            // The param is placed into the query as AssignID, and getOrThrow rethrows a failed
            // result out of this coroutine.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                92453189,
                "AssignID=${param};MTPeriod=4;DTMode=0;DTRange=3;DTOrder=1;MajorTable=M013;"
            ).getOrThrow()
            // Maps column titles to column positions, so fields are found by name rather than by a
            // fixed order.
            val map = dtnoData.getTitleIndexMapping()

            val responseClass = Dtno92453189Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Keyed by property name so that each constructor parameter can find its property and
            // backing field.
            val properties = responseClass.memberProperties.associateBy { it.name }
            // 依 @SerializedName（含 alternate）找出每個建構子參數對應的欄位索引，找不到時為 -1
            val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                // A backing field without @SerializedName stops the whole fetch with
                // IllegalArgumentException.
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                // The primary name wins, then the first alternate present in the titles. For
                // example, if the primary name is missing and the second alternate is column 3,
                // the index is 3. If no name matches, the index is -1.
                val index = map[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { map[it] }
                    ?: -1
                // Gives one (erased class, index) pair per kept parameter, in constructor order,
                // which is the order that call receives them.
                parameter.type.jvmErasure to index
            }

            val responses = dtnoData.data?.map { row ->
                val args = parameterTypeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Non-String parameters are parsed from the cell text by Gson, and String
                    // cells are passed through unchanged.
                    if (type != String::class) gson.fromJson(value, type.java) else value
                }
                // If the response has no data, the result is an empty list.
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            responses
                .map {
                    Dtno92453189(
                        year = it.year,
                        shareholdersMeetingDate = it.shareholdersMeetingDate,
                        shortSellingRepurchaseDate = it.shortSellingRepurchaseDate,
                        commemorativeGiftAnnouncementDate = it.commemorativeGiftAnnouncementDate,
                        isCommemorativeGiftIssued = it.isCommemorativeGiftIssued,
                        lastPurchaseDate = it.lastPurchaseDate,
                        alertStartDate = it.alertStartDate,
                        alertEndDate = it.alertEndDate,
                    )
                }
        }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno92453189>) {
        // Entries expire one hour after they are written. ListOf supplies the element type so the
        // list can be stored.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno92453189::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same key scheme and ListOf type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno92453189>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno92453189::class.java)
        )
    }
}
