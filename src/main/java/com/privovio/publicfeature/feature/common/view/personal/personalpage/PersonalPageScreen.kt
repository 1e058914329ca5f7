/*
 * Hosts the personal page: it sends user actions to the view model as PersonalPageUiRequest
 * values, draws the collected uiState through PersonalPageContent, and turns one-off
 * PersonalPageUiEvent values into navigation callbacks or short toasts. A profile load is
 * requested on entry. A new avatar is chosen through the system photo picker, and only a non-null
 * pick is passed on as a ChangeAvatar request. Follower and following taps skip the view model and
 * call their navigation callbacks directly.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiEvent
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiRequest
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PersonalPageScreen(
    onBack: () -> Unit,
    onNavigateToEditNickname: () -> Unit,
    onNavigateToBlockList: () -> Unit,
    onNavigateToFollowerList: () -> Unit,
    onNavigateToFollowingList: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PersonalPageViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // These strings are resolved up front because stringResource is composable and cannot be
    // called from the picker callback or the event coroutine.
    val uploadingProfileImage =
        stringResource(id = R.string.public_feature_feature_common_uploading_profile_image)
    val uploadSuccess =
        stringResource(id = R.string.public_feature_feature_common_upload_success)
    val uploadFail =
        stringResource(id = R.string.public_feature_feature_common_upload_fail)
    val uploadCancel =
        stringResource(id = R.string.public_feature_feature_common_upload_cancel)
    val personalPageLoadFail =
        stringResource(id = R.string.public_feature_feature_common_personal_page_load_fail)

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The picker gives null when the user closes it without choosing, which shows the cancel toast
    // and sends no request.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            if (uri != null) {
                Toast.makeText(
                    context,
                    uploadingProfileImage,
                    Toast.LENGTH_SHORT
                ).show()
                // The uploading toast comes first; the outcome arrives later as
                // ShowAvatarUploadSuccess or ShowAvatarUploadFail.
                viewModel.setUiRequest(PersonalPageUiRequest.ChangeAvatar(photoUri = uri))
            } else {
                Toast.makeText(context, uploadCancel, Toast.LENGTH_SHORT).show()
            }
        }
    )

    // Keyed on Unit, this runs each time the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(PersonalPageUiRequest.LoadProfile)
    }

    // Keyed on the view model, so the collector restarts only if a different instance is supplied.
    LaunchedEffect(viewModel) {
        // collectLatest cancels a running handler when a newer event arrives, but every branch
        // here returns at once, so none is cut short.
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                PersonalPageUiEvent.NavigateBack -> onBack()
                PersonalPageUiEvent.NavigateToEditNickname -> onNavigateToEditNickname()
                PersonalPageUiEvent.NavigateToBlockList -> onNavigateToBlockList()
                PersonalPageUiEvent.ShowAvatarUploadSuccess -> Toast.makeText(
                    context,
                    uploadSuccess,
                    Toast.LENGTH_SHORT
                ).show()

                PersonalPageUiEvent.ShowAvatarUploadFail -> Toast.makeText(
                    context,
                    uploadFail,
                    Toast.LENGTH_SHORT
                ).show()

                PersonalPageUiEvent.ShowLoadFail -> Toast.makeText(
                    context,
                    personalPageLoadFail,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Back, more, nickname, dismiss and block-list taps go out as requests, so back, nickname and
    // block-list navigation happens only when the matching event comes back.
    PersonalPageContent(
        uiState = uiState,
        onClickBack = { viewModel.setUiRequest(PersonalPageUiRequest.ClickBack) },
        onClickMore = { viewModel.setUiRequest(PersonalPageUiRequest.ClickMore) },
        onClickCamera = {
            launcher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        },
        onClickEditNickname = { viewModel.setUiRequest(PersonalPageUiRequest.ClickEditNickname) },
        onDismissMoreBottomSheet = { viewModel.setUiRequest(PersonalPageUiRequest.DismissMoreBottomSheet) },
        onClickViewBlockList = { viewModel.setUiRequest(PersonalPageUiRequest.ClickViewBlockList) },
        onClickFollowerCount = onNavigateToFollowerList,
        onClickFollowingCount = onNavigateToFollowingList,
        modifier = modifier,
    )
}
