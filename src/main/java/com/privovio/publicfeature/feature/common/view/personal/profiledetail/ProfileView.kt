/*
 * Shows a profile screen in Jetpack Compose. The view model's UI state drives an avatar picker and
 * a list of labelled rows, and a separate Boolean event flow is turned into upload toasts.
 * ProfileView collects the state and forwards a picked image uri to the view model. ProfileInfo
 * works out the guest and pro cases, loads the avatar drawable in a coroutine and opens the system
 * photo picker. ProfileInfoItem draws one row and decides whether it reacts to taps, and
 * ShowMessageWhenHappen collects the result flow for as long as it stays in the composition.
 */
package com.privovio.publicfeature.feature.common.view.personal.profiledetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.feature.common.view.personal.profiledetail.data.ProfileType
import com.privovio.publicfeature.feature.common.view.personal.profiledetail.data.ProfileUiState
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.component.common.data.PersonalInfo
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D
import com.privovio.publicfeature.utils.android.utils.loadImage
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow

@Composable
fun ProfileView(viewModel: ProfileViewModel,
                onClickBack: () -> Unit,
                goToNicknameEditPage:()->Unit,
                modifier: Modifier = Modifier) {

    // Reading value here makes the screen recompose on every new state, and collection pauses
    // while the lifecycle is below its minimum active state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    Column(modifier = modifier.background(LocalExtensionColorScheme.current.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ){
        TopBarView(topBarTitleName = stringResource(R.string.public_feature_feature_common_profile),
            backgroundColor = ColorFF3D3D3D,
            onClickBack = onClickBack)
        // The picked uri goes straight to changeProfileImage; the success or failure message for
        // that upload arrives later through changeProfileUrlEvent.
        ProfileInfo(uiState, { uri ->
            viewModel.changeProfileImage(uri)
        },goToNicknameEditPage=goToNicknameEditPage)
    }

    // This sits outside the Column, so it adds nothing to the layout. onSuccess is empty and
    // onFailure is left null, so each result only shows a toast.
    ShowMessageWhenHappen(flow = viewModel.changeProfileUrlEvent,
        successText = stringResource(R.string.public_feature_feature_common_upload_success),
        onSuccess = {},
        failedText = stringResource(R.string.public_feature_feature_common_upload_fail))
}

@Composable
fun ProfileInfo(uiState: ProfileUiState, onChangeProfileImage:(uri:Uri)->Unit,
                goToNicknameEditPage: () -> Unit,modifier: Modifier=Modifier) {
    val context = LocalContext.current
    val isPro = uiState.type == ProfileType.Pro
    // The uri is remembered per headImagePath string, so it is parsed again only when the path
    // changes. A null path maps to Uri.EMPTY, which the effect below skips.
    val profileImageUri by remember(uiState.headImagePath) {
        mutableStateOf(uiState.headImagePath?.let { Uri.parse(it) } ?: Uri.EMPTY)
    }
    // Not keyed on the path, so the drawable stays across recompositions, and the last loaded
    // image remains when the path later becomes null.
    var profileDrawable by remember { mutableStateOf<Drawable?>(null) }
    // Load the avatar drawable whenever the image uri changes
    LaunchedEffect(profileImageUri) {
        if (profileImageUri != Uri.EMPTY) {
            // This runs in the effect's coroutine, which is cancelled and started again whenever
            // profileImageUri changes.
            profileDrawable = loadImage(context, profileImageUri)
        }
    }
    // The strings are read here because stringResource is composable and cannot be called inside
    // the non-composable picker callback.
    val uploadingProfileImage = stringResource(R.string.public_feature_feature_common_uploading_profile_image)
    val uploadCancel = stringResource(R.string.public_feature_feature_common_upload_cancel)
    // PickVisualMedia gives a null uri when the user leaves the picker without choosing, which
    // leads to the cancel toast.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()){ uri->
        if (uri!=null){
            Toast.makeText(context, uploadingProfileImage,Toast.LENGTH_SHORT).show()
            onChangeProfileImage(uri)
        }else{
            Toast.makeText(context,uploadCancel,Toast.LENGTH_SHORT).show()
        }
    }
    Column(modifier = modifier
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        Box(
            modifier = Modifier
                .padding(top = 48.dp, bottom = 32.dp)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // An 88dp circle in the border colour behind a 72dp clipped avatar leaves a ring (88 -
            // 72) / 2 = 8dp wide. Tapping anywhere on the circle opens the picker for images only.
            Box(modifier = Modifier
                .size(88.dp)
                .background(LocalExtensionColorScheme.current.borderPrimary, CircleShape)
                .clickable {
                    launcher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                },
                contentAlignment = Alignment.Center){
                Image(
                    painter = rememberDrawablePainter(drawable = profileDrawable),
                    contentDescription ="profile image",
                    modifier = Modifier
                        .size(72.dp)
                        .clip(CircleShape))
            }
            // The outer Box wraps the circle, so aligning the camera badge to BottomEnd places it
            // over the circle's lower-right corner.
            Image(painter = painterResource(id = com.privovio.publicfeature.ui.foundation.R.drawable.public_feature_ui_ic_camera),
                contentDescription ="changePhoto",
                modifier = Modifier
                    .wrapContentSize()
                    .align(alignment = Alignment.BottomEnd))
        }

        val isGuest = uiState.type == ProfileType.Guest
        // goSetting is always passed. Whether a tap opens nickname editing depends on
        // PersonalInfo.Name.allowSetting inside ProfileInfoItem. A guest sees "-" as the nickname.
        ProfileInfoItem(modifier=Modifier.fillMaxWidth(),
            info = PersonalInfo.Name,
            title = stringResource(R.string.public_feature_feature_common_nickname),
            content = if (isGuest) "-" else uiState.nickname,
            goSetting = { goToNicknameEditPage() }
        )
        val guestText = stringResource(R.string.public_feature_feature_common_guest)
        ProfileInfoItem(modifier=Modifier.fillMaxWidth(),
            info = PersonalInfo.Account,
            title = stringResource(R.string.public_feature_feature_common_account),
            content = if (isGuest) guestText else uiState.account
        )
        // The expiration row appears only when the type is Pro and isNeedAuthorityContent is set.
        if (isPro&&uiState.isNeedAuthorityContent){
            val expirationTitle = stringResource(R.string.public_feature_feature_common_expiration_date)
            // This lazy is local to the composable body, not remembered, so a new formatter is
            // built on first use in each recomposition that shows this row.
            val simpleDateFormat by lazy {
                // The pattern gives a four-digit year, then two-digit month and day, joined by
                // slashes. The formatter uses Taiwan locale symbols but the device's default time
                // zone.
                SimpleDateFormat("yyyy/MM/dd",Locale.TAIWAN).apply {
                    timeZone = TimeZone.getDefault()
                    val symbol: DateFormatSymbols = DateFormatSymbols.getInstance(Locale.TAIWAN)
                    dateFormatSymbols = symbol
                }
            }

            ProfileInfoItem(
                modifier=Modifier.fillMaxWidth(),
                info = PersonalInfo.Expired,
                title = expirationTitle,
                content = uiState.expiredTime?.let { simpleDateFormat.format(it) } ?: "-")
        }
    }
}


@Composable
fun ProfileInfoItem(modifier: Modifier=Modifier,
                    info:PersonalInfo,
                    content: String?,
                    title: String = stringResource(info.nameRes),
                    goSetting: (() -> Unit)? = null,
){
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The whole row is clickable, but it only acts when info.allowSetting is true and
        // goSetting is non-null; otherwise a tap does nothing.
        Row(modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = {
                if (info.allowSetting && goSetting != null) {
                    goSetting()
                }
            }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(text = title,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .wrapContentWidth(),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
            )
            // A null content is treated as still loading. It shows a placeholder instead of the
            // value and leaves out the arrow icon.
            when(content){
                null ->{
                    // 24.sp.value.dp takes the raw number 24 and makes it 24dp, so the placeholder
                    // height does not follow the font scale.
                    LoadingRect(modifier = Modifier.height(24.sp.value.dp))
                }
                else ->{
                    Text(text = content,
                        modifier = Modifier
                            .padding(end = 14.dp)
                            .weight(7f),
                        color = LocalExtensionColorScheme.current.textAndIconPrimary,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start)
                    if (info.allowSetting){
                        // The back icon is rotated 180 degrees so it points forward. It has its
                        // own clickable, which checks only goSetting because allowSetting is
                        // already true in this branch.
                        Icon(painter = painterResource(id = R.drawable.public_feature_feature_common_ic_back),
                            contentDescription ="goSetting",
                            modifier = Modifier
                                .rotate(180f)
                                .clickable {
                                    if (goSetting != null) {
                                        goSetting()
                                    }

                                },
                            tint = LocalExtensionColorScheme.current.textAndIconSecondary)
                    }
                }
            }
        }
    }
}
@Composable
private fun ShowMessageWhenHappen(flow:Flow<Boolean>,
                                  successText:String,
                                  onSuccess:(()->Unit)?=null,
                                  failedText:String,
                                  onFailure:(()->Unit)?=null){
    val context:Context = LocalContext.current
    // Keyed on the flow instance, so collection restarts only if a different flow object is
    // passed, and it is cancelled when this leaves the composition.
    LaunchedEffect(key1 = flow){
        // Each emission shows one toast: true shows the success text and calls onSuccess, false
        // shows the failure text and calls onFailure.
        flow.collect{ isSuccess->
            if (isSuccess){
                Toast.makeText(context,successText, Toast.LENGTH_SHORT).show()
                onSuccess?.invoke()
            }else{
                Toast.makeText(context,failedText, Toast.LENGTH_SHORT).show()
                onFailure?.invoke()
            }
        }
    }
}
