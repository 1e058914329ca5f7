package com.privovio.android_littleschoollibrary.ui.unit

import android.content.Context

/**
 * Lets the app take over the unit page's next-unit button; without one the page returns to the
 * course with the next unit.
 */
interface ClickNextUnitButtonCallback {
    fun doSomething(context: Context, rootId: Int?, courseId: Int, nextCourseId: Int?, nextCourseName: String?)
}
