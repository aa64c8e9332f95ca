package com.obronia.gjs.account.bean;

import java.io.Serializable;

public class PushData implements Serializable {
}
