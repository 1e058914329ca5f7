/*
 * Converts one minute candlestick record between a twelve-string list and a HistoryMinuteK. parse
 * reads tick volume, tick price, close, time, time frame, low, high, comm key, index, accumulated
 * volume, accumulated price and open from positions 0 to 11. It gives each numeric field a
 * MIN_VALUE fallback. toOrigin writes the fields back in that same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HistoryMinuteK_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        Long tickVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        // Volumes and times are parsed as long, so a missing one falls back to Long.MIN_VALUE and
        // is written back as -9223372036854775808.
        long tickVolume = tickVolumeRaw == null ? Long.MIN_VALUE : tickVolumeRaw.longValue();
        Double tickPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        double tickPrice = tickPriceRaw == null ? Double.MIN_VALUE : tickPriceRaw.doubleValue();
        Double closeRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        double close = closeRaw == null ? Double.MIN_VALUE : closeRaw.doubleValue();
        Long timeMillisRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
        // The time is kept as a long number of milliseconds with no date conversion.
        long timeMillis = timeMillisRaw == null ? Long.MIN_VALUE : timeMillisRaw.longValue();
        Integer timeFrameRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
        int timeFrame = timeFrameRaw == null ? Integer.MIN_VALUE : timeFrameRaw.intValue();
        Double lowRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        double low = lowRaw == null ? Double.MIN_VALUE : lowRaw.doubleValue();
        Double highRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        double high = highRaw == null ? Double.MIN_VALUE : highRaw.doubleValue();
        // The comm key at position 7 is taken as raw text, not parsed.
        String commKey = informationRaw.get(7);
        Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        int index = indexRaw == null ? Integer.MIN_VALUE : indexRaw.intValue();
        Long accVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
        long accVolume = accVolumeRaw == null ? Long.MIN_VALUE : accVolumeRaw.longValue();
        Double accPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        double accPrice = accPriceRaw == null ? Double.MIN_VALUE : accPriceRaw.doubleValue();
        Double openRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        double open = openRaw == null ? Double.MIN_VALUE : openRaw.doubleValue();
        // The constructor groups values as open, high, low, close, then volumes, prices and time,
        // which differs from list order. Matching by variable name keeps each value in place.
        return new HistoryMinuteK(commKey, index, timeFrame, open, high, low, close, accVolume, tickVolume,
                accPrice, tickPrice, timeMillis);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        HistoryMinuteK data = (HistoryMinuteK) information;
        // This order must stay aligned with the indexes read in parse, or a round trip would shift
        // values between fields.
        return Arrays.asList(new String[]{
                String.valueOf(data.getTickVolume()),
                String.valueOf(data.getTickPrice()),
                String.valueOf(data.getClose()),
                String.valueOf(data.getTimeMillis()),
                String.valueOf(data.getTimeFrame()),
                String.valueOf(data.getLow()),
                String.valueOf(data.getHigh()),
                data.getCommKey(),
                String.valueOf(data.getIndex()),
                String.valueOf(data.getAccVolume()),
                String.valueOf(data.getAccPrice()),
                String.valueOf(data.getOpen())
        });
    }
}
