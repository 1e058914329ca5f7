/*
 * Fetches the table for data number 27505244 from DtnoRemoteDataSource and turns each row into a
 * Dtno27505244. Rows arrive as positional cells plus a title-to-index map. getDataFromService
 * reads Dtno27505244Response by reflection: each primary-constructor parameter's @SerializedName
 * picks its column, each cell is converted by the parameter type, and the constructor is called
 * with the values in order. The response objects are then copied into the domain model. The
 * remaining overrides give CoroutineNoArgumentBaseRepository its cache key and store or read the
 * list in CacheSource with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.data.Dtno27505244
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27505244Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno27505244RepositoryImpl(
  private val dtnoRemoteDataSource: DtnoRemoteDataSource,
  private val gson: Gson,
  private val cacheSource: CacheSource,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno27505244>>(),
  Dtno27505244Repository {
  override suspend fun getDataFromService(): List<Dtno27505244> {
    // The reflection and parsing below run on the dispatcher returned by compute().
    return withContext(dispatcherProvider.compute()) {
      // getOrThrow rethrows a failed remote call, so the failure leaves this method as an
      // exception rather than as an empty list.
      val response = dtnoRemoteDataSource.getDtno(
        27505244L,
        "SPMode=0;DTMode=0;"
      ).getOrThrow()
      // Used below as a lookup from a column title to the cell position within each data line.
      val responseMapping = response.titleIndexMapping
      // The constructor to read data field order
      val constructor = requireNotNull(Dtno27505244Response::class.primaryConstructor).apply {
        // Lets the call() further down work even when the primary constructor is not public.
        isAccessible = true
      }
      // All field that could be access
      val fields = Dtno27505244Response::class.memberProperties.associateBy {
        it.name
      }
      // Yields one (type, index) pair per constructor parameter, in declaration order. The call()
      // further down depends on this list lining up with the parameter positions, so every
      // parameter needs a property of the same name that has a backing field.
      val responseFieldInformation = constructor.parameters
        .mapNotNull { dataField ->
          fields[dataField.name]?.javaField?.let { field ->
            val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            /**
             * If not set the serialization name you don't using this function
             */
            requireNotNull(serializedName) {
              "Field ${field.name} not set the @SerializedName."
            }
            // Default index is -1, assume the data is null.
            val index =
              responseMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull {
                responseMapping[it]
              } ?: -1
            // The data type and index in the data line
            dataField.type.jvmErasure to index
          }
        }
      // A null data list gives an empty result, and a null line gives null for every cell.
      val result = response.data?.map { line ->
        val parameterList = responseFieldInformation.map { typeToIndex ->
          (typeToIndex.first to line?.getOrNull(typeToIndex.second)).let { (type, value) ->
            // If type is String may directly use the value or try to parse to other type.
            if (type == String::class) {
              value
            } else {
              gson.fromJson(value, type.java)
            }
          }
        }
        // The arguments are passed positionally, in the order given by responseFieldInformation.
        constructor.call(*parameterList.toTypedArray())
      } ?: listOf()

      // Named arguments copy each response property one to one into the domain model, so the field
      // order does not matter here.
      result.map { data ->
        Dtno27505244(
          stockId = data.stockId,
          stockName = data.stockName,
          legalPersonMeetingStart1 = data.legalPersonMeetingStart1,
          legalPersonMeetingStart2 = data.legalPersonMeetingStart2,
          legalPersonMeetingDetail1 = data.legalPersonMeetingDetail1,
          legalPersonMeetingDetail2 = data.legalPersonMeetingDetail2,
          capitalIncreaseDate = data.capitalIncreaseDate,
          capitalIncreaseSource = data.capitalIncreaseSource,
          capitalIncreaseType = data.capitalIncreaseType,
          treasuryStockStart = data.treasuryStockStart,
          treasuryStockEnd = data.treasuryStockEnd,
          treasuryStockType = data.treasuryStockType,
          treasuryStockReason = data.treasuryStockReason,
          treasuryStockLowestPrice = data.treasuryStockLowestPrice,
          suspendTradeStart = data.suspendTradeStart,
          suspendTradeEnd = data.suspendTradeEnd,
          transferIdentity = data.transferIdentity,
          transferMethod = data.transferMethod,
          transferThousandShare = data.transferThousandShare,
          transferStart = data.transferStart,
          transferEnd = data.transferEnd,
          monthlyRevenueAnnouncement = data.monthlyRevenueAnnouncement,
          financialStatementAnnouncement = data.financialStatementAnnouncement,
          shareDividend = data.shareDividend,
          cashDividend = data.cashDividend,
          shareholderMeeting = data.shareholderMeeting,
          shareholderMeetingType = data.shareholderMeetingType,
          parValue = data.parValue,
        )
      }
    }
  }

  /**
   * setCacheData and getCachedData both store this list under this key.
   */
  override fun getCacheKey(): String {
    return CacheKeyCollection.DTNO_27505244.getCacheKey()
  }

  override suspend fun setCacheData(cacheKey: String, data: List<Dtno27505244>) {
    // Entries expire one hour after they are put. ListOf names the element type so the stored list
    // can be read back as List<Dtno27505244>.
    cacheSource.putExpirable(
      key = cacheKey,
      data = data,
      type = ListOf(Dtno27505244::class.java),
      lastPeriod = 1,
      timeUnit = TimeUnit.HOURS
    )
  }

  /**
   * This uses the same ListOf type as setCacheData to read the entry back. The nullable return
   * passes through whatever getExpirable yields.
   */
  override suspend fun getCachedData(cacheKey: String): List<Dtno27505244>? {
    return cacheSource.getExpirable<List<Dtno27505244>>(
      key = cacheKey,
      type = ListOf(Dtno27505244::class.java)
    )
  }
}
