/*
 * Optional app-wide update events: fetch error, no Wi-Fi, no update, or update dialog shown.
 */
package com.obronia.baselib.update;

public interface UpdateReturnListener {

    public void onError() ;
    public void onNoWifi();
    public void onNoUpdate(UpdateResponseIntf response);
    public void onHasUpdate(UpdateResponseIntf response);
}
