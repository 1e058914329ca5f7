package com.privovio.android_littleschoollibrary.utils

import android.content.Context

/**
 * Builds and shares the short links of a course or a unit; the app registers one with
 * LittleSchoolDynamicLinkManager.
 */
interface ShortDynamicLinkProvider {
    fun createCourseDynamicLink(context: Context, rootName: String, rootTitle: String, rootDescription: String)
    fun createUnitDynamicLink(context: Context, rootName: String, courseId: Int, courseName: String)
}
