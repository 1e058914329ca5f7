/*
 * Shows an inventory date as a tappable yyyy/MM/dd label and lets the user change it through a
 * Material 3 date picker dialog. Tapping the label sets openDateModal, which brings
 * InventoryEditDateDatePickerDialog into composition. Confirming hands back the picker's UTC-based
 * millis, which are rebuilt into a local-midnight Calendar for onDateEdited. Every way of closing
 * the dialog clears the flag. The label always shows the caller's date, so a new pick appears only
 * once the caller passes it back in, and its colour tells whether that date still matches the
 * first one this composable was given.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.isSameDay

import java.util.Calendar
import java.util.TimeZone

/** 日期格式 */
const val INVENTORY_EDIT_DATE_FORMAT = "yyyy/MM/dd"

/** 日期字體大小 */
val INVENTORY_EDIT_DATE_FONT_SIZE = 16.sp

/** 日期 line height */
val INVENTORY_EDIT_DATE_LINE_HEIGHT = 1.2.em

/**
 * 編輯開始日期
 *
 * @param date 日期
 * @param onDateEdited 日期被編輯時的 callback
 * @param modifier Modifier
 */
@Composable
fun InventoryEditDate(
    date: Calendar,
    onDateEdited: (Calendar) -> Unit,
    modifier: Modifier = Modifier
) {
    // Decides whether the picker dialog is in composition; a label tap sets it and every close
    // path clears it through onDismiss.
    val openDateModal = remember {
        mutableStateOf(false)
    }

    // An unkeyed remember keeps the first date this composable received, so this acts as the
    // baseline for the colour below even after the caller passes newer dates.
    val selectedDate = remember {
        mutableStateOf(date)
    }

    // Keyed on both dates so a grey set after an empty confirm lasts until the caller passes a
    // different date. White while the shown date is on the same day as the baseline, ColorFFFFD7B2
    // once it differs.
    val textColor =
        remember(selectedDate.value, date) {
            // Wrapped in mutable state so the empty-confirm branch can override it. Example: with
            // baseline day A, if the caller passes day B the label turns ColorFFFFD7B2, and
            // passing A again turns it white.
            mutableStateOf(
                if (
                    date.isSameDay(selectedDate.value)
                ) {
                    Color.White
                } else {
                    ColorFFFFD7B2
                }
            )
        }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Formats the caller's date rather than the baseline, so the label shows what the caller
        // currently holds, not the last pick.
        Text(
            text = date.time.formatToString(transformFormat = INVENTORY_EDIT_DATE_FORMAT),
            modifier = Modifier
                .clip(RoundedCornerShape(size = 4.dp))
                .background(color = ColorFF333333)
                .clickable { openDateModal.value = true }
                .padding(
                    horizontal = 4.dp,
                    vertical = 6.dp
                ),
            color = textColor.value,
            fontSize = INVENTORY_EDIT_DATE_FONT_SIZE,
            textAlign = TextAlign.Center,
            lineHeight = INVENTORY_EDIT_DATE_LINE_HEIGHT,
            maxLines = 1,
        )
    }

    if (openDateModal.value) {
        // Gets the caller's current date, so each reopening starts on it rather than on the
        // previous pick.
        InventoryEditDateDatePickerDialog(
            initialSelectedDate = date,
            onDateSelected = {
                if (it != null) {
                    // A fresh Calendar is built on the picked day, so the caller's date instance
                    // is not mutated. The picker gives that day's UTC midnight.
                    onDateEdited(
                        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                            // The millis are the picked day's UTC midnight. At UTC−5 they would
                            // read locally as 19:00 on the previous day, so sameDayIn copies the
                            // UTC year, month and day to local midnight instead.
                            timeInMillis = it
                        }.sameDayIn(TimeZone.getDefault())
                    )
                } else {
                    // Reached when nothing is selected at confirm. It greys the label without
                    // calling onDateEdited.
                    textColor.value = ColorFF999999
                }
            },
            onDismiss = { openDateModal.value = false }
        )
    }
}

/** The same calendar day as this one, at its midnight in [zone]. */
private fun Calendar.sameDayIn(zone: TimeZone): Calendar = Calendar.getInstance(zone).also {
    // Calendar.getInstance starts at the current instant, and clear() zeroes every field, so the
    // result is exactly midnight in zone rather than keeping the present time of day.
    it.clear()
    // The fields are read from the receiver in its own zone, so the calendar day survives even
    // when the two zones put that instant on different days. MONTH is zero-based on both sides, so
    // it copies over unchanged.
    it.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
}

/**
 * 日期選取器
 *
 * @param initialSelectedDate 預設日期
 * @param onDateSelected 選取日期時的 callback
 * @param onDismiss dismiss 時的 callback
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InventoryEditDateDatePickerDialog(
    initialSelectedDate: Calendar,
    onDateSelected: (Long?) -> Unit,
    onDismiss: () -> Unit
) {
    // Read only when the dialog enters composition. Later changes to initialSelectedDate do not
    // move the picker while it is open.
    // The picker counts days in UTC, so the local day goes in as that day's UTC midnight.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialSelectedDate.sameDayIn(TimeZone.getTimeZone("UTC")).timeInMillis,
    )

    // Confirm reports the selection before calling onDismiss, so onDateSelected runs while
    // openDateModal is still true.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onDateSelected(datePickerState.selectedDateMillis)
                    onDismiss()
                }
            ) {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_inventory_confirm),
                    color = ColorFFFF7800
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel only closes the dialog, and nothing is passed to onDateSelected.
                Text(
                    text = stringResource(id = R.string.public_feature_feature_inventory_cancel),
                    color = ColorFFFF7800
                )
            }
        },
        colors = DatePickerDefaults.colors(
            containerColor = ColorFF252525,
        )
    ) {
        // Uses the dialog's container colour so the picker blends into it, with white text and
        // ColorFFFF7800 marking the selected day, the selected year and today.
        DatePicker(
            state = datePickerState,
            colors = DatePickerDefaults.colors(
                containerColor = ColorFF252525,
                titleContentColor = Color.White,
                headlineContentColor = Color.White,
                weekdayContentColor = Color.White,
                navigationContentColor = Color.White,
                yearContentColor = Color.White,
                currentYearContentColor = Color.White,
                selectedYearContentColor = Color.White,
                selectedYearContainerColor = ColorFFFF7800,
                dayContentColor = Color.White,
                selectedDayContentColor = Color.White,
                selectedDayContainerColor = ColorFFFF7800,
                todayContentColor = Color.White,
                todayDateBorderColor = ColorFFFF7800,
                dateTextFieldColors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = ColorFF252525,
                    unfocusedContainerColor = ColorFF252525,
                    cursorColor = ColorFFFF7800,
                    focusedBorderColor = Color.White,
                    unfocusedBorderColor = Color.White,
                    focusedLabelColor = Color.White,
                    unfocusedLabelColor = Color.White,
                )
            )
        )
    }
}

/**
 * Previews the dialog alone, opened on today, with callbacks that do nothing.
 */
@Preview
@Composable
private fun InventoryEditDateDatePickerModalPreview() {
    PublicFeatureTheme {
        InventoryEditDateDatePickerDialog(
            initialSelectedDate = Calendar.getInstance(),
            onDateSelected = {},
            onDismiss = {},
        )
    }
}

/**
 * Previews the label with today's date, which matches its own baseline and so renders white.
 */
@Preview
@Composable
private fun InventoryEditDatePreview() {
    PublicFeatureTheme {
        InventoryEditDate(
            date = Calendar.getInstance(),
            onDateEdited = {}
        )
    }
}
