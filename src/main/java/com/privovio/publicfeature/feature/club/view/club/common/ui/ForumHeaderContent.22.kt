package com.privovio.publicfeature.feature.club.view.club.common.ui
