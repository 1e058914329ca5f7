/*
 * Holds reusable composable lambdas: three button labels that read a string resource with a fixed
 * size and weight, and five preview bodies that pass a PersonalProfileUiState to
 * PersonalProfileView with no-op click handlers. Each preview builds its own UI state for one
 * identity type when invoked, so no state is shared between them. Because each lambda is a val in
 * an object, one instance is created and then reused wherever it is referenced.
 */
package com.privovio.publicfeature.ui.foundation.component.personal.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.personal.profile.data.PersonalProfileUiState

// Shared button contents and preview bodies used by PersonalProfileView.
internal object ComposableSingletonsPersonalProfileViewKt {
    /**
     * The RowScope receiver lets this label be passed wherever Row-style content is expected. At
     * 12.sp and W400 it is lighter and smaller than the login and upgrade labels.
     */
    val memberCenterButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.public_feature_ui_personal_profile_member_center),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
    }
    /**
     * Login and upgrade labels both use 16.sp and W500, so they render with the same styling.
     */
    val loginButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.public_feature_ui_personal_profile_login),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
        )
    }
    val upgradeButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.public_feature_ui_personal_profile_upgrade),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
        )
    }

    /**
     * Free user with an empty avatar URL and an empty upgrade date. This is the only preview that
     * passes a non-null onKeyAssistantClick, so it shows the profile with that handler present.
     */
    val freeProfileView: @Composable () -> Unit = @Composable {
        val profileUiState = PersonalProfileUiState(
            avatarUrl = "",
            nickname = "Demo User",
            emailText = "user@demo.example",
            identityType = PersonalProfileUiState.IdentityType.Free,
            upgradeDate = ""
        )
        PersonalProfileView(
            personalProfileUiState = profileUiState,
            onMemberCenterClick = {},
            onKeyAssistantClick = {},
            onLoginClick = {},
            onUpgradeClick = {},
            onLogoutClick = {}
        )
    }

    /**
     * Professional state carries a non-empty upgradeDate and passes onKeyAssistantClick as null.
     * How a null handler is shown is decided inside PersonalProfileView.
     */
    val professionalProfileView: @Composable () -> Unit = @Composable {
        val profileUiState = PersonalProfileUiState(
            avatarUrl = "",
            nickname = "Demo User",
            emailText = "user@demo.example",
            identityType = PersonalProfileUiState.IdentityType.Professional,
            upgradeDate = "2025-12-31"
        )
        PersonalProfileView(
            personalProfileUiState = profileUiState,
            onMemberCenterClick = {},
            onKeyAssistantClick = null,
            onLoginClick = {},
            onUpgradeClick = {},
            onLogoutClick = {}
        )
    }

    /**
     * Guest state passes an empty emailText alongside a nickname, and no upgrade date.
     */
    val guestFreeProfileView: @Composable () -> Unit = @Composable {
        val profileUiState = PersonalProfileUiState(
            avatarUrl = "",
            nickname = "abCDefgh",
            emailText = "",
            identityType = PersonalProfileUiState.IdentityType.GuestFree,
            upgradeDate = ""
        )
        PersonalProfileView(
            personalProfileUiState = profileUiState,
            onMemberCenterClick = {},
            onKeyAssistantClick = null,
            onLoginClick = {},
            onUpgradeClick = {},
            onLogoutClick = {}
        )
    }

    /**
     * Guest professional keeps emailText empty but supplies an upgradeDate, pairing guest identity
     * with a dated professional tier.
     */
    val guestProfessionalProfileView: @Composable () -> Unit = @Composable {
        val profileUiState = PersonalProfileUiState(
            avatarUrl = "",
            nickname = "abCDefgh",
            emailText = "",
            identityType = PersonalProfileUiState.IdentityType.GuestProfessional,
            upgradeDate = "2025-11-12"
        )
        PersonalProfileView(
            personalProfileUiState = profileUiState,
            onMemberCenterClick = {},
            onKeyAssistantClick = null,
            onLoginClick = {},
            onUpgradeClick = {},
            onLogoutClick = {}
        )
    }

    /**
     * Same state as freeProfileView, but onKeyAssistantClick is null and onLogoutClick is omitted.
     * Omitting it compiles only because PersonalProfileView gives that parameter a default value.
     */
    val freeProfileViewPartial: @Composable () -> Unit = @Composable {
        val profileUiState = PersonalProfileUiState(
            avatarUrl = "",
            nickname = "Demo User",
            emailText = "user@demo.example",
            identityType = PersonalProfileUiState.IdentityType.Free,
            upgradeDate = ""
        )
        PersonalProfileView(
            personalProfileUiState = profileUiState,
            onMemberCenterClick = {},
            onKeyAssistantClick = null,
            onLoginClick = {},
            onUpgradeClick = {},
        )
    }
}
