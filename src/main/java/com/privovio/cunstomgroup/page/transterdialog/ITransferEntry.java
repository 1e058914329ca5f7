package com.privovio.cunstomgroup.page.transterdialog;

import com.privovio.cunstomgroup.model.group.CustomGroupData;

import java.util.List;

/**
 * The screen hosting the transfer dialog: it holds the user's groups and moves a stock from one
 * group to another.
 */
public interface ITransferEntry {
    void transferEntryToAnotherGroup(String commKey, String targetDocNo, String fromDocNo);

    List<CustomGroupData> getCustomGroupData();
}
