@file:JvmName("FormTypeKt")

package com.privovio.publicfeature.domain.usecase.membersurvey

import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormType

/**
 * With no else branch, a new FormType won't compile until it is mapped here.
 */
fun FormType.toRepositoryFormType(): RepoFormType {
    return when (this) {
        FormType.MemberInfo -> RepoFormType.MemberInfo
    }
}
