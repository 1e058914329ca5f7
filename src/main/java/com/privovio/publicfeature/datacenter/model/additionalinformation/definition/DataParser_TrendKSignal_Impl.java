/*
 * Maps a nine-field string record to a TrendKSignal and back. toOrigin's order defines the layout:
 * strike price, comply flag, day low, day high, limited, change range, key, time in millis,
 * channel.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_TrendKSignal_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7));
        // Arguments follow the constructor's order, not the list's, so positions are read as 6, 7,
        // 1, 8, 0, 3, 2, 5, 4. Only the time falls back to Long.MIN_VALUE; the other numbers stay
        // null when the parser returns null. parseBoolean yields true only for "true" in any
        // letter case.
        return new TrendKSignal(informationRaw.get(6), timeInMillis == null ? Long.MIN_VALUE : timeInMillis.longValue(),
                Boolean.parseBoolean(informationRaw.get(1)), PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)),
                PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        TrendKSignal i = (TrendKSignal) information;
        return Arrays.asList(String.valueOf(i.getStrikePrice()), String.valueOf(i.isComply()),
                String.valueOf(i.getDayLow()), String.valueOf(i.getDayHigh()), String.valueOf(i.getLimited()),
                String.valueOf(i.getChangeRange()), i.getCommKey(), String.valueOf(i.getTimeInMillis()), String.valueOf(i.getChannel()));
    }
}
