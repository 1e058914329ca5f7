/*
 * Converts an index candlestick record between a thirteen-string list and an IndexCandlestick.
 * parse reads sequence number, interval total price, average, close, timestamp, minute interval,
 * low, high, comm key, change range, index, total price and open from positions 0 to 12. It gives
 * most numbers a MIN_VALUE fallback. toOrigin writes the values back in the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_IndexCandlestick_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        Long seqNoRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        // The sequence number is a long, so a missing one becomes Long.MIN_VALUE and is written
        // back as -9223372036854775808.
        long seqNo = seqNoRaw == null ? Long.MIN_VALUE : seqNoRaw.longValue();
        Double intervalTotalPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        double intervalTotalPrice = intervalTotalPriceRaw == null
                ? Double.MIN_VALUE : intervalTotalPriceRaw.doubleValue();
        // Average keeps the nullable Double with no fallback, so a null from the parser stays null
        // while every other number gets a default.
        Double average = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        Double closePriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        double closePrice = closePriceRaw == null ? Double.MIN_VALUE : closePriceRaw.doubleValue();
        Long timestampRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
        long timestamp = timestampRaw == null ? Long.MIN_VALUE : timestampRaw.longValue();
        Integer minuteIntervalRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
        int minuteInterval = minuteIntervalRaw == null ? Integer.MIN_VALUE : minuteIntervalRaw.intValue();
        Double lowestPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        double lowestPrice = lowestPriceRaw == null ? Double.MIN_VALUE : lowestPriceRaw.doubleValue();
        Double highestPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
        double highestPrice = highestPriceRaw == null ? Double.MIN_VALUE : highestPriceRaw.doubleValue();
        // The comm key at position 8 is raw text, not parsed.
        String commKey = informationRaw.get(8);
        Double changeRangeRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
        double changeRange = changeRangeRaw == null ? Double.MIN_VALUE : changeRangeRaw.doubleValue();
        Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10));
        int index = indexRaw == null ? Integer.MIN_VALUE : indexRaw.intValue();
        Double totalPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        double totalPrice = totalPriceRaw == null ? Double.MIN_VALUE : totalPriceRaw.doubleValue();
        Double openPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12));
        double openPrice = openPriceRaw == null ? Double.MIN_VALUE : openPriceRaw.doubleValue();
        // The constructor starts with index, comm key and interval, then the open, high, low and
        // close prices, which differs from list order. Match by variable name when adding or
        // moving a field.
        return new IndexCandlestick(index, commKey, minuteInterval, openPrice, highestPrice, lowestPrice,
                changeRange, closePrice, timestamp, seqNo, intervalTotalPrice, totalPrice, average);
    }

    /**
     * The cast fails with ClassCastException for any other AdditionalInformation subtype.
     */
    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        IndexCandlestick data = (IndexCandlestick) information;
        // This must list the same thirteen fields in parse's index order, or a round trip shifts
        // values into the wrong fields.
        return Arrays.asList(new String[]{
                String.valueOf(data.getSeqNo()),
                String.valueOf(data.getIntervalTotalPrice()),
                String.valueOf(data.getAverage()),
                String.valueOf(data.getClosePrice()),
                String.valueOf(data.getTimestamp()),
                String.valueOf(data.getMinuteInterval()),
                String.valueOf(data.getLowestPrice()),
                String.valueOf(data.getHighestPrice()),
                data.getCommKey(),
                String.valueOf(data.getChangeRange()),
                String.valueOf(data.getIndex()),
                String.valueOf(data.getTotalPrice()),
                String.valueOf(data.getOpenPrice())
        });
    }
}
