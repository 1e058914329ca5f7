package com.privovio.pocket_data.common.model.httpservice.web.getcustfee

/**
 * Customer fee rate response.
 */
data class GetCustFeeRes(
    /**
     * 折讓
     */
    val feeRate: String
)
