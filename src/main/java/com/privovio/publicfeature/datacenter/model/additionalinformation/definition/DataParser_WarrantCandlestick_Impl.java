/*
 * Converts between an 11-string list and a WarrantCandlestick record. parse reads fixed indices,
 * parses numbers through PrimitiveParser and substitutes each type's MIN_VALUE when the helper
 * returns null. toOrigin writes the getters back to those same indices. The two methods must keep
 * the same index table, or values land in the wrong slots.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_WarrantCandlestick_Impl implements DataParser {
    /**
     * Needs at least 11 entries, or List.get throws IndexOutOfBoundsException; any extra entries
     * are ignored.
     */
    @Override public AdditionalInformation parse(List<String> informationRaw) {

        Long serialNumberParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        long serialNumber = serialNumberParsed == null ? Long.MIN_VALUE : serialNumberParsed;
        Long amountInRangeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
        long amountInRange = amountInRangeParsed == null ? Long.MIN_VALUE : amountInRangeParsed;
        Double closeParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        double close = closeParsed == null ? Double.MIN_VALUE : closeParsed;
        Long timeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
        long time = timeParsed == null ? Long.MIN_VALUE : timeParsed;
        // timeRange and index are ints. When parsing fails they fall back to Integer.MIN_VALUE,
        // -2147483648, while time and the amounts use Long.MIN_VALUE.
        Integer timeRangeParsed = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
        int timeRange = timeRangeParsed == null ? Integer.MIN_VALUE : timeRangeParsed;
        Double lowParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        double low = lowParsed == null ? Double.MIN_VALUE : lowParsed;
        Double highParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        double high = highParsed == null ? Double.MIN_VALUE : highParsed;
        // The key at index 7 is taken as raw text with no parsing.
        String commKey = informationRaw.get(7);
        Integer indexParsed = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        int index = indexParsed == null ? Integer.MIN_VALUE : indexParsed;
        Long totalAmountParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
        long totalAmount = totalAmountParsed == null ? Long.MIN_VALUE : totalAmountParsed;
        Double openParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        double open = openParsed == null ? Double.MIN_VALUE : openParsed;
        // The constructor order (open, high, low, close) differs from the list order, where close
        // is at 2, low at 5, high at 6 and open at 10.
        return new WarrantCandlestick(
                commKey,
                serialNumber,
                index,
                timeRange,
                open,
                high,
                low,
                close,
                amountInRange,
                totalAmount,
                time
        );
    }

    /**
     * Casts to WarrantCandlestick, so any other type throws ClassCastException. String.valueOf
     * turns a close of 3.25 into "3.25" at index 2, the slot parse reads it from.
     */
    @Override public List<String> toOrigin(AdditionalInformation information) {
        WarrantCandlestick warrantCandlestick = (WarrantCandlestick) information;
        return Arrays.asList(
                /*0*/String.valueOf(warrantCandlestick.getSerialNumber()),
                /*1*/String.valueOf(warrantCandlestick.getAmountInRange()),
                /*2*/String.valueOf(warrantCandlestick.getClose()),
                /*3*/String.valueOf(warrantCandlestick.getTime()),
                /*4*/String.valueOf(warrantCandlestick.getTimeRange()),
                /*5*/String.valueOf(warrantCandlestick.getLow()),
                /*6*/String.valueOf(warrantCandlestick.getHigh()),
                /*7*/warrantCandlestick.getCommKey(),
                /*8*/String.valueOf(warrantCandlestick.getIndex()),
                /*9*/String.valueOf(warrantCandlestick.getTotalAmount()),
                /*10*/String.valueOf(warrantCandlestick.getOpen())
        );
    }
}
