package com.obronia.gjs.account.bean;

import java.io.Serializable;

public class RedPacket implements Serializable {
}
