/*
 * Converts between a positional list of 22 strings and an IndexCompilationCalculation, in both
 * directions. parse reads each cell by a fixed index and converts it with PrimitiveParser; for
 * most numeric cells it substitutes the type's MIN_VALUE when the parser yields null. toOrigin
 * writes the getters back at positions 0 to 21, so position i in its output is the cell that parse
 * reads for the same field. The two methods share no state, and only their matching index tables
 * let a row survive a toOrigin-then-parse round trip.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of rows.
 */
public final class DataParser_IndexCompilationCalculation_Impl implements DataParser {

    /**
     * Precondition: informationRaw holds at least 22 entries, because indices 0 through 21 are all
     * read; a shorter list makes List.get throw IndexOutOfBoundsException.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // Arguments follow the constructor's order, not the list's: the first comes from cell 16,
        // which toOrigin fills from getTotalTransactionAmount. Each guarded cell is parsed twice,
        // once for the null test and once for the value, and the ternary unboxes to a primitive,
        // so dropping the test would turn a null into a NullPointerException. The fallbacks are
        // Integer.MIN_VALUE (-2147483648), Long.MIN_VALUE and Double.MIN_VALUE, which is the
        // smallest positive double (about 4.9E-324). Cell 11 goes in as raw text, and cells 20 and
        // 21 pass on whatever parseDoubleOrNull returns, null included.
        return new IndexCompilationCalculation(
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(15)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(15)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(18)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(18)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(17)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(17)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)),
            informationRaw.get(11),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(20)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4))
        );
    }

    /**
     * The cast throws ClassCastException unless information is an IndexCompilationCalculation.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        // Example of the pairing: position 15 comes from getIndex, and parse reads cell 15 back
        // with parseIntOrNull. Numbers are written with String.valueOf, so an int sentinel becomes
        // the text "-2147483648". getCommKey at position 11 is added as is, so a null commKey
        // stays null. Arrays.asList returns a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(
            String.valueOf(((IndexCompilationCalculation)information).getUpQty()),
            String.valueOf(((IndexCompilationCalculation)information).getDownQty()),
            String.valueOf(((IndexCompilationCalculation)information).getTimestamp()),
            String.valueOf(((IndexCompilationCalculation)information).getSeqNo()),
            String.valueOf(((IndexCompilationCalculation)information).getMinuteTickAveragePrice()),
            String.valueOf(((IndexCompilationCalculation)information).getStrikePrice()),
            String.valueOf(((IndexCompilationCalculation)information).getVolume()),
            String.valueOf(((IndexCompilationCalculation)information).getAveragePrice()),
            String.valueOf(((IndexCompilationCalculation)information).getTransactionAmount()),
            String.valueOf(((IndexCompilationCalculation)information).getLow()),
            String.valueOf(((IndexCompilationCalculation)information).getHigh()),
            ((IndexCompilationCalculation)information).getCommKey(),
            String.valueOf(((IndexCompilationCalculation)information).getCeilQty()),
            String.valueOf(((IndexCompilationCalculation)information).getChange()),
            String.valueOf(((IndexCompilationCalculation)information).getChangeRange()),
            String.valueOf(((IndexCompilationCalculation)information).getIndex()),
            String.valueOf(((IndexCompilationCalculation)information).getTotalTransactionAmount()),
            String.valueOf(((IndexCompilationCalculation)information).getTotalVolume()),
            String.valueOf(((IndexCompilationCalculation)information).getFloorQty()),
            String.valueOf(((IndexCompilationCalculation)information).getOpen()),
            String.valueOf(((IndexCompilationCalculation)information).getEstimatedRatio()),
            String.valueOf(((IndexCompilationCalculation)information).getEstimatedValue())
        );
    }
}
