/*
 * Event object wrapping one RedPacket; unlike NickNameModifyEvent its payload can be replaced
 * through the setter after construction.
 */
package com.obronia.gjs.account.event;

import com.obronia.gjs.account.bean.RedPacket;

public class ReceivedRedPacketEvent {
    private RedPacket redPacket;

    public ReceivedRedPacketEvent(RedPacket redPacket) {
        this.redPacket = redPacket;
    }

    public RedPacket getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RedPacket redPacket) {
        this.redPacket = redPacket;
    }
}
