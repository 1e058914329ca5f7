/*
 * Loads rows for one stock, broker and date from the remote DTNO source. Each returned row is
 * mapped onto Dtno86625241Response by matching column titles to constructor fields through
 * reflection, and is then copied into a Dtno86625241. The other overrides build a cache key from
 * the request and write or read the list in an expirable cache for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.data.Dtno86625241
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.data.Dtno86625241Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno86625241Response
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

class Dtno86625241RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno86625241Request, List<Dtno86625241>>(),
    Dtno86625241Repository {

    override suspend fun getDataFromService(param: Dtno86625241Request): List<Dtno86625241> {
        // Everything below runs on the compute dispatcher, including the remote call, the
        // reflection and the Gson parsing.
        return withContext(dispatcherProvider.compute()) {
            val dtNo = 86625241L
            // Semicolon-terminated key=value pairs, with stockId and date inserted exactly as
            // given.
            val queryParams = "AssignID=${param.stockId};MTPeriod=0;DTMode=1;AssignDate=${param.date};DTRange=1;DTOrder=1;MajorTable=M859;"
            val inputsParams = """X1=${param.brokerId}"""
            // A failed remote result is rethrown here, so this method fails with that exception.
            val data = dtnoRemoteDataSource.getDtno(
                dtNo,
                queryParams,
                "",
                inputsParams,
                0L
            ).getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()
            val primaryConstructor = requireNotNull(Dtno86625241Response::class.primaryConstructor)
            // Lets call() invoke the constructor even if it is not public.
            primaryConstructor.isAccessible = true

            // Keyed by name so each constructor parameter can find its property's backing Java
            // field and read the annotation on it.
            val classMembers = Dtno86625241Response::class.memberProperties.associateBy { it.name }
            // Column index of each constructor parameter, looked up by its @SerializedName value or alternates.
            val targetPropertyList = primaryConstructor.parameters.mapNotNull { param ->
                val javaField = classMembers[param.name]?.javaField ?: return@mapNotNull null
                // A matched field without @SerializedName aborts the whole load with
                // IllegalArgumentException.
                val required = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException(
                        "Field ${javaField.name} not set the @SerializedName."
                    )
                // The primary name is tried first, then the alternates in order, and -1 is used if
                // no title matches. For example, titles {A:0, B:3} with value "C" and alternates
                // ["B"] give 3.
                val index = titleIndexMapping[required.value]
                    ?: required.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class decides below whether the cell is passed through as text or
                // parsed by Gson.
                index to param.type.jvmErasure
            }

            // A null data list yields an empty result, and a null row gives every argument null.
            val result = data.data?.map { list ->
                primaryConstructor
                    .call(
                        *targetPropertyList
                            .map {
                                // An index of -1, or one past the row's end, yields null instead
                                // of throwing.
                                val item = list?.getOrNull(it.first)
                                if (it.second == String::class) {
                                    item
                                } else {
                                    // Non-String parameters are parsed from the cell text, so
                                    // "12.5" becomes a Double. A null cell gives null.
                                    gson.fromJson(item, it.second.java)
                                }
                            }
                            .toTypedArray()
                    )
            } ?: listOf()
            // Copies the seven text fields across so callers never see the response type.
            result.map { response ->
                Dtno86625241(
                    descriptiveAbstract = response.descriptiveAbstract,
                    bulletPointAbstract = response.bulletPointAbstract,
                    businessPlan = response.businessPlan,
                    financialForecasting = response.financialForecasting,
                    industryOutlook = response.industryOutlook,
                    potentiallyBullish = response.potentiallyBullish,
                    potentiallyBearish = response.potentiallyBearish,
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno86625241Request): String {
        // The suffix orders stock, broker, date: stock "S", broker "B" and date "D" give "S_B_D".
        return CacheKeyCollection.DTNO_86625241.getCacheKey("${param.stockId}_${param.brokerId}_${param.date}")
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno86625241>) {
        // Entries expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno86625241::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno86625241>? {
        // Reads with the same ListOf element type used when writing, so the stored list comes back
        // as Dtno86625241 items.
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno86625241::class.java))
    }
}
