package com.privovio.cunstomgroup.view.addstock;

import androidx.annotation.Nullable;

import com.privovio.cunstomgroup.model.group.CustomGroupData;
import com.privovio.cunstomgroup.model.setting.Language;
import com.privovio.cunstomgroup.model.setting.MarketType;

import java.util.List;

/**
 * The screen hosting the add-stock dialog: it holds the user's groups and adds a stock to, or
 * removes it from, a group.
 */
public interface IAddStockToCustomGroup {
    void addEntryToCustomGroup(boolean isFromHistory, String docNo, String commKey, String commName,
            Language language, MarketType marketType);

    void removeEntryFromCustomGroup(boolean isFromHistory, String docNo, String commKey,
            String commName, Language language, MarketType marketType);

    @Nullable
    List<CustomGroupData> getCustomGroupData();
}
