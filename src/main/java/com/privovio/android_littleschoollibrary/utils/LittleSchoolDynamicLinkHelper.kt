/*
 * Builds short Firebase Dynamic Links that point to course or topic pages under a fixed web base
 * URL, for sharing. A singleton holds the link settings, which setDynamicLinkParameter must store
 * before either create method is called. Without a domain prefix, both create methods return
 * silently and never invoke the callback. Each create method copies the settings, requests a short
 * link asynchronously, and reports either the short link or the exception through the supplied
 * callback.
 */
package com.privovio.android_littleschoollibrary.utils

import android.net.Uri
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase

internal class LittleSchoolDynamicLinkHelper private constructor() {

    companion object {

        // created on first use
        val instance: LittleSchoolDynamicLinkHelper by lazy {
            LittleSchoolDynamicLinkHelper()
        }

        private const val UNIT_MAIN_PAGE_URL = "https://www.school-site.example/learn/"
    }

    private var mDomainUriPrefix: String? = null

    private var mAppStoreId: String? = null

    private var miOSBundleIdentifier: String? = null

    /**
     * This is passed as the Android minimum version. It is 1 until setDynamicLinkParameter changes
     * it.
     */
    private var mMinimumVersion: Int = 1

    fun setDynamicLinkParameter(
        domainUriPrefix: String,
        appStoreId: String? = null,
        iOSBundleIdentifier: String? = null,
        minimumVersion: Int = 1,
    ) {
        mDomainUriPrefix = domainUriPrefix
        mAppStoreId = appStoreId
        miOSBundleIdentifier = iOSBundleIdentifier
        mMinimumVersion = minimumVersion
    }

    fun createShareCourseDynamicLink(
        rootName: String,
        rootTitle: String,
        rootDescription: String,
        callback: ShortDynamicLinkCallback,
    ) {
        // The settings are copied into locals so the builder lambda sees fixed, non-null values. A
        // missing prefix ends the call before any request, so the callback gets neither success
        // nor failure.
        val domainUriPrefix = mDomainUriPrefix ?: return
        val iOSBundleIdentifier = miOSBundleIdentifier
        val appStoreId = mAppStoreId
        Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
            // For example, rootName "abc" produces a long link ending in learn/course/abc.
            link = Uri.parse(UNIT_MAIN_PAGE_URL.plus("course/").plus(rootName))
            this.domainUriPrefix = domainUriPrefix
            androidParameters {
                minimumVersion = mMinimumVersion
            }
            // iOS parameters are added only when both the bundle identifier and the app store ID
            // have been set.
            if (iOSBundleIdentifier != null && appStoreId != null) {
                iosParameters(iOSBundleIdentifier) {
                    this.appStoreId = appStoreId
                }
            }
            socialMetaTagParameters {
                title = rootTitle
                description = rootDescription
            }
        }.addOnSuccessListener {
            // The short link is taken from the successful result and may be null if Firebase
            // returns none.
            callback.onSuccess(it.shortLink)
        }.addOnFailureListener {
            callback.onFailure(it)
        }
    }

    fun createShareUnitDynamicLink(
        rootName: String,
        courseId: Int,
        courseName: String,
        callback: ShortDynamicLinkCallback
    ) {
        val domainUriPrefix = mDomainUriPrefix ?: return
        val iOSBundleIdentifier = miOSBundleIdentifier
        val appStoreId = mAppStoreId
        Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
            // For example, rootName "abc" with courseId 7 produces a long link ending in
            // learn/course/abc/topic/7.
            link = Uri.parse(UNIT_MAIN_PAGE_URL.plus("course/").plus(rootName).plus("/topic/").plus(courseId))
            this.domainUriPrefix = domainUriPrefix
            androidParameters {
                minimumVersion = mMinimumVersion
            }
            if (iOSBundleIdentifier != null && appStoreId != null) {
                iosParameters(iOSBundleIdentifier) {
                    this.appStoreId = appStoreId
                }
            }
            socialMetaTagParameters {
                // The unit link preview carries only a title. Unlike course links, it has no
                // description.
                title = courseName
            }
        }.addOnSuccessListener {
            callback.onSuccess(it.shortLink)
        }.addOnFailureListener {
            callback.onFailure(it)
        }
    }
}
