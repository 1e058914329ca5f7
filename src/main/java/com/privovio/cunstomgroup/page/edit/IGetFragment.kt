package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

/**
 * Provide fragment and its tag
 */
internal interface IGetFragment {
    /**
     * Create fragment base on custom group id
     * @param argument EditCustomGroupFragmentArgument
     */
    fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment

    /**
     * All Page Tag
     */
    val tag: String
}
