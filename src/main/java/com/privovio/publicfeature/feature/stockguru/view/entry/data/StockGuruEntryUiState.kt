/*
 * Holds the stock guru entry view's state in one immutable data class, so each change means a copy
 * with new field values.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode.StockGuruEntryEditMode
import com.privovio.publicfeature.feature.stockguru.view.entry.data.param.StockGuruEntryLayoutType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState

/**
 * With no arguments it starts as no entry type, fixed layout, closed visibility, a default edit
 * mode and a loading working state.
 */
data class StockGuruEntryUiState(
    val entryType: StockGuruEntryType = StockGuruEntryType.None,
    val layoutType: StockGuruEntryLayoutType = StockGuruEntryLayoutType.Fixed,
    val visibilityState: StockGuruEntryVisibilityState = StockGuruEntryVisibilityState.Close,
    val editMode: StockGuruEntryEditMode = StockGuruEntryEditMode(),
    val workingState: WorkingState = WorkingState.Loading
)
