package com.privovio.community.page.course

import androidx.lifecycle.ViewModel
import com.privovio.community.utils.CommunitySharedPreferences

/**
 * The community's course page: the address of its courses that the host app set.
 */
class CourseViewModel(private val sharedPreferences: CommunitySharedPreferences) : ViewModel() {
    val courseUrl: String
        get() = sharedPreferences.course
}
