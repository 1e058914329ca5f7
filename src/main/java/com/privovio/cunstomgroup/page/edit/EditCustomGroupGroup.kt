/*
 * The second pager page's type, which returns the tag given by the caller and builds the
 * group-editing fragment.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

/**
 * 由 [EditCustomGroupViewPageAdapter] 控制 [EditCustomGroupFragment] 內的 ViewPage 滑到第二頁, 也就是由螢幕右邊往水平中滑動
 */
class EditCustomGroupGroup(
    private val fragmentTag: String
) : EditCustomGroupFragmentType() {
    override val tag: String
        get() = fragmentTag

    override fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment {
        // Only an EditGroupArgument supplies editViewStyle, so any other argument subtype gets an
        // empty plain Fragment instead.
        return if (argument is EditGroupArgument) {
            EditCustomGroupGroupFragment.newInstance(argument.editViewStyle)
        } else {
            Fragment()
        }
    }
}
