/*
 * Converts between an index composite stock record and a two-string raw list, with parse reading
 * and toOrigin writing the same positions, name first and key second.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indexcomposite;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * raw data's order has to be same as origin both, order is (values: [stockName, commKey])
 */
public final class DataParser_IndexCompositeStock_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(List<String> raw) {
        String stockName_parsed = raw.get(0);
        String commKey_parsed = raw.get(1);
        // The constructor takes the key first and the name second, the reverse of the raw list
        // order.
        return new IndexCompositeStock(commKey_parsed, stockName_parsed);
    }

    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        IndexCompositeStock castedEntry = ((IndexCompositeStock) data);
        String stockName = castedEntry.getStockName();
        String commKey = castedEntry.getCommKey();
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove elements.
        return Arrays.asList(stockName, commKey);
    }
}
