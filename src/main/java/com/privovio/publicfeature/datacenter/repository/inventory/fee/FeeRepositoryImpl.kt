/*
 * Implements FeeRepository with locally built defaults plus a read and a write of member fee
 * settings through BrokerDataTransmissionWeb, both run on the IO dispatcher from
 * dispatcherProvider. Reads turn the nullable response into TradeFeeSettings and infer the
 * regular-order type from which amounts are positive. Writes do the reverse, so the type itself is
 * never sent; it is encoded in which of regularOrderFee and regularOrderFixFeeLimit is nonzero.
 * Exceptions from either call, including those rethrown by getOrThrow, come back as a failed
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.fee

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.MemberBrokerFeeResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.SetMemberBrokerFeeRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.fee.data.RegularOrderType
import com.privovio.publicfeature.datacenter.repository.inventory.fee.data.TradeFeeDefaults
import com.privovio.publicfeature.datacenter.repository.inventory.fee.data.TradeFeeSettings
import kotlinx.coroutines.withContext

/**
 * 手續費設定 Repository 實作
 *
 * @property brokerDataTransmissionWeb API 服務
 * @property dispatcherProvider 協程調度器
 */
class FeeRepositoryImpl(
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : FeeRepository {

    /**
     * Synchronous and offline: the result comes only from TradeFeeDefaults for the given broker,
     * never from the server.
     */
    override fun getDefaultTradeFeeSettings(brokerId: String): TradeFeeSettings {
        return TradeFeeDefaults.getDefaults(brokerId)
    }

    override suspend fun getTradeFeeSettings(brokerId: String): Result<TradeFeeSettings> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // getOrThrow turns a failed service Result into an exception, so runCatching
                // reports it as this method's failure.
                val response = brokerDataTransmissionWeb.getMemberBrokerFee(brokerId).getOrThrow()
                response.toTradeFeeSettings()
            }
        }
    }

    override suspend fun updateTradeFeeSettings(settings: TradeFeeSettings): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                brokerDataTransmissionWeb.setMemberBrokerFee(settings.toRequestBody()).getOrThrow()
                // The service's success value is discarded, and Unit makes the block's type match
                // Result<Unit>.
                Unit
            }
        }
    }

    /**
     * MemberBrokerFeeResponseBody 轉換為 TradeFeeSettings
     *
     * 缺少的數值欄位以 0 代替，isFeeEnabled 缺少時為 true。
     *
     * 自動判斷預收類型：
     * - 若 regularOrderFee > 0，則為 FIXED_SINGLE，且 regularOrderFee 存入 regularOrderFixFeeLimit
     * - 否則若 regularOrderFixFeeLimit > 0 或 regularOrderFixFee > 0，則為 NON_FIXED_CUSTOM
     * - 若皆為 0，則為 SAME_AS_TRADE
     */
    private fun MemberBrokerFeeResponseBody.toTradeFeeSettings(): TradeFeeSettings {
        // Missing amounts become 0.0, which determineRegularOrderType treats the same as an
        // explicit zero.
        val fee = this.regularOrderFee ?: 0.0
        val minFee = this.regularOrderMinFee ?: 0.0
        val rawFixFeeLimit = this.regularOrderFixFeeLimit ?: 0.0
        val rawFixFee = this.regularOrderFixFee ?: 0.0

        // 判斷預收類型
        val regularOrderType = determineRegularOrderType(fee, rawFixFeeLimit, rawFixFee)

        // Example: fee 50, fixFeeLimit 30 and fixFee 10 give FIXED_SINGLE with
        // regularOrderFixFeeLimit 50, so the received limit of 30 is dropped while
        // regularOrderFixFee keeps 10. A missing brokerId becomes an empty string, and a missing
        // isFeeEnabled becomes true.
        return TradeFeeSettings(
            brokerId = this.brokerId ?: "",
            tradeFeeDiscount = this.tradeFeeDiscount ?: 0.0,
            tradeBoardMinFee = this.tradeBoardMinFee ?: 0.0,
            tradeOddLotMinFee = this.tradeOddLotMinFee ?: 0.0,
            regularOrderType = regularOrderType,
            regularOrderMinFee = minFee,
            // FIXED_SINGLE 類型時，regularOrderFixFeeLimit 存放 regularOrderFee
            regularOrderFixFeeLimit = if (regularOrderType == RegularOrderType.FIXED_SINGLE) fee else rawFixFeeLimit,
            regularOrderFixFee = rawFixFee,
            isFeeEnabled = this.isFeeEnabled ?: true
        )
    }

    /**
     * 自動判斷預收類型
     * @param fee 現行手續費
     * @param fixFeeLimit 預收手續費上限
     * @param fixFee 預收手續費預設值
     * @return 預收類型
     */
    private fun determineRegularOrderType(
        fee: Double,
        fixFeeLimit: Double,
        fixFee: Double
    ): RegularOrderType {
        return when {
            // This is checked first, so a positive fee wins even when the limit or the default
            // amount is also positive.
            fee > 0.0 -> RegularOrderType.FIXED_SINGLE
            // Zero or negative values in all three fields fall through to SAME_AS_TRADE.
            fixFeeLimit > 0.0 || fixFee > 0.0 -> RegularOrderType.NON_FIXED_CUSTOM
            else -> RegularOrderType.SAME_AS_TRADE
        }
    }

    /**
     * TradeFeeSettings 轉換為 SetMemberBrokerFeeRequestBody
     *
     * - FIXED_SINGLE：regularOrderFixFeeLimit 以 regularOrderFee 送出，regularOrderFixFeeLimit 送 0
     * - 其他類型：regularOrderFee 送 0，regularOrderFixFeeLimit 照原值送出
     */
    private fun TradeFeeSettings.toRequestBody(): SetMemberBrokerFeeRequestBody {
        // 根據 regularOrderType 決定要送出的欄位值
        val outRegularOrderFee: Double
        val outRegularOrderFixFeeLimit: Double

        // Round trip: FIXED_SINGLE with limit 50 sends regularOrderFee 50 and limit 0, which reads
        // back as FIXED_SINGLE with 50. A NON_FIXED_CUSTOM whose limit and fixFee are both 0 sends
        // nothing positive and reads back as SAME_AS_TRADE.
        when (regularOrderType) {
            RegularOrderType.FIXED_SINGLE -> {
                outRegularOrderFee = regularOrderFixFeeLimit
                outRegularOrderFixFeeLimit = 0.0
            }

            else -> {
                outRegularOrderFee = 0.0
                outRegularOrderFixFeeLimit = regularOrderFixFeeLimit
            }
        }

        // The country code is always the TW constant, whatever broker the settings name.
        return SetMemberBrokerFeeRequestBody(
            brokerId = brokerId,
            tradeFeeDiscount = tradeFeeDiscount,
            tradeBoardMinFee = tradeBoardMinFee,
            tradeOddLotMinFee = tradeOddLotMinFee,
            regularOrderFee = outRegularOrderFee,
            regularOrderMinFee = regularOrderMinFee,
            regularOrderFixFeeLimit = outRegularOrderFixFeeLimit,
            regularOrderFixFee = regularOrderFixFee,
            isFeeEnabled = isFeeEnabled,
            countryISOCode = COUNTRY_ISO_CODE_TW
        )
    }

    companion object {
        /** 台灣國碼 ISO 3166-1 */
        private const val COUNTRY_ISO_CODE_TW = 158
    }
}
