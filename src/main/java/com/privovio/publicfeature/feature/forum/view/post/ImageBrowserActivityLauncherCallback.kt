package com.privovio.publicfeature.feature.forum.view.post

/**
 * image browser activity launcher callback
 */
internal object ImageBrowserActivityLauncherCallback : (Unit) -> Unit {
    // Do nothing
    override fun invoke(result: Unit) {
    }
}
