package com.privovio.publicfeature.feature.forum.view.post

/**
 * Result callback of the guest registration activity launcher; the result is ignored.
 */
internal object GuestRegistrationActivityLauncherCallback : (Unit) -> Unit {
    // Do nothing
    override fun invoke(result: Unit) {
    }
}
