package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 試用會員窗analysis event所使用的參數
 *
 * @property from 從哪裡來（功能）
 */
@Parcelize
data class SampleMemberDialogAnalysisEventParameter(
    val from: String
): Parcelable
