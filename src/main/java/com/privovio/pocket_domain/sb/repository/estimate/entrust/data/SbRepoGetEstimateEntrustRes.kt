/*
 * Carries the estimate result: alert text, estimated prices and fees, fee rate and an optional pre
 * flag.
 */
package com.privovio.pocket_domain.sb.repository.estimate.entrust.data

import com.privovio.pocket_domain.sb.model.data.SbPreFlag

/**
 * preFlag is the only nullable field; all other values are strings.
 */
data class SbRepoGetEstimateEntrustRes(

    val alertMessage: String,
    val estimatePrice: String,
    val estimateFee: String,
    val estimateTradingPrice: String,
    val estimateDeliveryPrice: String,
    val preFlag: SbPreFlag?,
    val handlingFeeRate: String,
    val localHandingFee: String
)
