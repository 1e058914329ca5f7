/*
 * Declares the read-only access point through which forum code reaches the activity contracts of
 * the image browser, article and guest registration pages.
 */
package com.privovio.publicfeature.feature.forumv2.model.manager

import com.privovio.publicfeature.feature.forumv2.view.contract.article.PublicFeatureForumArticleActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.contract.guestregistration.PublicFeatureForumGuestRegistrationActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.contract.imagebrowser.PublicFeatureForumImageBrowserActivityContractV2

/**
 * PublicFeatureForumManagerImplV2 implements this interface, and its Builder supplies a default
 * for each property, so every property is always set.
 */
interface PublicFeatureForumManagerV2 {

    /**
     * See [PublicFeatureForumImageBrowserActivityContractV2]
     */
    val imageBrowserActivityContract: PublicFeatureForumImageBrowserActivityContractV2

    /**
     * See [PublicFeatureForumArticleActivityContractV2]
     */
    val articleActivityContract: PublicFeatureForumArticleActivityContractV2

    /**
     * See [PublicFeatureForumGuestRegistrationActivityContractV2]
     */
    val guestRegistrationActivityContract: PublicFeatureForumGuestRegistrationActivityContractV2
}
