/*
 * Branch node of the industrial-chain tree that keeps its children in insertion order and lets
 * callers add or remove them after construction.
 */
package com.privovio.publicfeature.domain.usecase.industrialchain.data

class IndustrialChainItem(
    private val industrialChainId: String,
    private val industryName: String,
    override val twCompanyCount: Int
) : IndustrialChain {
    private val subItems = mutableListOf<IndustrialChain>()

    override val id: String
        get() = industrialChainId

    override val name: String
        get() = industryName

    /**
     * Returns the backing list typed as read-only, so later addSubItem or removeItem calls show
     * through it.
     */
    override fun getSubItems(): List<IndustrialChain> = subItems

    override fun addSubItem(item: IndustrialChain) {
        subItems.add(item)
    }

    override fun removeItem(item: IndustrialChain) {
        subItems.remove(item)
    }
}
