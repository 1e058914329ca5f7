package com.privovio.publicfeature.application.model.manager

/**
 * The implementation that ApplicationModule binds to PublicFeatureManager; the interface declares no
 * members, so there is nothing to implement.
 */
class PublicFeatureManagerImpl : PublicFeatureManager
