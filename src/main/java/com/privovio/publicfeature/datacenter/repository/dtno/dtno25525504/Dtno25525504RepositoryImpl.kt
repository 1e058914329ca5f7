/*
 * Fetches a remote table for one stock id and date, fills Dtno25525504Response objects from its
 * rows by reflection, and turns them into Dtno25525504 items. getDataFromService runs on the
 * compute dispatcher. It requests the data, pairs each constructor parameter with a column index
 * found through @SerializedName, and calls the primary constructor once per row. Rows with no
 * date, or whose date parse gives null, are dropped. The cache methods key entries by stock id and
 * date and read and write them with the same ListOf type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504.data.Dtno25525504
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504.data.Dtno25525504Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno25525504Response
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

class Dtno25525504RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno25525504Request, List<Dtno25525504>>(), Dtno25525504Repository {

    override suspend fun getDataFromService(param: Dtno25525504Request): List<Dtno25525504> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote call, so the error leaves this coroutine instead
            // of giving an empty list.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                dtno = 25525504,
                "AssignID=${param.stockId};DTMode=0;DTOrder=1;MajorTable=M859;MTPeriod=0;",
                "X=${param.date}"
            ).getOrThrow()
            val map = dtnoResponse.getTitleIndexMapping()
            val constructor = Dtno25525504Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val kCallable = Dtno25525504Response::class
                .memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, matched by @SerializedName
            val typeAndIndex = constructor.parameters.mapNotNull { parameter ->
                val field = kCallable[parameter.name]?.javaField ?: return@mapNotNull null
                // Parameters with no matching property are skipped, but a matching property that
                // lacks @SerializedName aborts the whole parse.
                val serializedName = field.getAnnotation(SerializedName::class.java)
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // Looks up the primary name first, then each alternate in order; -1 means no
                // column, so getOrNull later yields null for that argument.
                val index = map[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull {
                    map[it]
                } ?: -1
                // jvmErasure reduces a nullable type such as String? to its class, String, which
                // decides the conversion below.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            val data = dtnoResponse.data?.map { row ->
                val value = typeAndIndex.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // Non-String columns are parsed through Gson, so a cell "12" bound to an Int
                    // parameter becomes 12.
                    if (kClass != String::class) {
                        gson.fromJson(value, kClass.java)
                    } else {
                        value
                    }
                }
                // Arguments are spread in constructor-parameter order, matching typeAndIndex.
                constructor.call(*value.toTypedArray())
            } ?: emptyList()

            data.mapNotNull {
                // The date column is parsed with the yyyyMMdd pattern.
                val time = it.date?.let { date ->
                    date.tryToParseToTaiwanTime("yyyyMMdd")
                } ?: return@mapNotNull null
                Dtno25525504(
                    date = time,
                    brokerIdWithCPrefix = it.brokerIdWithCPrefix ?: "",
                    reportSummary = it.reportSummary ?: ""
                )
            }
        }

    override fun getCacheKey(param: Dtno25525504Request): String {
        // For example, stockId 2330 and date D give the sub-key "2330_D".
        val subKey = "${param.stockId}_${param.date}"
        return CacheKeyCollection.DTNO_25525504.getCacheKey(subKey)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno25525504>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno25525504::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno25525504>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno25525504::class.java))
    }
}
