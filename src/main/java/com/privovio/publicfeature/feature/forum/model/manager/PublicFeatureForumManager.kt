/*
 * Declares the forum feature's activity contracts: one for articles, one for image browsing and
 * one for guest registration. Callers get all three through this single manager instead of
 * building each contract themselves.
 */
package com.privovio.publicfeature.feature.forum.model.manager

import com.privovio.publicfeature.feature.forum.view.contract.article.PublicFeatureForumArticleActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.guestregistration.PublicFeatureForumGuestRegistrationActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.imagebrowser.PublicFeatureForumImageBrowserActivityContract

interface PublicFeatureForumManager {

    val articleActivityContract: PublicFeatureForumArticleActivityContract

    val imageBrowserActivityContract: PublicFeatureForumImageBrowserActivityContract

    val guestRegistrationActivityContract: PublicFeatureForumGuestRegistrationActivityContract
}
