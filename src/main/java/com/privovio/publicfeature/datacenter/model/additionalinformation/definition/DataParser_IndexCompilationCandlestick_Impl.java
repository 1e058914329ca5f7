/*
 * Maps a 14-cell string row to an IndexCompilationCandlestick and back. parse picks cells by fixed
 * index, out of list order, and replaces a null parse result with the type's MIN_VALUE for every
 * numeric cell except cell 2. toOrigin writes the getters at positions 0 to 13, so each one lands
 * in the cell that parse reads for that field.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_IndexCompilationCandlestick_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // Needs at least 14 entries (indices 0 to 13). Cell 2, which toOrigin fills from
        // getAverage, is the only numeric cell passed without a fallback, so its parse result
        // reaches the constructor unchanged, and cell 8 is the commKey text. Example: if
        // parseLongOrNull returns null for cell 4, the timestamp-position argument becomes
        // Long.MIN_VALUE (-9223372036854775808). A null double becomes Double.MIN_VALUE, which is
        // a tiny positive value. Each guarded cell is parsed twice, and the ternary unboxes to a
        // primitive, so the null test must stay in front of the value.
        return new IndexCompilationCandlestick(
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10)),
            informationRaw.get(8),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(11)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(11)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12))
        );
    }

    /**
     * The cast throws ClassCastException for any other AdditionalInformation type.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        // Position i is what parse reads from cell i; for example, getMinuteInterval at 5 and
        // getIndex at 10 are both read back with parseIntOrNull. Numbers are rendered with
        // String.valueOf, while commKey at position 8 is added unchanged, nulls included. The
        // returned list is fixed-size.
        return Arrays.asList(
            String.valueOf(((IndexCompilationCandlestick)information).getSeqNo()),
            String.valueOf(((IndexCompilationCandlestick)information).getIntervalTotalPrice()),
            String.valueOf(((IndexCompilationCandlestick)information).getAverage()),
            String.valueOf(((IndexCompilationCandlestick)information).getClosePrice()),
            String.valueOf(((IndexCompilationCandlestick)information).getTimestamp()),
            String.valueOf(((IndexCompilationCandlestick)information).getMinuteInterval()),
            String.valueOf(((IndexCompilationCandlestick)information).getLowestPrice()),
            String.valueOf(((IndexCompilationCandlestick)information).getHighestPrice()),
            ((IndexCompilationCandlestick)information).getCommKey(),
            String.valueOf(((IndexCompilationCandlestick)information).getChangeRange()),
            String.valueOf(((IndexCompilationCandlestick)information).getIndex()),
            String.valueOf(((IndexCompilationCandlestick)information).getTotalVolume()),
            String.valueOf(((IndexCompilationCandlestick)information).getTotalPrice()),
            String.valueOf(((IndexCompilationCandlestick)information).getOpenPrice())
        );
    }
}
