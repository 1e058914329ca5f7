/*
 * Parcelable result with two singleton cases, OpenAiChat and Idle, so it can be put into a Bundle.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal sealed class MaterialInfoResultAction : Parcelable {
    data object OpenAiChat : MaterialInfoResultAction()
    data object Idle: MaterialInfoResultAction()
}
