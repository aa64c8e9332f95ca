/*
 * Holds a question-and-answer entry for display, and extends LiveDisplayDataBase.
 * LiveItem.convertToDisplayData builds it from JSON when msgType is 3, and names
 * LiveQuestionHandler as its view.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.live.viewhandler.LiveQuestionHandler;

public class LiveQuestionData extends LiveDisplayDataBase {
	/**
	 * 问答类型
	 */
	private String askNickName;
	private String askContent;
	/**
	 * askDatetime is a raw long and is not formatted here.
	 */
	private long askDatetime;
	private String answerContent;

	public String getAskNickName() {
		return askNickName;
	}

	public void setAskNickName(String askNickName) {
		this.askNickName = askNickName;
	}

	public String getAskContent() {
		return askContent;
	}

	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}

	public long getAskDatetime() {
		return askDatetime;
	}

	public void setAskDatetime(long askDatetime) {
		this.askDatetime = askDatetime;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	/**
	 * Returns the fully qualified class name of LiveQuestionHandler.
	 */
	@Override
	public String getViewHandlerName() {
		return LiveQuestionHandler.class.getName();
	}
}
