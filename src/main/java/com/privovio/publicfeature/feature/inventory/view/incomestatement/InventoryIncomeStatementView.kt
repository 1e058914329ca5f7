/*
 * Renders an inventory income-statement screen. InventoryIncomeStatementView gets a view model
 * from Koin, collects its state with lifecycle awareness and hands that state plus callbacks to
 * the stateless InventoryIncomeStatementBox. The box stacks a statistic board above a sortable
 * table and draws a gesture-course overlay while the state asks for it. Chart-type, info-type,
 * sort and dismissal actions go back to the view model, while row clicks and table presses go to
 * the caller. Resume and pause effects log a view event and tell the view model whether the screen
 * is active.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvIntraProfitViewed
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.composable.InventoryIncomeStatisticBoard
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementParam
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartInfoType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.feature.inventory.view.incomestatement.table.InventoryIncomeStatementTable
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * isFeeSettingsEnabled, initialSortStrategy and gestureCourseEnabled are read only inside the
 * default viewModel expression, so they have no effect when a caller supplies its own viewModel.
 */
@Composable
fun InventoryIncomeStatementView(
  onItemClick: (data: List<InventoryIncomeStatement>, itemData: InventoryIncomeStatement) -> Unit,
  modifier: Modifier = Modifier,
  isFeeSettingsEnabled: Boolean = false,
  initialSortStrategy: InventorySortStrategy = InventorySortStrategy.ChangeRatioDescend,
  gestureCourseEnabled: Boolean = false,
  onContentListPress: (Boolean) -> Unit = {},
  viewModel: InventoryIncomeStatementViewModel = koinViewModel {
    // The three settings travel together as one parameter object for the view model's Koin
    // definition.
    parametersOf(
      InventoryIncomeStatementParam(isFeeSettingsEnabled, initialSortStrategy, gestureCourseEnabled)
    )
  },
) {
  // Each new state value recomposes the box below, and collection pauses while the lifecycle is
  // below its active state.
  val uiState by viewModel.state.collectAsStateWithLifecycle()
  InventoryIncomeStatementBox(
    uiState = uiState,
    onShowChartChange = { inventoryShowChartType ->
      viewModel.setInventoryShowChartType(inventoryShowChartType)
    },
    onColumnClick = { header ->
      viewModel.toggleSortStrategy(header)
    },
    onItemClick = onItemClick,
    onGestureCourseClick = {
      viewModel.dismissGestureCourse()
    },
    onContentListPress = onContentListPress,
    onInfoTypeChange = { inventoryShowChartInfoType ->
      viewModel.setInventoryShowChartInfoType(inventoryShowChartInfoType)
    },
    modifier = modifier,
  )
  // The event is logged on every resume, not just on first composition, so returning to the screen
  // logs it again. The pause block is empty because there is nothing to undo.
  LifecycleResumeEffect(Unit) {
    analyticsAdapter.logInvIntraProfitViewed()
    onPauseOrDispose { }
  }
  // The flag becomes true on each resume and false on pause or when leaving composition, so the
  // view model sees the screen as inactive while it is in the background. The Unit key keeps
  // recomposition from restarting the effect.
  LifecycleResumeEffect(Unit) {
    viewModel.setIsViewActive(true)
    onPauseOrDispose {
      viewModel.setIsViewActive(false)
    }
  }
}

/**
 * Holds no state of its own and shows only what uiState carries, so it can be driven with a fixed
 * state.
 */
@Composable
internal fun InventoryIncomeStatementBox(
  uiState: InventoryIncomeStatementUiState,
  onShowChartChange: (InventoryShowChartType) -> Unit,
  onColumnClick: (InventoryIncomeStatementColumn) -> Unit,
  onItemClick: (data: List<InventoryIncomeStatement>, itemData: InventoryIncomeStatement) -> Unit,
  onGestureCourseClick: () -> Unit,
  onContentListPress: (Boolean) -> Unit,
  onInfoTypeChange: (InventoryShowChartInfoType) -> Unit,
  modifier: Modifier,
) {
  // Remembered so the same source survives recomposition. Passing a null indication means the
  // intercepting click shows no ripple.
  val interactionSource = remember { MutableInteractionSource() }
  Box(
    modifier = modifier
      //攔截點擊，避免穿透到底下的元件
      .clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = {},
      ),
  ) {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(LocalExtensionColorScheme.current.surfaceBackground1),
    ) {
      // The board reads chart type and info type from state and reports changes only through the
      // two callbacks, so it updates only after the view model emits new state.
      InventoryIncomeStatisticBoard(
        uiState.statistic,
        uiState.incomeChanges,
        uiState.inventoryShowChartType,
        uiState.inventoryShowChartInfoType,
        onShowChartChange,
        onInfoTypeChange,
        Modifier.fillMaxWidth()
      )
      // The table shows content in the order given by the sort strategy. Header clicks toggle that
      // strategy in the view model.
      InventoryIncomeStatementTable(
        uiState.workingState,
        uiState.inventorySortStrategy,
        uiState.content,
        onColumnClick,
        onItemClick,
        Modifier
          .fillMaxWidth()
          .pointerInput(Unit) {
            // Reading events in the Initial pass sees them before the table's children. Because
            // nothing is consumed, scrolling and row clicks still work.
            awaitPointerEventScope {
              // Holds the last state reported to onContentListPress, so only changes are reported.
              var isScrolling = false // 追蹤按壓狀態
              while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // Any pressed pointer counts. With two fingers, true is reported when the first
                // touches and false only after both lift.
                val isFingerDown = event.changes.any { it.pressed }
                // A finger moving while already down matches neither branch, so no repeated
                // callbacks fire during a drag.
                if (isFingerDown && !isScrolling) {
                  onContentListPress(true) // 手指按下
                  isScrolling = true
                } else if (!isFingerDown && isScrolling) {
                  onContentListPress(false) // 手指離開
                  isScrolling = false
                }
              }
            }
          }
      )
    }
    // Declared after the Column, so it draws on top of the board and table. It fills the box until
    // dismissed.
    if (uiState.showGestureCourse) {
      GestureCourse(
        onClick = onGestureCourseClick,
        modifier = Modifier
          .fillMaxSize()
      )
    }
  }
}

@Composable
fun GestureCourse(
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // A tap anywhere on the overlay invokes onClick. Inside the box, that dismisses the course.
  Column(
    modifier = modifier.clickable(onClick = onClick)
  ) {
    // The half-transparent color shades the bands above and below the hint row, leaving the row
    // itself unshaded.
    val overlayColor = LocalExtensionColorScheme.current.buttonPlan.copy(alpha = 0.5f)
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(130.dp)
        .background(overlayColor)
    )
    // The fixed 200dp row pushes the hint text and image to the end edge. The text is offset 100dp
    // from the top and the image 50dp.
    Row(
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.End,
      modifier = Modifier
        .fillMaxWidth()
        .height(200.dp)
    ) {
      Text(
        text = stringResource(id = R.string.public_feature_feature_inventory_horizontal_scroll_course_hint),
        fontSize = 20.textDp,
        color = LocalExtensionColorScheme.current.borderPrimary,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
          .padding(top = 100.dp)
          .background(
            LocalExtensionColorScheme.current.surfaceTheme1,
            RoundedCornerShape(12.dp)
          )
          .padding(8.dp),
      )
      Spacer(modifier = Modifier.width(8.dp))
      Image(
        painter = painterResource(id = R.drawable.public_feature_feature_inventory_horizontal_scroll),
        contentDescription = null,
        modifier = Modifier
          .padding(top = 50.dp)
      )
    }
    // weight(1f) takes all height left after the 130dp and 200dp bands. This relies on the bounded
    // height that fillMaxSize gives it in the box.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .background(overlayColor)
    )
  }
}

@Composable
private fun Preview() {
  PublicFeatureTheme(
    themeType = ThemeType.ChipK
  ) {

  }
}
