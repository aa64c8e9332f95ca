/*
 * Response bean around the question list; the list stays null until setResult is called.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * The user's questions in a live room and the analysts' replies, oldest first.
 */
public class QuestionResponse extends BaseResponse {
    private List<QuestionInfo> result;

    public List<QuestionInfo> getResult() {
        return result;
    }

    public void setResult(List<QuestionInfo> result) {
        this.result = result;
    }
}
