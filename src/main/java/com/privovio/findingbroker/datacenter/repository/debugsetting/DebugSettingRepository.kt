/*
 * Declares the read-only debug overrides that data-layer code can consult: a master switch, a
 * backend domain, an app state and two boolean flags.
 */
package com.privovio.findingbroker.datacenter.repository.debugsetting

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.repository.appstate.data.RepoAppState

interface DebugSettingRepository {
    val isEnabled: Boolean
    val domainType: DomainType
    val appState: RepoAppState
    val isSkipTrialCheck: Boolean
    val isIgnoreOkHttpCertification: Boolean
}
