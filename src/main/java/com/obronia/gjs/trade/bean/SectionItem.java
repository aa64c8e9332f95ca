/*
 * Row for the transfer history list, typed as ITEM or SECTION and always shown through
 * TransferHistoryViewHandler whatever its type.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.response.entity.FQueryTransferRes;
import com.obronia.gjs.trade.viewhandler.TransferHistoryViewHandler;

public class SectionItem<T extends IDataType> implements IDataType {

    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public final int type;
    public int sectionPosition;
    public int listPosition;

    // Transfer History
    public FQueryTransferRes transfer;
    // Transfer History
    public String text;

    // Transfer History
    public int mId;


    /**
     * Takes any int as type without checking it against ITEM or SECTION; sectionPosition and
     * listPosition are left at 0 for callers to assign.
     */
    public SectionItem(final int type, int mId, FQueryTransferRes mTransfer, String text) {
        this.type = type;
        this.mId = mId;
        this.transfer = mTransfer;
        this.text=text;
    }

    @Override
    public String getViewHandlerName() {
        return TransferHistoryViewHandler.class.getName();
    }
}
