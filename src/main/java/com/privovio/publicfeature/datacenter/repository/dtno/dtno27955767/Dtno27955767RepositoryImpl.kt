/*
 * Fetches the remote table for one stock and converts its rows into Dtno27955767 values, keeping
 * results in an expiring cache keyed by stock id. getDataFromService maps column titles to
 * indexes. It then builds each Dtno27955767Response through its primary constructor by reflection,
 * reading each parameter from the column named by its @SerializedName. The cache hooks share one
 * key from getCacheKey and one ListOf type descriptor.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767.data.Dtno27955767
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767.data.Dtno27955767Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27955767Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno27955767RepositoryImpl(
  private val dtnoRemoteDataSource: DtnoRemoteDataSource,
  private val gson: Gson,
  private val cacheSource: CacheSource,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27955767Request, List<Dtno27955767>>(),
  Dtno27955767Repository {


  override suspend fun getDataFromService(param: Dtno27955767Request): List<Dtno27955767> {
    // Network, reflection and parsing all run on the io dispatcher from dispatcherProvider, which
    // defaults to DefaultDispatcherProvider.
    return withContext(dispatcherProvider.io()) {
      // Only the stock id varies in the query. getOrThrow turns a failed Result into an exception
      // thrown from this method.
      val response = dtnoRemoteDataSource.getDtno(
        dtno = 27955767,
        "AssignID=${param.stockId};DTMode=0;DTRange=90;DTOrder=1;MajorTable=M002;MTPeriod=0;"
      ).getOrThrow()

      // Column title to column index, used below to find cells by name.
      val titleIndexMapping = response.getTitleIndexMapping()
      val primaryConstructor = requireNotNull(Dtno27955767Response::class.primaryConstructor)
        .apply { isAccessible = true }
      // Pairs each constructor parameter's type with the column index of its @SerializedName title
      val kClassToIndexList = primaryConstructor.parameters
        .mapNotNull { kParameter ->
          val kParameterName = kParameter.name
          // Parameters with no same-named member property, or no backing field, are skipped.
          val kProperty = Dtno27955767Response::class
            .memberProperties
            .map { it.name to it }
            .toMap()[kParameterName] ?: return@mapNotNull null
          val javaField = kProperty.javaField ?: return@mapNotNull null
          // A field without @SerializedName aborts the whole fetch with IllegalArgumentException.
          val serializedName = javaField.annotations.filterIsInstance<SerializedName>()
            .firstOrNull()
            ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
          // Tries the serialized name, then each alternate in order. A result of -1 makes
          // getOrNull below yield a null cell.
          val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
          kParameter.type.jvmErasure to index
        }

      // A response without data gives a null list, which is treated as empty below.
      val list = response.data?.map { row ->
        primaryConstructor.call(
          *kClassToIndexList.map { (kClass, index) ->
            val cellStr = row?.getOrNull(index)
            // String parameters take the raw cell, and other types are decoded by Gson from the
            // cell text.
            if (kClass != String::class) gson.fromJson(cellStr, kClass.java) else cellStr
          }.toTypedArray()
        )
      }

      (list ?: emptyList()).mapNotNull { data ->
        val rocString = data.date ?: return@mapNotNull null
        // Rows with no date, or with a date that fails the yyyyMMdd parse, are dropped.
        val taiwanTime = rocString.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
        // closePrice becomes null when its text is not a number.
        Dtno27955767(
          date = taiwanTime,
          closePrice = data.closePrice?.toDoubleOrNull()
        )
      }
    }
  }

  /**
   * The key depends only on stockId, so every request for the same stock shares one entry.
   */
  override fun getCacheKey(param: Dtno27955767Request): String {
    return CacheKeyCollection.DTNO_27955767.getCacheKey(param.stockId)
  }

  /**
   * Reads with the same ListOf(Dtno27955767) type that setCacheData writes with.
   */
  override suspend fun getCachedData(cacheKey: String): List<Dtno27955767>? {
    return cacheSource.getExpirable(cacheKey, ListOf(Dtno27955767::class.java))
  }

  override suspend fun setCacheData(
    cacheKey: String,
    data: List<Dtno27955767>
  ) {
    cacheSource.putExpirable(cacheKey, data, ListOf(Dtno27955767::class.java))
  }
}
