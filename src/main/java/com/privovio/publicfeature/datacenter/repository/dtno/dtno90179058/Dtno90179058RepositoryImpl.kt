/*
 * This repository fetches a DTNO result table for a given parameter, turns each row into a
 * Dtno90179058 and caches the list. The parameter goes into a fixed parameter string for the
 * remote data source. Gson plus reflection over Dtno90179058Response's constructor map each table
 * column to a constructor argument by @SerializedName. Each response's date, market cap and
 * default description are then copied into a Dtno90179058. The remaining overrides of
 * CoroutineBaseRepository give the cache key and read or write the list with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058.data.Dtno90179058
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90179058Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno90179058RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno90179058>>(),
    Dtno90179058Repository {

    /**
     * The cache key comes from the DTNO_90179058 entry of CacheKeyCollection, applied to param.
     */
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_90179058.getCacheKey(param)
    }

    override suspend fun getDataFromService(param: String): List<Dtno90179058> {
        // Reflection and row parsing run on the compute dispatcher rather than on the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            val dtno = 90179058L
            val key = ""
            val parameters =
                "AssignID=$param;MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M002;"
            val bu = ""
            val groupId = 0L

            // getOrThrow turns a failed remote call into an exception thrown from this method.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = dtno,
                key,
                parameters,
                bu,
                groupId
            ).getOrThrow()

            val titleIndexMapping = dtnoData.titleIndexMapping

            val kClass = Dtno90179058Response::class
            val noArgConstructor = kClass.primaryConstructor ?: throw IllegalArgumentException(
                "Required value was null."
            )

            // This lets the constructor be invoked even if it is not publicly visible.
            noArgConstructor.isAccessible = true

            val fields = kClass
                .memberProperties
                .associateBy {
                    it.name
                }

            // Pairs each constructor parameter's type with its column index in the result table
            val constructorParameters =
                noArgConstructor.parameters.mapNotNull { kParameter ->
                    val field =
                        fields[kParameter.name]?.javaField ?: return@mapNotNull null
                    // Every constructor property with a backing field must carry @SerializedName,
                    // or mapping stops with IllegalArgumentException.
                    val serializedName =
                        field.annotations.firstOrNull { it is SerializedName } as? SerializedName
                            ?: throw IllegalArgumentException(
                                "Field ${field.name} not set the @SerializedName."
                            )
                    val name = serializedName.value
                    // The primary serialized name is tried first, then each alternate in order.
                    // For example, if only the second alternate is a column title at position 3,
                    // the index is 3. If no name matches, the index is -1.
                    val index = titleIndexMapping[name]
                        ?: serializedName.alternate.firstNotNullOfOrNull {
                            titleIndexMapping[it]
                        }
                        ?: -1
                    kParameter.type.jvmErasure to index
                }

            val result = dtnoData.data?.map { data ->
                val arguments = constructorParameters.map { (clazz, index) ->
                    val json = data?.getOrNull(index)
                    // String columns are passed through raw, while other types are parsed from the
                    // cell text by Gson.
                    if (clazz == String::class) {
                        json
                    } else {
                        gson.fromJson(json, clazz.java)
                    }
                }
                // Arguments follow the constructor's parameter order, since constructorParameters
                // was built from that order.
                noArgConstructor.call(*arguments.toTypedArray())
            }

            (result ?: listOf()).map { value ->
                Dtno90179058(
                    value.date,
                    value.marketCap,
                    value.defaultDescription
                )
            }
        }
    }

    /**
     * The list is stored with a one-hour expiry.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90179058>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno90179058::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * The same ListOf element type used when writing is used here, so the stored list is read back
     * as Dtno90179058 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno90179058>? {
        val cachedData: List<Dtno90179058>? =
            cacheSource.getExpirable(cacheKey, ListOf(Dtno90179058::class.java))
        return cachedData
    }
}
