/*
 * Response body that extends BaseResponse and holds one user's profile as plain strings: id, user
 * name, nickname, avatar picture, mobile, ID card and the isTrust flag. Every field is null until
 * its setter runs, and no setter checks or converts its value.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class UserInfoResponse extends BaseResponse{
	private static final long serialVersionUID = -5331839271346132004L;
	private String userId;
	private String userName;
	private String nickName;
	private String avatarPic;
	private String mobile;
	private String idcard;
	/**
	 * Kept as a String rather than a boolean, so callers must compare its text themselves; an
	 * absent value stays null.
	 */
	private String isTrust;
	
	public String getAvatarPic() {
		return avatarPic;
	}
	public String getIdcard() {
		return idcard;
	}
	public String getIsTrust() {
		return isTrust;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickName() {
		return nickName;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setAvatarPic(String avatarPic) {
		this.avatarPic = avatarPic;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setIsTrust(String isTrust) {
		this.isTrust = isTrust;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
