/*
 * Response wrapper pairing one HomeEconomicCalender entry in result with a separate countDown
 * value.
 */
package com.obronia.gjs.home.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class HomeCalendarResponse extends BaseResponse {

    private static final long serialVersionUID = 2914014598682125056L;

    private HomeEconomicCalender result;
    /**
     * Independent of the countDown inside result; nothing here keeps the two in step, and it
     * defaults to 0 when never set.
     */
    private int countDown;

    public HomeEconomicCalender getResult() {
        return result;
    }

    public void setResult(HomeEconomicCalender result) {
        this.result = result;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

}
