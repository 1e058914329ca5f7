package com.privovio.publicfeature.feature.analytics.model.data.userprooperty
