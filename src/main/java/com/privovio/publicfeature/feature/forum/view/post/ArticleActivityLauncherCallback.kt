package com.privovio.publicfeature.feature.forum.view.post

/**
 * Result callback of the article activity launcher; the result is ignored.
 */
internal object ArticleActivityLauncherCallback : (Unit) -> Unit {
    // Do nothing
    override fun invoke(result: Unit) {
    }
}
