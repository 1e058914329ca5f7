/*
 * Parcelable sealed set of modes for opening the custom group edit screen, so the chosen mode can
 * travel in a Bundle.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class EditCustomGroupInitialAction : Parcelable {
    @Parcelize
    data object Default : EditCustomGroupInitialAction()

    @Parcelize
    data object ImageRecognition : EditCustomGroupInitialAction()

    @Parcelize
    data object EditGroup : EditCustomGroupInitialAction()

    /**
     * Search is the only mode with a payload, the group name.
     */
    @Parcelize
    data class Search(
        val groupName: String
    ) : EditCustomGroupInitialAction()
}
