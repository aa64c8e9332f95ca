/*
 * Response bean around the suggestion list, which stays null until setResult is called.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * The analysts' trade suggestions of a live room, newest first.
 */
public class SuggestionResponse extends BaseResponse {
    private List<TradeSuggestionInfo> result;

    /**
     * The getter is named result(), not getResult(), so callers must use this name.
     */
    public List<TradeSuggestionInfo> result() {
        return result;
    }

    public void setResult(List<TradeSuggestionInfo> result) {
        this.result = result;
    }
}
