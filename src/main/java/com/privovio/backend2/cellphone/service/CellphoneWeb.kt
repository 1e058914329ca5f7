package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * 手機門號 api; the app's code hands it on to the login library and calls none of its requests.
 */
interface CellphoneWeb {

    val manager: GlobalBackend2Manager
}
