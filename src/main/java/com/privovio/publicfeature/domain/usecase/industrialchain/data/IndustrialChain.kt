/*
 * Shared contract for branch and leaf nodes of the industrial-chain tree.
 */
package com.privovio.publicfeature.domain.usecase.industrialchain.data

sealed interface IndustrialChain {
    val id: String
    val name: String
    val twCompanyCount: Int
    fun getSubItems(): List<IndustrialChain>
    fun addSubItem(item: IndustrialChain)
    fun removeItem(item: IndustrialChain)
}
