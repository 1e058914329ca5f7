/*
 * Converts between the eighteen-string list form of a US stock calculation record and a
 * UsaStockCalculation object. parse reads each field from a fixed list index and hands it to the
 * constructor in the constructor's own argument order, which differs from the list order. toOrigin
 * writes the getters back by list index, so a parse followed by toOrigin puts each value back at
 * the index it came from.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Maps UsaStockCalculation to and from an eighteen-entry list. It holds two string keys,
 * internationalKey at 5 and the commodity id at 11, both copied without parsing.
 */
public final class DataParser_UsaStockCalculation_Impl implements DataParser {
    /**
     * Reads by fixed index, so the list needs at least eighteen entries or List.get throws
     * IndexOutOfBoundsException. Entries 5 and 11 are passed through as they stand. Every other
     * entry goes through PrimitiveParser as a long, int or double, depending on the field.
     */
    @NonNull
    @Override
    public AdditionalInformation parse(@NonNull List<String> input) {
        // The eighteen columns of the config, in its order (see toOrigin). Unparsable numbers stay
        // null, apart from the serial number and index.
        final Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(1));
        final Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(14));
        // The serial number and index are the only fields that cannot be null. If entry 1 is
        // "abc", parseLongOrNull gives null and the serial number becomes Long.MIN_VALUE. In the
        // same way, an unparsable entry 14 gives an index of Integer.MIN_VALUE.
        return new UsaStockCalculation(
                serialNumber == null ? Long.MIN_VALUE : serialNumber,
                input.get(11),
                index == null ? Integer.MIN_VALUE : index,
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(2)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(12)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(13)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(17)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(10)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(9)),
                input.get(5),
                PrimitiveParser.INSTANCE.parseLongOrNull(input.get(3)),
                PrimitiveParser.INSTANCE.parseLongOrNull(input.get(16)),
                PrimitiveParser.INSTANCE.parseLongOrNull(input.get(0)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(15)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(7)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(6)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(8)),
                PrimitiveParser.INSTANCE.parseIntOrNull(input.get(4))
        );
    }

    /**
     * Builds the list by calling String.valueOf on each numeric getter. Entries 5 and 11 are
     * string getters placed as they are. A change to the order here must also be made in parse, or
     * a round trip moves values to other fields.
     */
    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation input) {
        // Only a UsaStockCalculation can be converted; any other AdditionalInformation passed in
        // fails this cast with ClassCastException.
        final UsaStockCalculation data = (UsaStockCalculation) input;
        // Must mirror parse's index order exactly, across all eighteen entries.
        return Arrays.asList(
                String.valueOf(data.getTimeInMillis()),             // 交易時間
                String.valueOf(data.getSerialNumber()),             // 傳輸序號
                String.valueOf(data.getClosePrice()),               // 即時成交價
                String.valueOf(data.getDealAmount()),               // 即時成交量
                String.valueOf(data.getCountryCode()),              // 國碼
                data.getInternationalKey(),                         // 國際版標的
                String.valueOf(data.getAveragePrice()),             // 均價
                String.valueOf(data.getTotalPrice()),               // 成交金額
                String.valueOf(data.getAmplitude()),                // 振幅
                String.valueOf(data.getLowestPrice()),              // 最低價
                String.valueOf(data.getHighestPrice()),             // 最高價
                data.getCommodityId(),                              // 標的
                String.valueOf(data.getPriceChanged()),             // 漲跌
                String.valueOf(data.getPriceQuoteChanged()),        // 漲跌幅
                String.valueOf(data.getIndex()),                    // 索引
                String.valueOf(data.getAccumulationTotalPrice()),   // 累計成交總額
                String.valueOf(data.getTotalAmount()),              // 累計成交量
                String.valueOf(data.getOpeningPrice())              // 開盤價
        );
    }
}
