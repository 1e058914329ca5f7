/*
 * Compose screen for editing an existing forum article. It seeds the title, content and image list
 * from the article, or takes the images from updateImage when that is non-null, and keeps them as
 * local state while the user edits. On publish it passes the edited fields and a merged media list
 * to viewModel.update. It then watches viewModel.updateEvent to show a progress overlay while the
 * state is Publishing and to react when the result arrives. The close button and system back both
 * end in BackHandler, which uses isArticleMutate to choose between a confirmation dialog and
 * leaving at once.
 */
package com.privovio.publicfeature.feature.club.view.club.articleeditpage

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.view.club.articleeditpage.data.ForumArticleEditPageDisplayText
import com.privovio.publicfeature.feature.club.view.club.articleeditpage.data.rememberForumArticleEditPageDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.cachePickImage
import com.privovio.publicfeature.feature.club.view.club.common.funandext.clearPickImageCache
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import com.privovio.publicfeature.feature.club.view.club.common.result.ShowMessageWhenHappen
import com.privovio.publicfeature.feature.club.view.club.common.ui.EditorTopBar
import com.privovio.publicfeature.feature.club.view.club.common.ui.OverlayLayout
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumPostEditExitConfirmDialog
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.ForumPostEditor
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.StateStockTags
import com.privovio.publicfeature.ui.foundation.component.common.RotationImage
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.utils.loadImage
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ForumArticleEditPage(
    modifier: Modifier = Modifier,
    displayText: ForumArticleEditPageDisplayText = rememberForumArticleEditPageDisplayText(),
    submittingTextColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    doneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    doneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    disabledDoneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    disabledDoneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    placeHolderColor: Color = ColorFFE4E6EA,
    addImageButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    addImageButtonBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    communityRuleButtonTitleColor: Color = ColorFFE4E6EA,
    cancelButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    confirmButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    confirmButtonBackgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    article: ForumNormalArticle,
    updateImage: List<Uri>? = null,
    onImageEdit: (List<Uri>, Int) -> Unit,
    onUpdated: () -> Unit,
    goBack: () -> Unit,
    viewModel: ForumArticleEditPageViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Saved across recreation through TextFieldValue.Saver, with the cursor placed at the end of
    // the existing title; for a title "Hello" the selection starts as TextRange(5). The content
    // state below is seeded the same way.
    var titleState by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(text = article.title, selection = TextRange(article.title.length)))
    }
    var contentState by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(text = article.content, selection = TextRange(article.content.length)))
    }
    // Holds the article's stock tags for display only; the add and remove callbacks further down
    // show a toast and never change this list.
    val tags = remember { StateStockTags(article.stockTags) }
    // Baseline for change detection: only IMAGE media are kept, parsed into Uris in the article's
    // order, and other media types are dropped here. The list is recomputed when article changes.
    val mediaUris = remember(article) {
        article.media.mapNotNull {
            when (it.contentType) {
                ForumMediaType.IMAGE -> Uri.parse(it.url)
                else -> null
            }
        }
    }

    // Observable list that the editor displays through appendImageUriList and that the picker
    // appends to. Because remember has no key, a later change to updateImage does not reset it. If
    // updateImage differs from mediaUris, the page counts as changed from the start.
    val imageUris = remember {
        mutableStateListOf(*(updateImage ?: mediaUris).toTypedArray())
    }
    // The picker returns null when the user cancels, and nothing is added then. cachePickImage can
    // also yield null, which likewise leaves imageUris untouched.
    val pickMediaLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            uri?.run {
                context.cachePickImage(this)?.let {
                    imageUris.add(it)
                }
            }
        }
    )
    var showExitDialog by remember {
        mutableStateOf(false)
    }
    // derivedStateOf re-evaluates only when titleState, contentState or imageUris change. Its
    // value both enables the submit button and decides whether back shows the exit dialog.
    val isMutated by remember {
        derivedStateOf {
            isArticleMutate(article, titleState, contentState, mediaUris, imageUris)
        }
    }
    val state = viewModel.updateEvent.collectAsState()
    // Compared on each recomposition against the collected updateEvent value, so the overlay
    // appears and disappears as the view model emits.
    val isPublishing = state.value == ForumOperationResult.Publishing
    Box(
        modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
    ) {
        Column(modifier = Modifier.matchParentSize()) {
            // Close dispatches a back press, so it takes the same path as the system back button
            // and reaches the BackHandler below. If no dispatcher owner exists, nothing happens.
            // Publish keeps the article's non-image media first and appends the current images.
            // For media [video V, image A, image B], where the user removed B and picked C, the
            // list sent is [V, A, C].
            EditorTopBar(
                modifier = Modifier.height(44.dp),
                title = displayText.toolbarTitle,
                submitButtonText = displayText.submitButtonText,
                doneButtonTitleColor = doneButtonTitleColor,
                doneButtonBackgroundColor = doneButtonBackgroundColor,
                disabledDoneButtonTitleColor = disabledDoneButtonTitleColor,
                disabledDoneButtonBackgroundColor = disabledDoneButtonBackgroundColor,
                submittable = isMutated,
                onCloseClick = {
                    onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
                },
                onPublishClick = {
                    viewModel.update(
                        context = context,
                        id = article.id,
                        title = titleState.text,
                        content = contentState.text,
                        mediaList = article.media.filter { it.contentType != ForumMediaType.IMAGE } + imageUris.toList().map {
                            // Each image is rebuilt from its Uri string, whether it came from the
                            // original article or from the picker cache.
                            ForumMedia(
                                contentType = ForumMediaType.IMAGE,
                                url = it.toString()
                            )
                        }
                    )
                }
            )
            // The editor receives its values and reports edits; all state stays in this page.
            ForumPostEditor(
                modifier = Modifier.weight(1f),
                displayText = displayText.editorDisplayText,
                titleValue = titleState,
                onTitleChange = {
                    val value = it.text
                    // Title is limited to 64 characters
                    titleState = if (value.length > 64) {
                        // A paste that would make a title of 70 characters keeps the first 64, and
                        // the cursor is moved to the end of the truncated text.
                        val truncated = value.substring(0, 64)
                        TextFieldValue(text = truncated, selection = TextRange(truncated.length))
                    } else {
                        // Within the limit, the editor's value is kept as is, including its
                        // selection.
                        it
                    }
                },
                textValue = contentState,
                onTextChange = {
                    contentState = it
                },
                hintColor = placeHolderColor,
                communityRuleButtonTitleColor = communityRuleButtonTitleColor,
                addImageButtonBackgroundColor = addImageButtonBackgroundColor,
                addImageButtonTitleColor = addImageButtonTitleColor,
                selectedStockTags = tags.list,
                onAddStockTagClicked = {
                    coroutineScope.launch {
                        // Stock tags cannot be added while editing, so this only informs the user.
                        Toast.makeText(
                            context,
                            displayText.canNotAddStockTagToastText,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                onStockTagClicked = {},
                onStockTagRemoved = {
                    coroutineScope.launch {
                        // Removing a tag is refused the same way; tags.list is left unchanged.
                        Toast.makeText(
                            context,
                            displayText.canNotEditStockTagToastText,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                appendImageUriList = imageUris,
                onAppendImage = {
                    keyboardController?.hide()
                    pickMediaLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                },
                loadImage = {
                    loadImage(context, it)
                },
                onImageEdit = { photos, index ->
                    keyboardController?.hide()
                    onImageEdit(photos, index)
                }
            )
        }
        // Drawn after the editor column inside the same Box, so the spinner and text sit on top of
        // it while the update is in flight.
        if (isPublishing) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RotationImage()
                Text(text = displayText.submittingText, color = submittingTextColor, fontSize = 20.sp)
            }
        }
    }
    // Placed outside the Box so the overlay covers the whole page. It is shown only when back was
    // pressed with unsaved changes.
    if (showExitDialog) {
        OverlayLayout {
            // Confirm discards the edits: it clears the picked-image cache, hides the keyboard and
            // leaves. Cancel only closes the dialog and keeps every edit.
            ForumPostEditExitConfirmDialog(
                displayText = displayText.exitConfirmDialogDisplayText,
                cancelButtonTitleColor = cancelButtonTitleColor,
                confirmButtonTitleColor = confirmButtonTitleColor,
                confirmButtonBackgroundColor = confirmButtonBackgroundColor,
                onConfirm = {
                    showExitDialog = false
                    context.clearPickImageCache()
                    keyboardController?.hide()
                    goBack()
                },
                onCancel = {
                    showExitDialog = false
                }
            )
        }
    }
    // The success handler hides the keyboard, lets the caller refresh through onUpdated and then
    // leaves the page. The failure message falls back to postFailedToastText.
    viewModel.updateEvent.ShowMessageWhenHappen(
        successText = displayText.postSuccessToastText,
        onSuccess = {
            keyboardController?.hide()
            onUpdated()
            goBack()
        },
        failedDefaultText = displayText.postFailedToastText
    )
    // Handles both the system back button and the top bar's close button.
    BackHandler {
        if (isMutated) {
            showExitDialog = true
        } else {
            // With nothing changed, there is no dialog: the picked-image cache is cleared and the
            // page exits straight away.
            context.clearPickImageCache()
            keyboardController?.hide()
            goBack()
        }
    }
}

/**
 * Decides whether the edit differs from the stored article; the result drives submitting and the
 * exit confirmation.
 */
private fun isArticleMutate(
    article: ForumNormalArticle,
    titleValue: TextFieldValue,
    contentValue: TextFieldValue,
    articleMedias: List<Uri>,
    appendImages: List<Uri>
): Boolean {
    // Because && binds tighter than ||, this reads as: title changed, or (content non-blank and
    // changed), or image list differs. Clearing content from "abc" to blank alone yields false.
    // The list check compares elements in order, so [A, B] against [B, A] counts as a change.
    return titleValue.text != article.title
            || contentValue.text.isNotBlank()
            && contentValue.text != article.content
            || articleMedias != appendImages
}
