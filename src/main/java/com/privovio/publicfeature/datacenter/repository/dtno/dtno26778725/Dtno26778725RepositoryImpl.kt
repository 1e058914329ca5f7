/*
 * Fetches table rows from the remote data source and turns them into Dtno26778725 records, and
 * also overrides the cache hooks of CoroutineBaseRepository. Rows are first built into
 * Dtno26778725Response objects by reflection, matching each @SerializedName to a column title.
 * They are then reduced to a parsed date and a number. Cached lists are keyed by productId and
 * kept for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725.data.Dtno26778725
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725.data.Dtno26778725Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26778725Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26778725RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno26778725Repository,
    CoroutineBaseRepository<Dtno26778725Request, List<Dtno26778725>>() {

    override suspend fun getDataFromService(param: Dtno26778725Request): List<Dtno26778725> {
        // The whole fetch, reflection and conversion run on the compute dispatcher, which can be
        // replaced through the constructor.
        return withContext(dispatcherProvider.compute()) {
            // The query asks for fetchCount rows of the product. getOrThrow rethrows the data
            // source's failure, so this method throws instead of returning partial data.
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 26778725,
                "AssignID=${param.productId};" +
                        "DTMode=0;" +
                        "DTRange=${param.fetchCount};" +
                        "DTOrder=1;" +
                        "MajorTable=M005;" +
                        "MTPeriod=0;",
                param.productId,
                "",
                0L
            ).getOrThrow()
            // Used below as a lookup from column title to column index.
            val mapping = data.getTitleIndexMapping()
            val constructor = Dtno26778725Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val properties = (Dtno26778725Response::class.memberProperties)
                .associateBy { it.name }
            // Pair each constructor parameter's type with its column index, resolved via @SerializedName
            val mappingFields = mutableListOf<Pair<KClass<*>, Int>>()
            // mappingFields keeps constructor parameter order, because constructor.call takes its
            // arguments by position.
            for (parameter in constructor.parameters) {
                val property = parameter.name?.let { properties[it] } ?: continue
                val field = property.javaField ?: continue
                // Any backed property without @SerializedName makes the whole fetch throw.
                val serializedName = field.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException(
                        "Field ${field.name} not set the @SerializedName."
                    )
                // Tries the primary name first, then each alternate in order. For example, if only
                // the second alternate is a title at column 3, the index is 3. With no match the
                // index is -1, and getOrNull then yields null for that column.
                val mappingIndex =
                    mapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
                        ?: -1
                mappingFields.add(Pair(parameter.type.jvmErasure, mappingIndex))
            }

            // A null data list gives an empty result. A null row gives null for every value.
            data.data?.map { dtnoDataValues ->
                val values = mappingFields
                    .map { (type, index) ->
                        val element = dtnoDataValues?.getOrNull(index)
                        // String columns pass through raw, and other types are parsed by Gson from
                        // the cell text. A null cell stays null, since Gson returns null for null
                        // input.
                        when (type) {
                            String::class -> element
                            else -> gson.fromJson(element, type.java)
                        }
                    }
                constructor.call(*values.toTypedArray())
            }.orEmpty()
                .mapNotNull { dtnoResponse ->
                    val stringDate = dtnoResponse.date ?: return@mapNotNull null
                    val date = stringDate.tryToParseToTaiwanTime(
                        pattern = "yyyyMMdd"
                    ) ?: return@mapNotNull null
                    // A non-numeric amount becomes null but keeps the row.
                    val boughtSoldInThousand = dtnoResponse.boughtSoldInThousand?.toDoubleOrNull()

                    return@mapNotNull Dtno26778725(
                        date = date,
                        boughtSoldInThousand = boughtSoldInThousand
                    )
                }
        }
    }

    /**
     * The cache counts as a hit only if it holds at least fetchCount entries. With 20 cached and
     * fetchCount 10, the first 10 are returned. With 5 cached, null is returned.
     */
    override suspend fun getDataFromCache(param: Dtno26778725Request, cacheKey: String): List<Dtno26778725>? {
        @Suppress("UNCHECKED_CAST")
        val cacheData = getCachedData(cacheKey) as List<Dtno26778725>? ?: return null
        if (cacheData.size < param.fetchCount) return null
        return cacheData.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno26778725Request): String {
        // The key ignores fetchCount, so one entry serves every count up to its stored size.
        return CacheKeyCollection.DTNO_26778725.getCacheKey(param.productId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26778725>? {
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno26778725::class.java))
    }

    /**
     * Stored entries expire one hour after being put.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26778725>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26778725::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
