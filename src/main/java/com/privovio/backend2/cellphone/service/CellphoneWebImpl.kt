/*
 * Only holds the manager it is given and adds no behaviour.
 */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

internal class CellphoneWebImpl(
    override val manager: GlobalBackend2Manager
) : CellphoneWeb
