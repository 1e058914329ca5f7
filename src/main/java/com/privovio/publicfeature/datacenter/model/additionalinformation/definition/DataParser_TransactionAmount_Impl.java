/*
 * Converts a four-field string record into a TransactionAmount and back. parse reads the sequence
 * number, key, index and total from fixed list positions, and toOrigin writes the same fields to
 * the same positions, so the two methods must change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_TransactionAmount_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // If the parser returns null for a numeric field, that field falls back to its type's
        // MIN_VALUE constant, so the constructor always receives primitives. The list needs at
        // least four elements, or get throws.
        Long seqNo = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
        Double totalTransactionAmount = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        return new TransactionAmount(seqNo == null ? Long.MIN_VALUE : seqNo.longValue(), informationRaw.get(1),
                index == null ? Integer.MIN_VALUE : index.intValue(), totalTransactionAmount == null ? Double.MIN_VALUE : totalTransactionAmount.doubleValue());
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        TransactionAmount i = (TransactionAmount) information;
        return Arrays.asList(String.valueOf(i.getSeqNo()), i.getCommKey(),
                String.valueOf(i.getIndex()), String.valueOf(i.getTotalTransactionAmount()));
    }
}
