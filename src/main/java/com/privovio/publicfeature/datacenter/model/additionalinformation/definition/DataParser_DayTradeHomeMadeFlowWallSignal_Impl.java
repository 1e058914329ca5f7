/*
 * Maps a four-item string list to a DayTradeHomeMadeFlowWallSignal and back: match flag at 0, key
 * at 1, time in millis at 2 and channel at 3. toOrigin writes the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_DayTradeHomeMadeFlowWallSignal_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    // Boolean.parseBoolean gives true only for "true" in any letter case; anything else, including
    // null, gives false.
    final boolean match = Boolean.parseBoolean(informationRaw.get(0));
    final String commKey = informationRaw.get(1);
    final Long timeInMillisPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
    // Only the time is numeric; an unparsable value becomes Long.MIN_VALUE.
    final long timeInMillis= timeInMillisPrimitive == null ? Long.MIN_VALUE : timeInMillisPrimitive;
    final String channel = informationRaw.get(3);
    // The constructor order is key, channel, match, time, unlike the list order.
    return new DayTradeHomeMadeFlowWallSignal(commKey,channel,match,timeInMillis);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final DayTradeHomeMadeFlowWallSignal homeMadeFlowWallSignal = (DayTradeHomeMadeFlowWallSignal) information;
    return Arrays.asList(
    String.valueOf(homeMadeFlowWallSignal.isMatch()),
    homeMadeFlowWallSignal.getCommKey(),
    String.valueOf(homeMadeFlowWallSignal.getTimeInMillis()),
    homeMadeFlowWallSignal.getChannel()
);
  }
}
