/*
 * Fetches table 66439191 from the remote data source and maps each row onto Dtno66439191Response
 * through reflection. Each column is matched to a constructor parameter by the field's
 * @SerializedName. The responses are then copied into Dtno66439191 models. The class supplies the
 * fetch, the cache key, and list-typed cache reads and writes to its coroutine base repository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66439191

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66439191.data.Dtno66439191
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno66439191Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno66439191RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno66439191>>(), Dtno66439191Repository {
    /**
     * The work runs on the compute dispatcher, and getOrThrow rethrows a remote failure out of
     * this suspend call.
     */
    override suspend fun getDataFromService(): List<Dtno66439191> =
        withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                66439191L,
                "SPMode=1;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val titleIndexMapping = dtnoData.titleIndexMapping
            // 依建構子參數對應的 @SerializedName 找出欄位索引，再以反射建立 Response
            val responseClass = Dtno66439191Response::class
            // requireNotNull throws IllegalArgumentException if the response class has no primary
            // constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets call succeed even when it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pairs are built in constructor parameter order, so the argument list built later
            // lines up positionally with constructor.call.
            val typeIndexList: List<Pair<KClass<*>, Int>> =
                constructor.parameters.mapNotNull { parameter ->
                    val javaField = propertyMap[parameter.name]?.javaField
                        ?: return@mapNotNull null
                    // Every field backing a matched parameter must carry @SerializedName;
                    // otherwise this throws with the field name in the message.
                    val serializedName = requireNotNull(
                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) {
                        "Field ${javaField.name} not set the @SerializedName."
                    }
                    // The primary name is tried first, then the first alternate present. For
                    // example, a missing value with alternates A and B, where B sits at column 3,
                    // gives index 3. No match gives -1, so getOrNull later yields null.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    // jvmErasure drops generic arguments, so a List<String> parameter is recorded
                    // as List.
                    parameter.type.jvmErasure to index
                }
            // A null data list gives an empty result, and a null row yields null for every
            // argument.
            val responseList: List<Dtno66439191Response> = dtnoData.data?.map { row ->
                val arguments = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw, while other types are parsed from the cell
                    // text by Gson, such as "1.5" to Double 1.5. Gson returns null for a null
                    // string.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // A type mismatch or a null for a non-nullable parameter makes call throw.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            val outputList: List<Dtno66439191> = responseList.map {
                // Fields are passed positionally, so this order must match the Dtno66439191
                // constructor.
                Dtno66439191(
                    it.code,
                    it.name,
                    it.unit,
                    it.date,
                    it.announcementTime,
                    it.announcementValue,
                    it.estimatedValue,
                    it.formerValue,
                    it.value,
                    it.yearAndMonth
                )
            }
            outputList
        }

    override fun getCacheKey(): String =
        CacheKeyCollection.DTNO_66439191.getCacheKey()

    /**
     * The ListOf descriptor supplies the element class so the cached list can be rebuilt. A null
     * return means the cache yielded nothing.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno66439191>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno66439191::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno66439191>) {
        // This uses the same ListOf descriptor as the read so stored and restored types agree.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno66439191::class.java))
    }
}
