package com.privovio.backend2.dataadapter.service.api

import com.google.gson.annotations.SerializedName

/**
 * 產業鏈分析
 */
data class IndustrialChainDetailInfo(@SerializedName("industryChainId")
                                     val industryChainId: String?,
                                     @SerializedName("industryName")
                                     val industryName: String?,
                                     @SerializedName("description")
                                     val description: String?,
                                     @SerializedName("exchangeListedCommKeys")
                                     val exchangeListedCommKeys: List<String>?,
                                     @SerializedName("otcListedCommKeys")
                                     val otcListedCommKeys: List<String>?,
                                     @SerializedName("emergingCommKeys")
                                     val emergingCommKeys: List<String>?,
                                     @SerializedName("foreignCompanies")
                                     val foreignCompanies: List<String>?)
