/*
 * Holds one course's display details; every field has a default, so CourseInfo() needs no
 * arguments.
 */
package com.privovio.android_littleschoollibrary.entity

data class CourseInfo(
        val rootId: Int = -1,
        val title: String = "",
        val authorName: String = "",
        val totalViewCount: Int = -1,
        val description: String = "",
        val domainName: String = "",
        val authorURL: String = "")
