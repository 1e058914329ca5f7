/*
 * Holds one optional ShortDynamicLinkProvider behind a lazily created shared instance and forwards
 * course and unit share-link requests to it. Registering and removing the provider are
 * synchronized; while no provider is registered, both create calls do nothing.
 */
package com.privovio.android_littleschoollibrary.utils

import android.content.Context

/**
 * Dynamic link 管理者
 */
class LittleSchoolDynamicLinkManager {
    /**
     * Provider
     */
    private var provider: ShortDynamicLinkProvider? = null

    @Synchronized
    fun registerProvider(provider: ShortDynamicLinkProvider) {
        this.provider = provider
    }

    @Synchronized
    fun unregisterProvider() {
        this.provider = null
    }

    internal fun createShareCourseDynamicLink(
        context: Context,
        rootName: String,
        rootTitle: String,
        rootDescription: String
    ) {
        // The ?. call makes this a no-op when nothing was registered or unregisterProvider has
        // already run.
        provider?.createCourseDynamicLink(
            context = context, rootName = rootName,
            rootTitle = rootTitle, rootDescription = rootDescription
        )
    }

    internal fun createShareUnitDynamicLink(
        context: Context,
        rootName: String,
        courseId: Int,
        courseName: String
    ) {
        provider?.createUnitDynamicLink(
            context = context, rootName = rootName,
            courseId = courseId, courseName = courseName
        )
    }

    companion object {
        /**
         * by lazy builds the manager once on first access, so every caller shares this one
         * instance and its provider.
         */
        val instance: LittleSchoolDynamicLinkManager by lazy {
            LittleSchoolDynamicLinkManager()
        }
    }
}
