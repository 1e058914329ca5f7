/*
 * Updates a member's trade fee discount for one broker by reading the broker's current fee
 * settings and writing a full settings body back with the new discount. If a positive discount is
 * already stored, the stored fees are kept. Otherwise fixed defaults are sent. Both network calls
 * run on the IO dispatcher, and any failure is returned as a failed Result instead of being
 * thrown.
 */
package com.privovio.pocket_data.tw.repository.tradefee

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.SetMemberBrokerFeeRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.repository.tradefee.TwTradeFeeRepository
import kotlinx.coroutines.withContext

/**
 * TW 交易手續費 Repository Implementation
 *
 * 透過 BrokerDataTransmissionWeb 實作 TW 交易手續費相關的網路請求
 */
class TwTradeFeeRepositoryImpl(
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwTradeFeeRepository {

    companion object {
        /**
         * Sent as countryISOCode in both request bodies that syncTradeFeeDiscount can build.
         */
        private const val COUNTRY_ISO_CODE_TW = 158

        // Default fee values when no trade fee discount is set yet
        private const val DEFAULT_BOARD_MIN_FEE = 1.0
        private const val DEFAULT_ODD_LOT_MIN_FEE = 1.0
        private const val DEFAULT_REGULAR_ORDER_MIN_FEE = 1.0
    }

    /**
     * Succeeds only if both the fetch and the update succeed; the passed discount always replaces
     * the stored one.
     */
    override suspend fun syncTradeFeeDiscount(
        brokerId: String,
        tradeFeeDiscount: Double
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // getOrThrow turns a failed fetch into an exception, so setMemberBrokerFee is
                // never called and runCatching returns that failure.
                val currentFee = brokerDataTransmissionWeb.getMemberBrokerFee(brokerId).getOrThrow()
                // A null stored discount counts as 0.0 and takes the default branch. For example,
                // stored 0.8 keeps the current fees, while stored null or 0.0 sends the defaults.
                val body = when {
                    (currentFee.tradeFeeDiscount ?: 0.0) > 0.0 -> {
                        // Null stored fields become 0.0, and a null isFeeEnabled becomes true.
                        SetMemberBrokerFeeRequestBody(
                            brokerId = brokerId,
                            tradeFeeDiscount = tradeFeeDiscount,
                            tradeBoardMinFee = currentFee.tradeBoardMinFee ?: 0.0,
                            tradeOddLotMinFee = currentFee.tradeOddLotMinFee ?: 0.0,
                            regularOrderFee = currentFee.regularOrderFee ?: 0.0,
                            regularOrderMinFee = currentFee.regularOrderMinFee ?: 0.0,
                            regularOrderFixFeeLimit = currentFee.regularOrderFixFeeLimit ?: 0.0,
                            regularOrderFixFee = currentFee.regularOrderFixFee ?: 0.0,
                            isFeeEnabled = currentFee.isFeeEnabled ?: true,
                            countryISOCode = COUNTRY_ISO_CODE_TW
                        )
                    }
                    else -> {
                        // Sends minimum fees of 1.0 and zero for the remaining fee fields.
                        SetMemberBrokerFeeRequestBody(
                            brokerId = brokerId,
                            tradeFeeDiscount = tradeFeeDiscount,
                            tradeBoardMinFee = DEFAULT_BOARD_MIN_FEE,
                            tradeOddLotMinFee = DEFAULT_ODD_LOT_MIN_FEE,
                            regularOrderFee = 0.0,
                            regularOrderMinFee = DEFAULT_REGULAR_ORDER_MIN_FEE,
                            regularOrderFixFeeLimit = 0.0,
                            regularOrderFixFee = 0.0,
                            isFeeEnabled = true,
                            countryISOCode = COUNTRY_ISO_CODE_TW
                        )
                    }
                }
                // A failed update is rethrown here, so the caller gets a failed Result.
                brokerDataTransmissionWeb.setMemberBrokerFee(body).getOrThrow()
                // Discards the response so the lambda yields Result<Unit>.
                Unit
            }
        }
    }
}
