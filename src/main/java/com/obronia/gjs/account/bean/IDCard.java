/*
 * Serializable holder for the upload state of one ID card side; setters fill it in and getters
 * read it back, with no checks between the fields.
 */
package com.obronia.gjs.account.bean;

import java.io.Serializable;

/**
 * One side of the ID card: whether its picture was uploaded, which side it is and the uploaded
 * picture's path.
 */
public class IDCard implements Serializable {

    private static final long serialVersionUID = 2617300472357045162L;
    /**
     * False by default, so a new instance counts as not uploaded.
     */
    private boolean upload;
    private int picType;
    private String pic;

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
