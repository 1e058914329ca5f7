/*
 * Loads one stock's rows from the remote dtno source and maps each row onto Dtno66884377Response
 * by reflection. Those responses then become Dtno66884377 values, with revenue parsed as a Double.
 * Each constructor parameter finds its column by matching its field's @SerializedName value, or
 * one of its alternates, against the result's title-to-index mapping. The cache overrides read and
 * write a list for each stock id through CacheSource.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377.data.Dtno66884377
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377.data.Dtno66884377Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno66884377Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * api dt66884377 的資料來源
 *
 * @property dtnoRemoteDataSource dtno 遠端資料來源
 * @property gson 解析欄位值用
 * @property cacheSource 快取
 * @property dispatcherProvider 協程調度
 */
class Dtno66884377RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno66884377Repository, CoroutineBaseRepository<Dtno66884377Request, List<Dtno66884377>>() {

  /**
   * The work runs on the IO dispatcher. getOrThrow rethrows a failed remote result, so errors come
   * out as exceptions rather than as a failure Result.
   */
  override suspend fun getDataFromService(param: Dtno66884377Request): List<Dtno66884377> {
    return withContext(dispatcherProvider.io()) {

      val dtResult = dtnoRemoteDataSource.getDtno(
        dtno = 66884377,
        "AssignID=${param.stockId};MTPeriod=3;DTMode=0;DTRange=21;DTOrder=1;MajorTable=M527;",
        ).getOrThrow()

      val indexMapping = dtResult.getTitleIndexMapping()
      val kclass = Dtno66884377Response::class
      val defConstructor = kclass.primaryConstructor
        ?: throw IllegalArgumentException("Required value was null.")
      // Makes the constructor callable by reflection even when it is not public.
      defConstructor.isAccessible = true

      // Parameters are matched to properties by name. A parameter with no same-named property, or
      // no backing Java field, is dropped from typeIndexes.
      val propertiesByName = kclass.memberProperties.associateBy { it.name }
      val params = defConstructor.parameters
      // 依 @SerializedName 找出每個建構子參數的型別與對應欄位索引
      val typeIndexes = params.mapNotNull { param ->
        val property = propertiesByName[param.name] ?: kotlin.run {
          return@mapNotNull null
        }

        val field = property.javaField
        field ?: kotlin.run {
          return@mapNotNull null
        }
        // A matched field without @SerializedName stops the whole load with an exception.
        val serializedName = field.annotations
          .filterIsInstance<SerializedName>()
          .firstOrNull()
          ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

        // The primary name wins, then the first alternate found among the titles. When neither is
        // present the index is -1, and getOrNull then yields a null cell value.
        val index = indexMapping[serializedName.value]
          ?: serializedName.alternate.firstNotNullOfOrNull {
            indexMapping[it]
          } ?: -1

        param.type.jvmErasure to index
      }
      // A null data list gives an empty result.
      val responses: List<Dtno66884377Response> = dtResult.data?.map { list ->
        val args = typeIndexes.map { (kclass, index) ->
          val value = list?.getOrNull(index)
          // Non-String parameter types are decoded from the cell text with Gson, while String
          // cells pass through unchanged.
          if (kclass != String::class) {
            gson.fromJson(value, kclass.java)
          } else {
            value
          }
        }
        // args follow the constructor's parameter order, because mapNotNull keeps the order of
        // params.
        defConstructor.call(*args.toTypedArray())
      }.orEmpty()

      responses.map {
        // Revenue text that is not numeric becomes null: "12.5" gives 12.5 and "abc" gives null.
        Dtno66884377(
          yyyy0Q = it.yyyy0Q,
          revenue = it.revenue?.toDoubleOrNull(),
        )
      }
    }
  }

  /**
   * The key depends only on stockId, so each stock is cached separately.
   */
  override fun getCacheKey(param: Dtno66884377Request): String {
    return CacheKeyCollection.DTNO_66884377.getCacheKey(param.stockId)
  }

  override suspend fun getCachedData(cacheKey: String): List<Dtno66884377>? {
    // Uses the same ListOf type descriptor as setCacheData, so reads and writes agree on the
    // element type.
    return cacheSource.getExpirable(cacheKey, ListOf(Dtno66884377::class.java))
  }

  override suspend fun setCacheData(
    cacheKey: String,
    cachedData: List<Dtno66884377>,
  ) {
    cacheSource.putExpirable(cacheKey, cachedData, ListOf(Dtno66884377::class.java))
  }
}
