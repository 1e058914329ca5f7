/*
 * Renders the personal profile header, picking one of four layouts from uiState.identityType and
 * cross-fading between them when that type changes. PersonalProfileView is the only public entry
 * point. It passes the matching uiState fields and callbacks to one private view per identity
 * type. Those views build their content from the shared InformationItem, AuthorizationRow,
 * NavigateToPersonalPageLink, MemberCenterButton and AvatarImageView helpers. Optional parts are
 * switched by nullability: a null callback hides its link, button or row, and a non-null one can
 * also shift layout. Nothing is remembered here beyond the image painter; all content comes from
 * the parameters on each recomposition.
 */
package com.privovio.publicfeature.ui.foundation.component.personal.profile

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.personal.profile.data.PersonalProfileUiState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.isUrlValid

/**
 * 個人資料頁面
 * 內容包括基礎會員資料(頭像/使用者暱稱/帳號/會員身份/會員效期)、訪客登入
 *
 * @param uiState 個人資料UI State
 * @param onProfileInformationClick 個人基礎資料click事件
 */
@Composable
fun PersonalProfileView(
    uiState: PersonalProfileUiState,
    onProfileInformationClick: () -> Unit,
    onUpgradeClick: (() -> Unit)?,
    onGuestLoginClick: () -> Unit,
    onNavigateToPersonalPage: (() -> Unit)? = null,
    onMemberCenterClick: (() -> Unit)? = null,
) {
    // Only identityType is the Crossfade key, so changes to name, email or date recompose the
    // current branch in place without a fade. During a fade the outgoing branch still reads the
    // latest uiState fields, because the lambda captures uiState rather than a per-type snapshot.
    Crossfade(
        targetState = uiState.identityType,
        label = "cross fade"
    ) { type ->
        when (type) {
            // This is the only branch that receives onUpgradeClick; whether it is null decides if
            // the plan row and the upgrade button appear at all.
            PersonalProfileUiState.IdentityType.Free -> {
                FreeAuthorizationView(
                    avatarUrl = uiState.userAvatarUrl,
                    nickName = uiState.userName,
                    account = uiState.email,
                    onProfileInformationClick = onProfileInformationClick,
                    onUpgradeClick = onUpgradeClick,
                    onNavigateToPersonalPage = onNavigateToPersonalPage,
                    onMemberCenterClick = onMemberCenterClick,
                )
            }

            // Professional members always see their plan row and expiry date; there is no upgrade
            // path here, so onUpgradeClick is dropped.
            PersonalProfileUiState.IdentityType.Professional -> {
                ProfessionalAuthorizationView(
                    avatarUrl = uiState.userAvatarUrl,
                    nickName = uiState.userName,
                    account = uiState.email,
                    expiredDate = uiState.expiredDate,
                    onProfileInformationClick = onProfileInformationClick,
                    onNavigateToPersonalPage = onNavigateToPersonalPage,
                    onMemberCenterClick = onMemberCenterClick,
                )
            }

            // Guests get no onProfileInformationClick and no email, so their avatar is not
            // clickable and no account row is shown.
            PersonalProfileUiState.IdentityType.GuestFree -> {
                GuestFreeView(
                    avatarUrl = uiState.userAvatarUrl,
                    userName = uiState.userName,
                    onLoginClick = onGuestLoginClick,
                    onNavigateToPersonalPage = onNavigateToPersonalPage,
                    onMemberCenterClick = onMemberCenterClick,
                )
            }

            // Unlike GuestFree, this guest layout has no login button, so onGuestLoginClick is not
            // used on this path.
            PersonalProfileUiState.IdentityType.GuestProfessional -> {
                GuestProfessionalView(
                    avatarUrl = uiState.userAvatarUrl,
                    userName = uiState.userName,
                    expiredDate = uiState.expiredDate,
                    onNavigateToPersonalPage = onNavigateToPersonalPage,
                    onMemberCenterClick = onMemberCenterClick,
                )
            }
        }
    }
}

// 跳轉個人頁面
@Composable
private fun NavigateToPersonalPageLink(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row, text and arrow together, is the click target; clickable comes before testTag
    // so the tag marks the same clickable node.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .testTag("navigate_to_personal_page"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_ui_personal_profile_navigate_to_personal_page),
            color = LocalExtensionColorScheme.current.buttonPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
        // contentDescription is null because the text beside it already names the action, so
        // accessibility services read only the text.
        Icon(
            painter = painterResource(id = R.drawable.public_feature_ui_ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = LocalExtensionColorScheme.current.buttonPrimary,
        )
    }
}

// 會員中心
@Composable
private fun MemberCenterButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // heightIn(min = 24.dp) sets an explicit minimum height, which takes the place of the Material
    // button's larger default minimum, so the button can shrink to its 12.sp text plus 4.dp
    // vertical padding.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = 24.dp)
            .testTag("member_center_button"),
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(
            width = 1.dp,
            color = LocalExtensionColorScheme.current.textAndIconTheme1
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = LocalExtensionColorScheme.current.textAndIconTheme1,
        ),
        contentPadding = PaddingValues(
            vertical = 4.dp,
            horizontal = 6.dp
        ),
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_ui_personal_profile_member_center),
            fontSize = 12.sp,
            fontWeight = FontWeight.W500
        )
    }
}

// 未登入會員
@Composable
private fun GuestFreeView(
    avatarUrl: String,
    userName: String,
    onLoginClick: () -> Unit,
    onNavigateToPersonalPage: (() -> Unit)?,
    onMemberCenterClick: (() -> Unit)?,
) {
    // The 12.dp spacing separates the profile row from the full-width login button below it.
    Column(
        modifier = Modifier
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 28.dp equals the 20.dp arrow icon of the personal-page link plus the inner column's
            // 8.dp spacing, so the avatar lines up with the nickname row when the link is present.
            // Padding comes before size and clip, so the 64.dp circle and its background exclude
            // the offset.
            AvatarImageView(
                modifier = Modifier
                    .padding(top = if (onNavigateToPersonalPage != null) 28.dp else 0.dp)
                    .size(64.dp)
                    .clip(shape = CircleShape)
                    .background(color = LocalExtensionColorScheme.current.surfaceBackground1),
                url = avatarUrl,
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The link is right-aligned inside the weighted column, above the information
                // rows, and only composed when a callback exists.
                if (onNavigateToPersonalPage != null) {
                    NavigateToPersonalPageLink(
                        onClick = onNavigateToPersonalPage,
                        modifier = Modifier.align(Alignment.End)
                    )
                }
                // The guest suffix is appended directly with no separator, so any spacing between
                // name and suffix has to come from the string resource itself.
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_nickname),
                    description = userName + stringResource(id = R.string.public_feature_ui_personal_profile_guest_suffix)
                )
                // Guests reuse AuthorizationRow with the free-plan string resource; the member
                // center button appears only when onMemberCenterClick is non-null.
                AuthorizationRow(
                    authorizationText = stringResource(id = R.string.public_feature_ui_personal_profile_authorization_free),
                    onMemberCenterClick = onMemberCenterClick
                )
                Text(
                    text = stringResource(id = R.string.public_feature_ui_personal_profile_guest_hint),
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400
                )
            }
        }
        // A TextButton given ButtonDefaults.buttonColors gets a filled primary background, so it
        // looks like a solid button while keeping TextButton's shape and padding handling.
        TextButton(
            onClick = onLoginClick,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .testTag("login_button"),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive,
            ),
            contentPadding = PaddingValues(
                vertical = 12.dp,
                horizontal = 20.dp
            ),
        ) {
            Text(
                text = stringResource(id = R.string.public_feature_ui_personal_profile_guest_login_hint),
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
            )
        }
    }
}

// 未登入專業會員
@Composable
private fun GuestProfessionalView(
    avatarUrl: String,
    userName: String,
    expiredDate: String,
    onNavigateToPersonalPage: (() -> Unit)?,
    onMemberCenterClick: (() -> Unit)?,
) {
    // There is no vertical arrangement because this column has a single child; guest professionals
    // have no action button below the row.
    Column(
        modifier = Modifier
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 16.dp
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            AvatarImageView(
                modifier = Modifier
                    .padding(top = if (onNavigateToPersonalPage != null) 28.dp else 0.dp)
                    .size(64.dp)
                    .clip(shape = CircleShape)
                    .background(color = LocalExtensionColorScheme.current.surfaceBackground1),
                url = avatarUrl,
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (onNavigateToPersonalPage != null) {
                    NavigateToPersonalPageLink(
                        onClick = onNavigateToPersonalPage,
                        modifier = Modifier.align(Alignment.End)
                    )
                }
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_nickname),
                    description = userName + stringResource(id = R.string.public_feature_ui_personal_profile_guest_suffix)
                )
                AuthorizationRow(
                    authorizationText = stringResource(id = R.string.public_feature_ui_personal_profile_authorization_professional),
                    onMemberCenterClick = onMemberCenterClick
                )
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_expired_date),
                    description = expiredDate
                )
            }
        }
    }
}

// 免費會員
@Composable
private fun FreeAuthorizationView(
    avatarUrl: String,
    nickName: String,
    account: String,
    onProfileInformationClick: () -> Unit,
    onUpgradeClick: (() -> Unit)?,
    onNavigateToPersonalPage: (() -> Unit)?,
    onMemberCenterClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // When onUpgradeClick is null the column holds only the profile row, so the 8.dp value never
    // shows. When it is non-null, 12.dp separates the row from the upgrade button, matching the
    // guest login layout.
    Column(
        modifier = modifier
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(if (onUpgradeClick != null) 12.dp else 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // clickable is applied after clip, so the press ripple is drawn inside the 64.dp
            // circle. The top padding sits outside the clickable area.
            AvatarImageView(
                modifier = Modifier
                    .padding(top = if (onNavigateToPersonalPage != null) 28.dp else 0.dp)
                    .size(64.dp)
                    .clip(shape = CircleShape)
                    .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
                    .clickable { onProfileInformationClick() },
                url = avatarUrl
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag("profile_information"),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (onNavigateToPersonalPage != null) {
                    NavigateToPersonalPageLink(
                        onClick = onNavigateToPersonalPage,
                        modifier = Modifier.align(Alignment.End)
                    )
                }
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_nickname),
                    description = nickName
                )
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_account),
                    description = account
                )

                // 沒有權益的詢問權益
                if (onUpgradeClick != null) {
                    // When onUpgradeClick is null, a logged-in free member sees only nickname and
                    // account, with no plan row and no member center button, even if
                    // onMemberCenterClick is set.
                    AuthorizationRow(
                        authorizationText = "免費版",
                        onMemberCenterClick = onMemberCenterClick
                    )
                }
            }
        }
        // 沒有權益的詢問權益
        if (onUpgradeClick != null) {
            // The upgrade button shares its styling with the guest login button: 48.dp minimum
            // height, 8.dp corners and primary colours. Only its tag, text and callback differ.
            TextButton(
                onClick = onUpgradeClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .testTag("upgrade_button"),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                    contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive,
                ),
                contentPadding = PaddingValues(
                    vertical = 12.dp,
                    horizontal = 20.dp
                ),
            ) {
                Text(
                    text = "升級會員解鎖此功能",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                )
            }
        }
    }
}

// 專業會員
@Composable
private fun ProfessionalAuthorizationView(
    avatarUrl: String,
    nickName: String,
    account: String,
    expiredDate: String,
    onProfileInformationClick: () -> Unit,
    onNavigateToPersonalPage: (() -> Unit)?,
    onMemberCenterClick: (() -> Unit)?,
) {
    Column(
        modifier = Modifier
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 16.dp
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The professional avatar uses the fixed ColorFF3D3D3D behind the image instead of the
            // theme surface colour the other three layouts use. It shows wherever the image does
            // not cover the circle.
            AvatarImageView(
                modifier = Modifier
                    .padding(top = if (onNavigateToPersonalPage != null) 28.dp else 0.dp)
                    .size(64.dp)
                    .clip(shape = CircleShape)
                    .background(color = ColorFF3D3D3D)
                    .clickable { onProfileInformationClick() },
                url = avatarUrl
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag("profile_information"),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (onNavigateToPersonalPage != null) {
                    NavigateToPersonalPageLink(
                        onClick = onNavigateToPersonalPage,
                        modifier = Modifier.align(Alignment.End)
                    )
                }
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_nickname),
                    description = nickName
                )
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_account),
                    description = account
                )
                // Unlike the free layout, the plan row is unconditional here; the member center
                // button still depends on onMemberCenterClick being non-null.
                AuthorizationRow(
                    authorizationText = "專業版",
                    onMemberCenterClick = onMemberCenterClick,
                )
                InformationItem(
                    title = stringResource(id = R.string.public_feature_ui_personal_profile_expired_date),
                    description = expiredDate
                )
            }
        }
    }
}

// 權益描述
@Composable
private fun AuthorizationRow(
    authorizationText: String,
    onMemberCenterClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Each plan row is a label, 8.dp gap and plan text, with an optional member center button at
    // the end.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(id = R.string.public_feature_ui_personal_profile_authorization),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = authorizationText,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
        // The spacer is added together with the button, so a row without the button has no
        // trailing gap.
        if (onMemberCenterClick != null) {
            Spacer(modifier = Modifier.width(8.dp))
            MemberCenterButton(onClick = onMemberCenterClick)
        }
    }
}

// 基礎資料項目
@Composable
private fun InformationItem(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the title on the first line even if the description's line height
    // differs.
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Text(
            text = title,
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Row measures unweighted children in order, so the title takes its full width first. The
        // description gets the remaining width and is cut to one line with an ellipsis, so long
        // names or emails never wrap.
        Text(
            text = description,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

// 頭像，網址無效時只顯示空白區塊
@Composable
private fun AvatarImageView(
    url: String,
    modifier: Modifier = Modifier,
) {
    // isUrlValid() decides between loading a remote image and drawing an empty box that reuses the
    // caller's modifier. Either way the 64.dp circle, padding, background and any click handler
    // are kept, so layout and tap behaviour stay the same.
    if (url.isUrlValid()) {
        // Size.ORIGINAL asks Coil to decode at the source's full resolution rather than the 64.dp
        // box size. crossfade(true) fades the image in once it loads. The painter is remembered
        // across recompositions, so a new request is started only when the model changes.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .size(Size.ORIGINAL)
                .crossfade(true)
                .build()
        )
        // FillWidth scales the image to the 64.dp width and keeps its aspect ratio, centred by
        // Image's default alignment. For a 200×100 source the drawn height is 32.dp, leaving 16.dp
        // of background above and below. A 100×200 source becomes 128.dp tall and is cropped top
        // and bottom by the circular clip.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.FillWidth,
        )
    } else {
        // The box has no content; its only job is to carry the modifier chain, so the circle's
        // background and size still occupy space.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
        }
    }
}


@Composable
@Preview
private fun GuestFreeViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // None of the previews passes onNavigateToPersonalPage, so it defaults to null and no
        // preview shows the personal-page link or the 28.dp avatar offset.
        PersonalProfileView(
            uiState = PersonalProfileUiState(
                identityType = PersonalProfileUiState.IdentityType.GuestFree,
            ),
            onProfileInformationClick = {},
            onGuestLoginClick = {},
            onUpgradeClick = null,
            onMemberCenterClick = null,
        )
    }
}

@Composable
@Preview
private fun GuestProfessionalViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        PersonalProfileView(
            uiState = PersonalProfileUiState(
                identityType = PersonalProfileUiState.IdentityType.GuestProfessional,
                userName = "User name",
                expiredDate = "114年12月32日",
            ),
            onProfileInformationClick = {},
            onGuestLoginClick = {},
            onUpgradeClick = null,
            onMemberCenterClick = null,
        )
    }
}

@Composable
@Preview
private fun FreeAuthorizationViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // With onUpgradeClick null, this preview shows the free layout without a plan row or
        // upgrade button: only nickname and account.
        PersonalProfileView(
            uiState = PersonalProfileUiState(
                identityType = PersonalProfileUiState.IdentityType.Free,
                email = "us**3@mail.example",
            ),
            onProfileInformationClick = {},
            onGuestLoginClick = {},
            onUpgradeClick = null,
            onMemberCenterClick = null,
        )
    }
}

@Composable
@Preview
private fun FreeNoPermissionViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Passing non-null lambdas for both onUpgradeClick and onMemberCenterClick makes this the
        // only preview that shows the free plan row, the member center button and the upgrade
        // button together.
        PersonalProfileView(
            uiState = PersonalProfileUiState(
                identityType = PersonalProfileUiState.IdentityType.Free,
                email = "us**3@mail.example",
            ),
            onProfileInformationClick = {},
            onGuestLoginClick = {},
            onUpgradeClick = {},
            onMemberCenterClick = {},
        )
    }
}

@Composable
@Preview
private fun ProfessionalAuthorizationViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // A non-null onMemberCenterClick is not passed here, so the professional plan row shows
        // without the member center button.
        PersonalProfileView(
            uiState = PersonalProfileUiState(
                identityType = PersonalProfileUiState.IdentityType.Professional,
                email = "us**3@mail.example",
                expiredDate = "114年12月12日",
            ),
            onProfileInformationClick = {},
            onUpgradeClick = null,
            onGuestLoginClick = {},
            onMemberCenterClick = null,
        )
    }
}
