/*
 * Lists the row states of the group editor, each naming the layout its row inflates, and
 * EditGroupAdapter uses that id as the row's view type. Only Normal uses the plain holder layout.
 * The other four states share the edit layout, so rows in those states share one view type and one
 * holder pool.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import com.privovio.integration.R

sealed class EditGroupStatus : IGetEditGroupViewType {
    object Normal : EditGroupStatus() {
        override fun getViewResource(): Int = R.layout.layout_edit_group_holder
    }

    object Edit : EditGroupStatus() {
        override fun getViewResource(): Int = R.layout.layout_edit_group_edit_holder
    }

    object Editing : EditGroupStatus() {
        override fun getViewResource(): Int = R.layout.layout_edit_group_edit_holder
    }

    object AddingGroup : EditGroupStatus() {
        override fun getViewResource(): Int = R.layout.layout_edit_group_edit_holder
    }

    object AddGroupOther : EditGroupStatus() {
        override fun getViewResource(): Int = R.layout.layout_edit_group_edit_holder
    }
}
