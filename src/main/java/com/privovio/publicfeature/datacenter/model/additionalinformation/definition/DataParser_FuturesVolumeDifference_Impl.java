/*
 * Converts between a four-slot string list and a FuturesVolumeDifference object. The slots hold
 * the lot difference, the time in millis, the index and the brush difference, in that order. parse
 * unboxes every value, storing Integer.MIN_VALUE or Long.MIN_VALUE when PrimitiveParser yields
 * null. toOrigin writes the getters back in that same slot order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesVolumeDifference_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    Integer lotDifference = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    int lotDifference_i = lotDifference == null ? Integer.MIN_VALUE : lotDifference;
    Long timeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    long timeMillis_l = timeMillis == null ? Long.MIN_VALUE : timeMillis;
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
    int index_i = index == null ? Integer.MIN_VALUE : index;
    Integer brushDifference = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
    int brushDifference_i = brushDifference == null ? Integer.MIN_VALUE : brushDifference;

    // The constructor takes the index first, whereas the raw layout keeps it in slot 2.
    FuturesVolumeDifference futuresVolumeDifference = new FuturesVolumeDifference(
        index_i,
        lotDifference_i,
        brushDifference_i,
        timeMillis_l
    );
    return futuresVolumeDifference;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException for other types.
    FuturesVolumeDifference futuresVolumeDifference = (FuturesVolumeDifference) information;
    // The result is a fixed-size list in slot order: lot, time, index, brush.
    List<String> raw = Arrays.asList(String.valueOf(futuresVolumeDifference.getLotDifference()),String.valueOf(futuresVolumeDifference.getTimeMillis()),String.valueOf(futuresVolumeDifference.getIndex()),String.valueOf(futuresVolumeDifference.getBrushDifference()));
    return raw;
  }
}
