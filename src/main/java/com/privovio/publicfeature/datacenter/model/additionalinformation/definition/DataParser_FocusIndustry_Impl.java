/*
 * Parses a sixteen-string focus-industry row into FocusIndustry and writes it back. Numbers are
 * read by fixed index as Double, Integer or Long, and each null parse result is replaced by that
 * type's MIN_VALUE constant. Four string columns pass through untouched: the two focus stock
 * entries, commKey and type. toOrigin writes every field back to the index that parse took it
 * from, so the two methods and the constructor argument order must change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * 焦點產業 parser
 */
public final class DataParser_FocusIndustry_Impl implements DataParser {
    /**
     * Requires at least sixteen elements, or List.get throws IndexOutOfBoundsException on a
     * shorter row. Each focus stock takes three consecutive slots, name then capital then column,
     * at 7–9 and 10–12.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        Double transactionAmount = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        Integer indexCompilationType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        // Read as Long, so a null here defaults to Long.MIN_VALUE.
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
        Double column1 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        Double column2 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        Double column3 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        Double changeRange = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        // Unlike the numeric columns, the stock strings at 7 and 10 get no substitute and reach
        // the model as whatever the list holds.
        String focusStock1 = informationRaw.get(7);
        Double focusStock1Capital = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
        Double focusStock1Column = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
        String focusStock2 = informationRaw.get(10);
        Double focusStock2Capital = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        Double focusStock2Column = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12));
        String commKey = informationRaw.get(13);
        Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(14));
        String type = informationRaw.get(15);
        // The constructor takes type (index 15) and index (14) first, and it takes each focus
        // stock's column before its capital, the reverse of the raw order. For example, a null
        // parse at index 1 becomes indexCompilationType = Integer.MIN_VALUE, the fifth argument.
        return new FocusIndustry(
            type,
            index == null ? Integer.MIN_VALUE : index,
            timestamp == null ? Long.MIN_VALUE : timestamp,
            commKey,
            indexCompilationType == null ? Integer.MIN_VALUE : indexCompilationType,
            changeRange == null ? Double.MIN_VALUE : changeRange,
            transactionAmount == null ? Double.MIN_VALUE : transactionAmount,
            column1 == null ? Double.MIN_VALUE : column1,
            column2 == null ? Double.MIN_VALUE : column2,
            column3 == null ? Double.MIN_VALUE : column3,
            focusStock1,
            focusStock1Column == null ? Double.MIN_VALUE : focusStock1Column,
            focusStock1Capital == null ? Double.MIN_VALUE : focusStock1Capital,
            focusStock2,
            focusStock2Column == null ? Double.MIN_VALUE : focusStock2Column,
            focusStock2Capital == null ? Double.MIN_VALUE : focusStock2Capital
        );
    }

    /**
     * Casts without checking, so another AdditionalInformation type throws ClassCastException.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        FocusIndustry industry = (FocusIndustry) information;
        return Arrays.asList(new String[]{
            String.valueOf(industry.getTransactionAmount()),
            String.valueOf(industry.getIndexCompilationType()),
            String.valueOf(industry.getTimestamp()),
            String.valueOf(industry.getColumn1()),
            String.valueOf(industry.getColumn2()),
            String.valueOf(industry.getColumn3()),
            String.valueOf(industry.getChangeRange()),
            industry.getFocusStock1(),
            String.valueOf(industry.getFocusStock1Capital()),
            String.valueOf(industry.getFocusStock1Column()),
            industry.getFocusStock2(),
            String.valueOf(industry.getFocusStock2Capital()),
            String.valueOf(industry.getFocusStock2Column()),
            industry.getCommKey(),
            String.valueOf(industry.getIndex()),
            industry.getType()
        });
    }
}
