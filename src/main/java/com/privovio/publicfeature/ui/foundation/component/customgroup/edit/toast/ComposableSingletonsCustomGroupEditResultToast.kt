/*
 * Holds six reusable composable lambdas, each rendering CustomGroupEditResultToast with one
 * CustomGroupEditToastType variant and an onDismiss that does nothing, so dismissing changes no
 * state.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * A single shared instance, so every caller reads the same lambda objects; each field is an
 * internal var and can be reassigned within the module.
 */
object ComposableSingletonsCustomGroupEditResultToast {
    internal var lambda894014714: @Composable () -> Unit = {
        CustomGroupEditResultToast(
            type = CustomGroupEditToastType.AddedToMultipleGroups,
            onDismiss = {}
        )
    }

    /**
     * The single-group variants (added, already-in, removed) all pass the same fixed group name,
     * so only the type differs between them.
     */
    internal var lambda728274105: @Composable () -> Unit = {
        CustomGroupEditResultToast(
            type = CustomGroupEditToastType.AddedToSingleGroup(
                groupName = "我的自選股"
            ),
            onDismiss = {}
        )
    }

    internal var lambda2100852895: @Composable () -> Unit = {
        CustomGroupEditResultToast(
            type = CustomGroupEditToastType.AlreadyInGroup(
                groupName = "我的自選股"
            ),
            onDismiss = {}
        )
    }

    internal var lambda208895178: @Composable () -> Unit = {
        CustomGroupEditResultToast(
            type = CustomGroupEditToastType.RemovedFromSingleGroup(
                groupName = "我的自選股"
            ),
            onDismiss = {}
        )
    }

    internal var lambda1451399351: @Composable () -> Unit = {
        CustomGroupEditResultToast(
            type = CustomGroupEditToastType.RemovedFromMultipleGroups,
            onDismiss = {}
        )
    }

    /**
     * Mixed, like the multiple-group variants, takes no group name.
     */
    internal var lambda1643532406: @Composable () -> Unit = {
        CustomGroupEditResultToast(
            type = CustomGroupEditToastType.Mixed,
            onDismiss = {}
        )
    }

}
