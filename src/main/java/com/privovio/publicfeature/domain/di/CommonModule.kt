/*
 * Koin module that binds the PKCE pieces as factories, so each request builds a fresh code
 * verifier, code challenge and PKCEModel.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.model.redirect.pkce.CodeChallenge
import com.privovio.publicfeature.domain.model.redirect.pkce.CodeChallengeImpl
import com.privovio.publicfeature.domain.model.redirect.pkce.CodeVerifier
import com.privovio.publicfeature.domain.model.redirect.pkce.CodeVerifierImpl
import com.privovio.publicfeature.domain.model.redirect.pkce.PKCEModel
import org.koin.dsl.module

/**
 * 常用的 Module
 */
val publicFeatureDomainCommonModule = module {

    factory<CodeVerifier> {
        CodeVerifierImpl()
    }

    factory<CodeChallenge> {
        CodeChallengeImpl()
    }

    // The two get() calls resolve the factories above, so each PKCEModel gets its own new verifier
    // and challenge and no instance is shared.
    factory {
        PKCEModel(
            codeVerifier = get(),
            codeChallenge = get()
        )
    }
}
