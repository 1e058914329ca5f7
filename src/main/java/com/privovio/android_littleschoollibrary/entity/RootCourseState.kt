/*
 * Pairs a course id with its clicked flag; both fields are read-only.
 */
package com.privovio.android_littleschoollibrary.entity

data class RootCourseState (val courseId: Int, val isClicked: Boolean)
