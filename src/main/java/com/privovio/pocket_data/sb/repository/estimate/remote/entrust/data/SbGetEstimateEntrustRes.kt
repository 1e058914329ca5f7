/*
 * Holds the estimate results returned for an entrust request as strings, and preFlag is the only
 * field that may be null.
 */
package com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetEstimateEntrustRes(
    val alertMessage: String,
    val estimatePrice: String,
    val estimateFee: String,
    val estimateTradingPrice: String,
    val estimateDeliveryPrice: String,
    val preFlag: SbRemoteDataModel.Response.PreFlag?,
    val handlingFeeRate: String,
    val localHandingFee: String
)
