/*
 * Holds the three optional activity-result contracts the custom group feature uses to pick a
 * stock, submit a group and register a guest. An instance comes from the primary constructor or
 * from Builder, whose fields the secondary constructor copies once at build time; any contract
 * left unset stays null.
 */
package com.privovio.publicfeature.feature.customgroup.model.manager

import com.privovio.publicfeature.feature.customgroup.model.manager.contract.addtocustomgroup.AddToCustomGroupContract
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.guestregistration.GuestRegistrationContract
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.searchstock.SearchStockContract

class PublicFeatureCustomGroupManagerImpl(
    override val searchStockContract: SearchStockContract?,
    override val addToCustomGroupContract: AddToCustomGroupContract?,
    override val guestRegistrationContract : GuestRegistrationContract?
) : PublicFeatureCustomGroupManager {

    constructor(builder: Builder) : this(
        searchStockContract = builder.searchStockContract,
        addToCustomGroupContract = builder.addToCustomGroupContract,
        guestRegistrationContract = builder.guestRegistrationContract
    )

    class Builder {

        var searchStockContract: SearchStockContract? = null
        var addToCustomGroupContract: AddToCustomGroupContract? = null
        var guestRegistrationContract: GuestRegistrationContract? = null

        // Each call returns a new instance from the builder's current values, so later builder
        // changes leave built managers untouched.
        fun build(): PublicFeatureCustomGroupManager {

            return PublicFeatureCustomGroupManagerImpl(this)
        }

        companion object {
            /**
             * Applies the block to a fresh Builder, then builds; for example, build {
             * searchStockContract = c } yields null for the other two contracts.
             */
            inline fun build(block: Builder.() -> Unit) = Builder().apply { block() }.build()
        }
    }
}
