/*
 * Converts a signal record between a four-string list and an ISignal. parse reads match flag, comm
 * key, time in milliseconds and channel from positions 0 to 3, and toOrigin writes them back in
 * the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ISignal_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Boolean.parseBoolean returns true only for "true", ignoring case. Any other text,
        // including null, gives false, so a bad flag silently reads as no match.
        boolean match = Boolean.parseBoolean(informationRaw.get(0));
        String commKey = informationRaw.get(1);
        Long timeInMillisRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
        // A missing time falls back to Long.MIN_VALUE, and a missing channel falls back to
        // Integer.MIN_VALUE.
        long timeInMillis = timeInMillisRaw == null ? Long.MIN_VALUE : timeInMillisRaw.longValue();
        Integer channelRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
        int channel = channelRaw == null ? Integer.MIN_VALUE : channelRaw.intValue();
        // The constructor order differs from list order: comm key, time, match, channel.
        return new ISignal(commKey, timeInMillis, match, channel);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        ISignal signal = (ISignal) information;
        return Arrays.asList(new String[]{
                String.valueOf(signal.isMatch()),
                signal.getCommKey(),
                String.valueOf(signal.getTimeInMillis()),
                String.valueOf(signal.getChannel())
        });
    }
}
