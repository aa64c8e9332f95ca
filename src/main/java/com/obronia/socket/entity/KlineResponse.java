/*
 * A quote-socket message whose data is one OHLCEntity bar, alongside the event and param it
 * inherits.
 */
package com.obronia.socket.entity;

import com.obronia.common.kline.entity.OHLCEntity;

/**
 * The forming bar of the subscribed product and K-line type.
 */
public class KlineResponse extends SocketResponseBase {
    private OHLCEntity data;

    public OHLCEntity getData() {
        return data;
    }

    public void setData(OHLCEntity data) {
        this.data = data;
    }
}
