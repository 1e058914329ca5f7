/*
 * Implements the manager as a holder of seven nullable contracts, built either through the primary
 * constructor or through a mutable Builder. With the companion helper, a Builder is created, the
 * caller's lambda assigns some of its fields, and build() passes the Builder to the secondary
 * constructor, which copies each field into the immutable manager.
 */
package com.privovio.publicfeature.feature.search.model.manager

import com.privovio.publicfeature.feature.search.model.manager.contract.article.ArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.breakingnews.DailyHeadlineContract
import com.privovio.publicfeature.feature.search.model.manager.contract.forum.ForumPageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.guestregistration.GuestRegistrationContract
import com.privovio.publicfeature.feature.search.model.manager.contract.oceanarticle.OceanArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stock.StockPageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.StockGuruFragmentContract

class PublicFeatureSearchManagerImpl(
    override val stockPageContract: StockPageContract?,
    override val dailyHeadlineContract: DailyHeadlineContract?,
    override val stockGuruFragmentContract: StockGuruFragmentContract?,
    override val oceanArticlePageContract: OceanArticlePageContract?,
    override val articlePageContract: ArticlePageContract?,
    override val forumPageContract: ForumPageContract?,
    override val guestRegistrationContract: GuestRegistrationContract?
) : PublicFeatureSearchManager {


    /**
     * Copies each Builder field by name, so adding a contract means updating the interface, the
     * primary constructor, the Builder and this mapping together.
     */
    constructor(builder: Builder) : this(
        stockPageContract = builder.stockPageContract,
        dailyHeadlineContract = builder.dailyHeadlineContract,
        stockGuruFragmentContract = builder.stockGuruFragmentContract,
        oceanArticlePageContract = builder.oceanArticlePageContract,
        articlePageContract = builder.articlePageContract,
        forumPageContract = builder.forumPageContract,
        guestRegistrationContract = builder.guestRegistrationContract
    )


    class Builder {

        // Every Builder field starts as null, so any contract the block never assigns is null in
        // the built manager.
        var stockPageContract: StockPageContract? = null
        var dailyHeadlineContract: DailyHeadlineContract? = null
        var stockGuruFragmentContract: StockGuruFragmentContract? = null
        var oceanArticlePageContract: OceanArticlePageContract? = null
        var articlePageContract: ArticlePageContract? = null
        var forumPageContract: ForumPageContract? = null
        var guestRegistrationContract: GuestRegistrationContract? = null

        // Each call creates a new manager from the Builder's current values. Reassigning a Builder
        // field afterwards does not change managers that were already built.
        fun build(): PublicFeatureSearchManager = PublicFeatureSearchManagerImpl(this)


        companion object {

            // For example, build { forumPageContract = c } returns a manager whose
            // forumPageContract is c and whose other six contracts are null.
            inline fun build(block: Builder.() -> Unit): PublicFeatureSearchManager {
                val builder = Builder()
                // The block must run before build() so that its assignments are captured in the
                // manager.
                builder.block()
                return builder.build()
            }

        }
    }
}
