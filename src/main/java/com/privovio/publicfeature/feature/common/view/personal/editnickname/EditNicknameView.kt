/*
 * A Compose screen for editing the user's nickname, driven by the uiState of
 * EditNicknameViewModel. EditNicknameView collects that state and shows a top bar. Below the bar
 * it shows either a loading column or a single-line field whose edits go to updateNickname.
 * Tapping the done action checks the nickname for blank first and only then calls changeNickname.
 * A LaunchedEffect keyed on isModificationSuccess reports the outcome, leaves on success, and
 * calls resetModificationState. NickNameEditPageTopBar builds a five-slot bar whose height is read
 * from the theme's actionBarSize.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.component.common.FiveSlotBarBuilder
import com.privovio.publicfeature.ui.foundation.component.common.RotationImage
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EditNicknameView(
    goBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EditNicknameViewModel = koinViewModel(),
) {
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes in the background are picked up on return.
    val editState by viewModel.uiState.collectAsStateWithLifecycle()
    Column(
        modifier = modifier
            .background(color = LocalExtensionColorScheme.current.surfacePrimary)
            .fillMaxSize(),
    ) {
        val requester = remember {
            FocusRequester()
        }
        // Strings are resolved during composition because stringResource cannot be called inside
        // the non-composable click callback that shows the Toast.
        val nicknameCannotBeEmpty =
            stringResource(id = R.string.public_feature_feature_common_nickname_cannot_be_empty)
        val requestSent =
            stringResource(id = R.string.public_feature_feature_common_request_sent)

        // Done appears only when the nickname differs and no request is in flight, so it cannot be
        // tapped again while a change is pending.
        NickNameEditPageTopBar(
            title = stringResource(id = R.string.public_feature_feature_common_edit_nickname),
            doneText = stringResource(id = R.string.public_feature_feature_common_done),
            showDoneButton = editState.isNicknameChanged && !editState.isWaitingModification,
            confirmChange = {
                if (editState.isNicknameBlank) {
                    // A blank nickname is rejected here in the UI, and changeNickname is never
                    // called for it.
                    Toast.makeText(
                        context,
                        nicknameCannotBeEmpty,
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    viewModel.changeNickname()
                    // This toast only confirms that the request was sent. The real result is
                    // reported later by the effect keyed on isModificationSuccess.
                    Toast.makeText(
                        context,
                        requestSent,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            },
        ) {
            // The trailing lambda is the bar's goBack. The keyboard is hidden first so it does not
            // stay open after leaving the screen.
            localSoftwareKeyboardController?.hide()
            goBack()
        }
        // While waiting, the text field leaves composition entirely and a rotating image with a
        // loading label takes its place.
        if (editState.isWaitingModification) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                RotationImage()
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.public_feature_feature_common_loading),
                    fontSize = 20.sp,
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                )
            }
        } else {
            Spacer(modifier = Modifier.height(16.dp))
            NickNameTextField(
                requester = requester,
                value = editState.nicknameTextFieldValue,
                onValueChange = viewModel::updateNickname,
            )
            // Keyed on Unit, this runs each time the else branch enters composition, for example
            // again after waiting ends. It runs after the focusRequester modifier is attached, so
            // requestFocus has a target.
            LaunchedEffect(key1 = Unit) {
                requester.requestFocus()
            }
        }
    }
    // These are resolved here for the same reason as above: the effect block is not composable.
    val changeSuccess =
        stringResource(id = R.string.public_feature_feature_common_change_success)
    val changeFailed =
        stringResource(id = R.string.public_feature_feature_common_change_failed)
    // The effect restarts whenever isModificationSuccess changes, and null means there is no
    // result to report. On true it toasts, hides the keyboard and goes back. On false it only
    // toasts, so the user stays on the screen to retry. resetModificationState is called on both
    // paths after the outcome is shown.
    LaunchedEffect(
        key1 = editState.isModificationSuccess,
        block = {
            val isSuccess = editState.isModificationSuccess
            if (isSuccess != null) {
                if (isSuccess) {
                    Toast.makeText(context, changeSuccess, Toast.LENGTH_SHORT).show()
                    localSoftwareKeyboardController?.hide()
                    goBack()
                } else {
                    Toast.makeText(context, changeFailed, Toast.LENGTH_SHORT).show()
                }
                viewModel.resetModificationState()
            }
        },
    )
}

/**
 * A rounded 56dp box with a centered BasicTextField. It has no state of its own: the shown text is
 * always the value passed in.
 */
@Composable
private fun NickNameTextField(
    modifier: Modifier = Modifier,
    requester: FocusRequester,
    value: String,
    onValueChange: (String) -> Unit,
) {
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp)
            .background(
                color = LocalExtensionColorScheme.current.borderPrimary,
                shape = RoundedCornerShape(size = 8.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // This is a controlled field: typed text appears only after onValueChange updates the
        // caller's state and value comes back. singleLine keeps the nickname to one line.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .focusRequester(focusRequester = requester),
            textStyle = LocalTextStyle.current.copy(
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.sp
            ),
            singleLine = true,
        )
    }
}

/**
 * The default title and done text apply only when a caller omits them. EditNicknameView always
 * passes resource strings.
 */
@Composable
private fun NickNameEditPageTopBar(
    modifier: Modifier = Modifier,
    title: String = "修改暱稱",
    doneText: String = "完成",
    showDoneButton: Boolean = true,
    confirmChange: () -> Unit,
    goBack: () -> Unit,
) {
    val context = LocalContext.current
    val localDensity = LocalDensity.current
    // This reads actionBarSize from the current theme, falling back to 56dp in pixels if the
    // attribute is absent, then converts the pixels back to dp. For example, 112px at density 2.0
    // gives 56dp. The TypedArray is recycled after the value is read. The result is remembered per
    // context.
    val toolbarHeight = remember(context) {
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val height = attrs.getDimension(0, with(localDensity) {
            56.dp.toPx()
        })
        with(localDensity) {
            height.toDp()
        }.also {
            attrs.recycle()
        }
    }

    val barModifier = modifier
        .fillMaxWidth()
        .height(toolbarHeight)
        .background(color = LocalExtensionColorScheme.current.surfaceBackground1)

    // Only leftFirst, center and rightFirst are assigned here. leftSecond and rightSecond keep
    // whatever the builder holds and are still invoked below.
    val element = FiveSlotBarBuilder().also {
        it.leftFirst = {
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // The back button runs goBack directly. EditNicknameView passes a lambda that
                // hides the keyboard first.
                IconButton(
                    onClick = goBack,
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back button",
                            tint = LocalExtensionColorScheme.current.textAndIconPrimary,
                        )
                    },
                )
            }
        }
        it.center = {
            Text(
                text = title,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 18.sp,
            )
        }
        it.rightFirst = {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When done is hidden, the 8dp spacer still keeps the right slot's end gap.
                if (showDoneButton) {
                    Text(
                        text = doneText,
                        modifier = Modifier
                            .clickable(onClick = confirmChange),
                        color = LocalExtensionColorScheme.current.textAndIconTheme1,
                        fontSize = 14.sp,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
    // The three groups overlay one Box. The title is centered on the full bar width, regardless of
    // how wide the side groups are.
    Box(
        modifier = barModifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // Left group order is leftFirst then leftSecond, with 8dp start padding on the outer slot.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.padding(start = 8.dp),
            ) {
                element.leftFirst()
            }
            Box {
                element.leftSecond()
            }
        }
        Box(
            modifier = Modifier.align(Alignment.Center),
        ) {
            element.center()
        }
        // The right group mirrors the left: rightSecond sits inward and rightFirst is outermost,
        // with 8dp end padding.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                element.rightSecond()
            }
            Box(
                modifier = Modifier.padding(end = 8.dp),
            ) {
                element.rightFirst()
            }
        }
    }
}
