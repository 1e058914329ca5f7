package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

/**
 * The modes differ in when changes are saved; only the deferred ones name a group selected at the
 * start.
 */
sealed class SaveToCustomGroupMode {
    /** Changes are applied later; starts with [preSelectedGroupId] selected. */
    data class Deferred(val preSelectedGroupId: String) : SaveToCustomGroupMode()

    /** Like [Deferred], but restores an earlier selection from [previousSelectedGroupIds]. */
    data class DeferredEdit(
        val preSelectedGroupId: String,
        val previousSelectedGroupIds: List<String>,
    ) : SaveToCustomGroupMode()

    /** Each change is saved right away. */
    data object Immediate : SaveToCustomGroupMode()
}
