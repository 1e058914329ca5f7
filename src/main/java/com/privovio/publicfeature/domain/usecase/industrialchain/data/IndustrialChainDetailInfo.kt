/*
 * Plain value holder for one chain's name, description and four separate lists of company keys or
 * names.
 */
package com.privovio.publicfeature.domain.usecase.industrialchain.data

data class IndustrialChainDetailInfo(
    val industryChainId: String,
    val industryName: String,
    val description: String,
    val exchangeListedCommKeys: List<String>,
    val otcListedCommKeys: List<String>,
    val emergingCommKeys: List<String>,
    val foreignCompanies: List<String>
)
