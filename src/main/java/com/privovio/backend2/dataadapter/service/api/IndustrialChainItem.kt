package com.privovio.backend2.dataadapter.service.api

import com.google.gson.annotations.SerializedName

/**
 * 產業鏈
 */
data class IndustrialChainItem(@SerializedName("industrialChainId")
                               val industrialChainId: String?,
                               @SerializedName("industryName")
                               val industryName: String?,
                               @SerializedName("twCompanyCount")
                               val twCompanyCount: Int?,
                               @SerializedName("subIndustrialChains")
                               val subIndustrialChains: List<IndustrialChainItem>?)
