/*
 * Holds one live-room message, whose type-specific body sits as JSON text in contentObject.
 * convertToDisplayData uses msgType to choose a class, lets fastjson parse contentObject into that
 * class, and then copies the id, anchor name and importance flag from this item onto the result.
 * The other fields, such as liveId, anchorId, isShow, showDatetime and content, are stored but not
 * carried into the display object.
 */
package com.obronia.gjs.live.bean;

import com.alibaba.fastjson.JSON;
import com.obronia.gjs.live.model.IDataConvert;

import java.io.Serializable;

public class LiveItem implements Serializable, IDataConvert {
	/**
	 * id	integer	否	记录ID
	 anchorId	integer	否	锚记录ID
	 anchorName	string	否	锚名称
	 isShow	integer	否	是否显示
	 liveId	integer	否	直播室ID
	 showDatetime	string	否	显示日期（yyyy-MM-dd HH:mm:ss）
	 content	string	否	内容
	 msgType	integer	否	消息类型（1：文本/图片、2：交易建议）
	 contentObject	json	否
	 1.msgType=2(tradeSuggestionId、analystName、type、direction、tradePrice、stopLossPrice
	 、winStopPrice、comments)
	 2.msgType=1(text、attachmentUrl、attachmentUrl1、attachmentUrl2、attachmentUrl3)
	 */
	private static final long serialVersionUID = -5520360420739841360L;

	private long id;
	private String content;
	/**
	 * Kept as a raw String and parsed only inside convertToDisplayData, so its JSON must match the
	 * class chosen by msgType.
	 */
	private String contentObject;
	private long liveId;
	private int msgType;
	private long anchorId;
	private int isShow;
	private String anchorName;
	private String showDatetime;
	private String isImportant;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentObject() {
		return contentObject;
	}

	public void setContentObject(String contentObject) {
		this.contentObject = contentObject;
	}

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public String getAnchorName() {
		return anchorName;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public String getShowDatetime() {
		return showDatetime;
	}

	public void setShowDatetime(String showDatetime) {
		this.showDatetime = showDatetime;
	}

	public String getIsImportant() {
		return isImportant;
	}

	public void setIsImportant(String isImportant) {
		this.isImportant = isImportant;
	}

	/**
	 * msgType=2(tradeSuggestionId、analystName、type、direction、tradePrice、stopLossPrice、winStopPrice、comments)
	 * msgType int  消息类型 1=图文,2=交易建议,3=问答
	 */
	@Override
	public LiveDisplayDataBase convertToDisplayData() {
		// The result stays null unless one of the three cases below produces an object. Any
		// msgType other than 1, 2 or 3 falls through the switch with no default and returns null.
		LiveDisplayDataBase liveDisplayDataBase = null;
		switch (msgType) {
			case 1:
				liveDisplayDataBase = JSON.parseObject(contentObject, LiveTextPictureData.class);
				break;
			case 2:
				// Type 2 goes through an extra step: the JSON is parsed into TradeSuggestionInfo
				// and then converted again. The null check guards that second call when parsing
				// yields nothing.
				TradeSuggestionInfo tradeSuggestionInfo = JSON.parseObject(contentObject, TradeSuggestionInfo.class);
				if (tradeSuggestionInfo != null) {
					liveDisplayDataBase = tradeSuggestionInfo.convertToDisplayData();
				}
				break;
			case 3:
				// For example, with msgType 3 and a contentObject that has askNickName and
				// answerContent, the result is a LiveQuestionData whose ask fields come from the
				// JSON.
				liveDisplayDataBase = JSON.parseObject(contentObject, LiveQuestionData.class);
				break;
		}
		// This runs after parsing, so id, analyst name and isImportant from this item overwrite
		// any values of the same name that the JSON held. The analyst name comes from anchorName.
		if (liveDisplayDataBase != null) {
			liveDisplayDataBase.setId(id);
			liveDisplayDataBase.setAnalystName(anchorName);
			liveDisplayDataBase.setIsImportant(isImportant);
		}
		return liveDisplayDataBase;
	}
}
