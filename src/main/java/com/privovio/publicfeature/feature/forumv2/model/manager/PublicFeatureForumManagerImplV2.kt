/*
 * Builds the holder of the forum's three page contracts (image browser, article and guest
 * registration) through a mutable Builder. Callers set only the contracts they want to replace
 * inside a lambda, and the rest keep their defaults. build() then copies the builder's current
 * values into the manager's read-only properties. The primary constructor is private, so instances
 * come only through the Builder.
 */
package com.privovio.publicfeature.feature.forumv2.model.manager

import com.privovio.publicfeature.feature.forumv2.view.contract.article.DefaultPublicFeatureForumArticleActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.contract.article.PublicFeatureForumArticleActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.contract.guestregistration.DefaultPublicFeatureForumGuestRegistrationActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.contract.guestregistration.PublicFeatureForumGuestRegistrationActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.contract.imagebrowser.DefaultPublicFeatureForumImageBrowserActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.contract.imagebrowser.PublicFeatureForumImageBrowserActivityContractV2

/**
 * Manager that holds the activity contracts of the forum pages.
 */
class PublicFeatureForumManagerImplV2 private constructor(
    override val imageBrowserActivityContract: PublicFeatureForumImageBrowserActivityContractV2,
    override val articleActivityContract: PublicFeatureForumArticleActivityContractV2,
    override val guestRegistrationActivityContract: PublicFeatureForumGuestRegistrationActivityContractV2
) : PublicFeatureForumManagerV2 {

    /**
     * Reads the builder's fields at this moment, so later changes to the builder do not affect a
     * manager already built.
     */
    constructor(builder: Builder) : this(
        builder.imageBrowserActivityContract,
        builder.articleActivityContract,
        builder.guestRegistrationActivityContract
    )

    class Builder {

        companion object {
            /**
             * Creates a fresh Builder, runs the block on it as receiver, then builds. For example,
             * build { articleActivityContract = custom } yields a manager with that article
             * contract and the default image browser and guest registration contracts.
             */
            fun build(block: Builder.() -> Unit): PublicFeatureForumManagerV2 {
                return Builder().apply {
                    block()
                }.build()
            }
        }

        /**
         * See [DefaultPublicFeatureForumImageBrowserActivityContractV2]
         */
        var imageBrowserActivityContract: PublicFeatureForumImageBrowserActivityContractV2 =
            DefaultPublicFeatureForumImageBrowserActivityContractV2()

        /**
         * See [DefaultPublicFeatureForumArticleActivityContractV2]
         */
        var articleActivityContract: PublicFeatureForumArticleActivityContractV2 =
            DefaultPublicFeatureForumArticleActivityContractV2()

        /**
         * See [DefaultPublicFeatureForumGuestRegistrationActivityContractV2]
         */
        var guestRegistrationActivityContract: PublicFeatureForumGuestRegistrationActivityContractV2 =
            DefaultPublicFeatureForumGuestRegistrationActivityContractV2()

        // Can be called more than once, and each call returns a new manager holding the same
        // contract instances.
        fun build(): PublicFeatureForumManagerV2 {
            return PublicFeatureForumManagerImplV2(this)
        }
    }
}
