/*
 * Closed set of three profile kinds, so a when over it needs no else branch.
 */
package com.privovio.publicfeature.feature.common.view.personal.profiledetail.data

sealed class ProfileType {
    data object Free : ProfileType()
    data object Pro : ProfileType()
    data object Guest : ProfileType()
}
