/*
 * Event object carrying a new nickname, fixed at construction since there is no setter.
 */
package com.obronia.gjs.account.event;

public class NickNameModifyEvent {

  private String nickname;
  public NickNameModifyEvent(String nickname) {
    this.nickname = nickname;
  }

  public String getNickname(){
    return nickname;
  }
}
