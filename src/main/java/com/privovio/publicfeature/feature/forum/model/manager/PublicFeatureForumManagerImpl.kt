/*
 * Builds a forum manager from a mutable Builder whose three contract fields start as default
 * implementations, so callers replace only the ones they need. The companion build applies a
 * configuration lambda to a fresh Builder, then calls the instance build. That passes the builder
 * to the secondary constructor, which copies each field into the private primary constructor. The
 * values are read once at that point, so reassigning builder fields afterwards does not change a
 * manager that was already built.
 */
package com.privovio.publicfeature.feature.forum.model.manager

import com.privovio.publicfeature.feature.forum.view.contract.article.DefaultPublicFeatureForumArticleActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.article.PublicFeatureForumArticleActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.guestregistration.DefaultPublicFeatureForumGuestRegistrationActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.guestregistration.PublicFeatureForumGuestRegistrationActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.imagebrowser.DefaultPublicFeatureForumImageBrowserActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.imagebrowser.PublicFeatureForumImageBrowserActivityContract

/**
 * The primary constructor is private, so instances can only be created from a Builder.
 */
class PublicFeatureForumManagerImpl private constructor(
    articleActivityContract: PublicFeatureForumArticleActivityContract,
    override val imageBrowserActivityContract: PublicFeatureForumImageBrowserActivityContract,
    private val guestRegistrationActivityIntent: PublicFeatureForumGuestRegistrationActivityContract
) : PublicFeatureForumManager {

    constructor(builder: Builder) : this(
        articleActivityContract = builder.articleActivityContract,
        imageBrowserActivityContract = builder.imageBrowserActivityContract,
        guestRegistrationActivityIntent = builder.guestRegistrationActivityIntent
    )

    override val articleActivityContract: PublicFeatureForumArticleActivityContract = articleActivityContract

    /**
     * Satisfies the interface property by returning the privately stored guest registration
     * contract on every read.
     */
    override val guestRegistrationActivityContract: PublicFeatureForumGuestRegistrationActivityContract
        get() = guestRegistrationActivityIntent

    class Builder {

        var articleActivityContract: PublicFeatureForumArticleActivityContract =
            DefaultPublicFeatureForumArticleActivityContract()

        var imageBrowserActivityContract: PublicFeatureForumImageBrowserActivityContract =
            DefaultPublicFeatureForumImageBrowserActivityContract()

        var guestRegistrationActivityIntent: PublicFeatureForumGuestRegistrationActivityContract =
            DefaultPublicFeatureForumGuestRegistrationActivityContract()

        fun build(): PublicFeatureForumManager {
            return PublicFeatureForumManagerImpl(this)
        }

        companion object {
            /**
             * Example: build { articleActivityContract = custom } returns a manager that holds
             * that article contract along with the default image browser and guest registration
             * contracts.
             */
            fun build(block: Builder.() -> Unit): PublicFeatureForumManager {
                return Builder().apply(block).build()
            }
        }
    }
}
