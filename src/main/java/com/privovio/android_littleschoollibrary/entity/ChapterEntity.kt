package com.privovio.android_littleschoollibrary.entity

/**
 * One chapter of the learning map: its id (a MapGroup's chapterId) and the title shown above it.
 */
data class ChapterEntity(val areaId: Int, val areaName: String?)
