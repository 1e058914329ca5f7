/*
 * Converts between a ConceptStockCalculation and a positional list of 16 strings. parse reads
 * indexes 0 to 15 in order, converts most of them with PrimitiveParser, and passes the results to
 * the constructor in a different order. toOrigin walks the getters back out in index order. The
 * two methods share no state, only this index layout, which both must keep in step.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Data parser of ConceptStockCalculation.
 */
public final class DataParser_ConceptStockCalculation_Impl implements DataParser {

    /**
     * The list needs at least 16 entries, because List.get throws IndexOutOfBoundsException on a
     * shorter list. Any entries past index 15 are ignored.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        String mNode000 = informationRaw.get(0);
        Long mLong000 = PrimitiveParser.INSTANCE.parseLongOrNull(mNode000);
        String node001 = informationRaw.get(1);
        Long node001n = PrimitiveParser.INSTANCE.parseLongOrNull(node001);
        // A null result here becomes Long.MIN_VALUE, so index 1 reaches the constructor as the
        // primitive -9223372036854775808 instead of null. toOrigin writes it back from
        // getSerialNumber.
        long long001 = node001n == null ? Long.MIN_VALUE : node001n;
        String node002 = informationRaw.get(2);
        Double double002 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node002);
        String node003 = informationRaw.get(3);
        Long node003n = PrimitiveParser.INSTANCE.parseLongOrNull(node003);
        String node004 = informationRaw.get(4);
        Double double004 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node004);
        String node005 = informationRaw.get(5);
        Double double005 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node005);
        String node006 = informationRaw.get(6);
        Double double006 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node006);
        String node007 = informationRaw.get(7);
        Double double007 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node007);
        String node008 = informationRaw.get(8);
        Double double008 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node008);
        String node009 = informationRaw.get(9);
        // Index 9 is kept as raw text with no conversion, so null or any string passes straight
        // through. toOrigin returns it from getCommodityId without String.valueOf.
        String stringOrNull009 = node009;
        String node010 = informationRaw.get(10);
        Double double010 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node010);
        String node011 = informationRaw.get(11);
        Double double011 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node011);
        String node012 = informationRaw.get(12);
        Integer mInteger012 = PrimitiveParser.INSTANCE.parseIntOrNull(node012);
        // Index 12 gets the same fallback, using Integer.MIN_VALUE (-2147483648) in place of a
        // null result.
        int value012 = mInteger012 == null ? Integer.MIN_VALUE : mInteger012;
        String node013 = informationRaw.get(13);
        Double double013 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node013);
        String node014 = informationRaw.get(14);
        Long node014n = PrimitiveParser.INSTANCE.parseLongOrNull(node014);
        String node015 = informationRaw.get(15);
        Double double015 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node015);

        // The arguments follow the constructor's parameter order, not list order. For example,
        // index 13 goes first, index 5 second and index 0 third, so any new field must be placed
        // here by position, not appended.
        AdditionalInformation obj = new ConceptStockCalculation(
            double013,
            double005,
            mLong000,
            double011,
            double010,
            double002,
            value012,
            long001,
            stringOrNull009,
            double004,
            double006,
            double007,
            double008,
            double015,
            node003n,
            node014n
        );
        return obj;
    }

    /**
     * Reverses parse. The cast throws ClassCastException for any other type. Each getter's text
     * lands at the index parse reads it from; for example, getTimeInMillis goes to index 0, which
     * parse turns into mLong000.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation value_) {
        ConceptStockCalculation value = (ConceptStockCalculation)value_;
        // Arrays.asList returns a fixed-size list backed by its array, so callers can replace
        // entries but cannot add or remove them.
        return Arrays.asList(
            String.valueOf(value.getTimeInMillis()),
            String.valueOf(value.getSerialNumber()),
            String.valueOf(value.getClosePrice()),
            String.valueOf(value.getVolume()),
            String.valueOf(value.getAveragePrice()),
            String.valueOf(value.getTotalPrice()),
            String.valueOf(value.getAmplitude()),
            String.valueOf(value.getLowestPrice()),
            String.valueOf(value.getHighestPrice()),
            value.getCommodityId(),
            String.valueOf(value.getPriceChanged()),
            String.valueOf(value.getPriceQuoteChanged()),
            String.valueOf(value.getIndex()),
            String.valueOf(value.getAccumulationTotalPrice()),
            String.valueOf(value.getAccumulationTotalVolume()),
            String.valueOf(value.getOpeningPrice())
        );
    }
}
