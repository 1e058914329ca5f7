/*
 * An IOException carrying a fixed Chinese-language message that asks the user to check their
 * network.
 */
package com.privovio.publicfeature.datacenter.model.exception

import java.io.IOException

class NoNetworkConnectionException: IOException("無網路連線，請檢查網路")
