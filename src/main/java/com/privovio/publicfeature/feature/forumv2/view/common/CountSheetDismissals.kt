package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ModalBottomSheetValue
import kotlin.jvm.internal.Ref

/**
 * showCount is a shared Ref, so its count carries over from one call to the next.
 */
suspend fun countSheetDismissals(
    pair: Pair<ModalBottomSheetValue, ModalBottomSheetValue>,
    showCount: Ref.IntRef,
    onCancel: () -> Unit
) {
    val (preValue, currentValue) = pair

    when (preValue) {
        // İlk kez açılınca showCount arttırılıyor.
        ModalBottomSheetValue.Expanded, ModalBottomSheetValue.HalfExpanded -> {
            showCount.element++
        }

        ModalBottomSheetValue.Hidden -> {
            // Bottom Sheet içinde expand yapılası durumunda hidden state gelmesini engellemek için önceki state'i de kullanıyoruz.
            if (showCount.element > 0 && preValue == currentValue) {
                // For example, a pair (Expanded, Hidden) raises showCount to 1, and a later
                // (Hidden, Hidden) calls onCancel.
                onCancel()
            }
        }
    }
}
