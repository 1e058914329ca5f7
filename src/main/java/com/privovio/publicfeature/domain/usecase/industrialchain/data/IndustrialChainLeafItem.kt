/*
 * Leaf node of the industrial-chain tree that carries only an id, a name and twCompanyCount. Every
 * child operation, getSubItems included, throws UnsupportedOperationException, so code walking the
 * tree has to check the node type before asking for children.
 */
package com.privovio.publicfeature.domain.usecase.industrialchain.data

class IndustrialChainLeafItem(
    private val industrialChainId: String,
    private val industryName: String,
    override val twCompanyCount: Int,
) : IndustrialChain {
    override val id: String
        get() = industrialChainId

    override val name: String
        get() = industryName

    override fun getSubItems(): List<IndustrialChain> {
        throw UnsupportedOperationException("Leaf nodes cannot get components.")
    }

    override fun addSubItem(item: IndustrialChain) {
        throw UnsupportedOperationException("Leaf nodes cannot add components.")
    }

    override fun removeItem(item: IndustrialChain) {
        throw UnsupportedOperationException("Leaf nodes cannot remove components.")
    }
}
