package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

// Pairs two sheet values, e.g. when combining sheet state flows.
@ExperimentalMaterialApi
internal fun ForumMoreBottomSheetLayoutSheetValues():
        suspend (ModalBottomSheetValue, ModalBottomSheetValue) -> Pair<ModalBottomSheetValue, ModalBottomSheetValue> =
    { value, target ->
        value to target
    }
