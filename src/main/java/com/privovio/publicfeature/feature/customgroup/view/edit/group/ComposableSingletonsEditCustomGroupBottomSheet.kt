/*
 * Supplies ready-made composable lambdas for the edit custom group bottom sheet: two row contents
 * (an add icon with its label, and a delete label), an edit icon, and four EditCustomGroupPanel
 * renderings fed with a filled list, an empty list, a loading state and an error state. Each
 * lambda is built once by composableLambdaInstance under its own fixed key and follows the same
 * steps: ask the composer whether to run, bracket the body with trace events when tracing, emit
 * the UI, or otherwise skip the group. Nothing mutable is shared between them.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0

// Shared button contents and preview panels of the edit custom group bottom sheet.
internal object `ComposableSingletons$EditCustomGroupBottomSheetKt` {
  /**
   * Row content whose RowScope receiver is accepted but unused. The body runs unless changed
   * masked with 0b0001_0001 equals exactly 0b0001_0000. For example, changed = 0b0001_0000 skips,
   * while 0b0001_0001 or 0 runs. The trailing cast keeps the declared Function3 type.
   */
  internal val `lambda$-878725961`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-878725961, false) { _: RowScope, composer: Composer, changed: Int ->
    if (composer.shouldExecute(changed and 0b0001_0001 != 0b0001_0000, changed and 1)) {
      // Tracing is opt-in. The end call below re-checks isTraceInProgress rather than remembering
      // this result.
      if (isTraceInProgress()) {
        // The first argument repeats the lambda's own key. The label ending in a file position
        // identifies this body in a trace.
        traceEventStart(
            -878725961, changed, -1,
            "com.privovio.publicfeature.feature.customgroup.view.edit.group.ComposableSingletons\$EditCustomGroupBottomSheetKt.lambda\$-878725961.<anonymous> (EditCustomGroupBottomSheet.kt:262)")
      }
      // A null contentDescription leaves the icon unannounced, so the label beside it carries the
      // meaning.
      Icon(imageVector = Icons.Default.Add, contentDescription = null,
          modifier = Modifier.size(20.dp))
      // Icon (20.dp) plus this gap (4.dp) puts 24.dp of fixed width before the label starts.
      Spacer(modifier = Modifier.width(4.dp))
      // lineHeight in em scales with the font size: 1.4 × 16 gives 22.4 in the same unit as
      // fontSize.
      Text(text = stringResource(
          R.string.public_feature_feature_custom_group_edit_bottom_sheet_add),
          fontSize = 16.textDp, fontWeight = FontWeight.Medium, lineHeight = 1.4.em)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping the group keeps whatever this lambda emitted in the previous composition instead
      // of rebuilding it.
      composer.skipToGroupEnd()
    }
  } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Edit icon content with no parameters besides the composer. The body runs unless changed masked
   * with 0b0011 equals 0b0010. For example, changed = 2 skips, while 3 or 0 runs.
   */
  internal val `lambda$-1889643293`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1889643293,
      false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            -1889643293, changed, -1,
            "com.privovio.publicfeature.feature.customgroup.view.edit.group.ComposableSingletons\$EditCustomGroupBottomSheetKt.lambda\$-1889643293.<anonymous> (EditCustomGroupBottomSheet.kt:405)")
      }
      // Drawn from a drawable resource at a fixed 24.dp and tinted with a fixed grey, so it
      // ignores any surrounding content color.
      Icon(painter = painterResource(id = R.drawable.public_feature_feature_custom_group_ic_edit),
          contentDescription = null, modifier = Modifier.size(24.dp),
          tint = ColorFFC0C0C0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Delete label used as row content with no icon. It uses the same skip test as the add content
   * above.
   */
  internal val `lambda$1749628167`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1749628167, false) { _: RowScope, composer: Composer, changed: Int ->
    if (composer.shouldExecute(changed and 0b0001_0001 != 0b0001_0000, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            1749628167, changed, -1,
            "com.privovio.publicfeature.feature.customgroup.view.edit.group.ComposableSingletons\$EditCustomGroupBottomSheetKt.lambda\$1749628167.<anonymous> (EditCustomGroupBottomSheet.kt:481)")
      }
      // Same size and weight as the add label but a tighter lineHeight: 1.2 × 16 = 19.2 versus
      // 22.4.
      Text(text = stringResource(
          R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete),
          fontSize = 16.textDp, fontWeight = FontWeight.Medium, lineHeight = 1.2.em)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Panel with a populated list, for checking how rows lay out when names of different lengths
   * appear together.
   */
  internal val `lambda$-1349419465`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1349419465,
      false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            -1349419465, changed, -1,
            "com.privovio.publicfeature.feature.customgroup.view.edit.group.ComposableSingletons\$EditCustomGroupBottomSheetKt.lambda\$-1349419465.<anonymous> (EditCustomGroupBottomSheet.kt:654)")
      }
      // Only ids 1 and 3 have canBeRemove = true, so removable and fixed rows both appear.
      // removeButtonVisible is false, so the panel is shown with that button hidden.
      val dummyData = EditCustomGroupUiState(
          group = listOf(
              EditCustomGroupItem(id = "1", groupName = "自選股清單 1", canBeRemove = true),
              EditCustomGroupItem(id = "2", groupName = "自選股清單 2", canBeRemove = false),
              EditCustomGroupItem(id = "3", groupName = "自選股清單 3", canBeRemove = true),
              EditCustomGroupItem(id = "4", groupName = "自選股清單 4", canBeRemove = false),
              EditCustomGroupItem(id = "5", groupName = "我看像塊綠豆糕", canBeRemove = false),
              EditCustomGroupItem(id = "6", groupName = "九月必漲股", canBeRemove = false),
              EditCustomGroupItem(id = "7", groupName = "權證小哥股票清單", canBeRemove = false),
              EditCustomGroupItem(id = "8", groupName = "測試測試測試", canBeRemove = false),
          ), removeButtonVisible = false,
          workingState = WorkingState.Loaded)
      // The empty handleAction and getGroupName lambdas make every interaction a no-op.
      // rememberLazyListState keeps the scroll position across recompositions of this lambda.
      EditCustomGroupPanel(uiState = dummyData,
          listState = rememberLazyListState(),
          handleAction = {  },
          getGroupName = {  },
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight()
              .background(
                  ColorFF333333,
                  RoundedCornerShape(topStart = 16.dp,
                      topEnd = 16.dp))
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Panel with zero groups in the Loaded state, showing what the sheet renders when the list is
   * empty rather than still loading.
   */
  internal val `lambda$469395277`: Function2<Composer, Int, Unit> = composableLambdaInstance(469395277,
      false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            469395277, changed, -1,
            "com.privovio.publicfeature.feature.customgroup.view.edit.group.ComposableSingletons\$EditCustomGroupBottomSheetKt.lambda\$469395277.<anonymous> (EditCustomGroupBottomSheet.kt:720)")
      }
      // Only group and workingState are passed. Every other field takes the default declared on
      // EditCustomGroupUiState.
      val dummyData = EditCustomGroupUiState(
          group = emptyList(),
          workingState = WorkingState.Loaded
      )
      EditCustomGroupPanel(uiState = dummyData,
          listState = rememberLazyListState(),
          handleAction = {  },
          getGroupName = {  },
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight()
              .background(
                  ColorFF333333,
                  RoundedCornerShape(topStart = 16.dp,
                      topEnd = 16.dp))
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Panel in the Loading state, with no groups passed.
   */
  internal val `lambda$-1347498114`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1347498114,
      false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            -1347498114, changed, -1,
            "com.privovio.publicfeature.feature.customgroup.view.edit.group.ComposableSingletons\$EditCustomGroupBottomSheetKt.lambda\$-1347498114.<anonymous> (EditCustomGroupBottomSheet.kt:744)")
      }
      // Only workingState is set, so the group list comes from the constructor default.
      val dummyData = EditCustomGroupUiState(workingState = WorkingState.Loading)
      EditCustomGroupPanel(uiState = dummyData,
          listState = rememberLazyListState(),
          handleAction = {  },
          getGroupName = {  },
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight()
              .background(
                  ColorFF333333,
                  RoundedCornerShape(topStart = 16.dp,
                      topEnd = 16.dp))
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Panel in the Error state, with the same modifier chain as the other three. The four panels
   * therefore differ only in uiState.
   */
  internal val `lambda$-964801550`: Function2<Composer, Int, Unit> = composableLambdaInstance(-964801550,
      false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            -964801550, changed, -1,
            "com.privovio.publicfeature.feature.customgroup.view.edit.group.ComposableSingletons\$EditCustomGroupBottomSheetKt.lambda\$-964801550.<anonymous> (EditCustomGroupBottomSheet.kt:765)")
      }
      // Wraps a bare RuntimeException with no message, so nothing exception-specific is available
      // to display.
      val dummyData = EditCustomGroupUiState(workingState = WorkingState.Error(RuntimeException()))
      EditCustomGroupPanel(uiState = dummyData,
          listState = rememberLazyListState(),
          handleAction = {  },
          getGroupName = {  },
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight()
              .background(
                  ColorFF333333,
                  RoundedCornerShape(topStart = 16.dp,
                      topEnd = 16.dp))
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // As in every lambda here, a skipped run leaves the previously emitted panel in place.
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
