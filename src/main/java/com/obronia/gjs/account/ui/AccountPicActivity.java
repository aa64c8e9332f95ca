/*
 * Collects front and back ID card photos and submits them for registration. The activity reads the
 * exchange code, name and ID number from the intent that started it. Tapping a front or back
 * upload area inflates a photo menu and passes it to AccountPicPresenter, and the menu's choices
 * come back through onClick. Photo results go from onActivityResult to presenter.doPhoto, which
 * reports through setImage, setFrontTx and setBackTx. The auth_jump button submits using the
 * stored exchange code.
 */
package com.obronia.gjs.account.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.AccountPicPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AccountPicActivity extends BaseActivity<AccountPicPresenter, AccountPicPresenter.AccountPicUI> implements View.OnClickListener, AccountPicPresenter.AccountPicUI {
    /**
     * Request code values for taking a photo and for picking one.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    /**
     * Set once in initView from the "exchange" extra and passed unchanged to submitRegister. It is
     * null if the intent carries no such extra.
     */
    private String exchange;
    /**
     * Reassigned on every initMenu call to the buttons of the newly inflated menu.
     */
    private Button mTakePhoto, mPickPhoto, mMenuCancel;
    private ImageView mFrontImg;
    private ImageView mBackImg;
    private TextView idcardFrontTx;
    private TextView idcardBackTx;

    @Override
    protected AccountPicPresenter createPresenter() {
        return new AccountPicPresenter();
    }

    @Override
    protected AccountPicPresenter.AccountPicUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_pic;
    }

    @Override
    protected void initView() {
        exchange = getIntent().getStringExtra("exchange");
        idcardFrontTx = (TextView) viewFinder.find(R.id.pic_idcard_front_tx);
        idcardBackTx = (TextView) viewFinder.find(R.id.pic_idcard_back_tx);
        mFrontImg = (ImageView) viewFinder.find(R.id.account_front_img);
        mBackImg = (ImageView) viewFinder.find(R.id.account_back_img);
        viewFinder.textView(R.id.pic_person_name).setText(getIntent().getStringExtra("name"));
        viewFinder.textView(R.id.pic_person_idcard).setText(getIntent().getStringExtra("idcard"));
    }


    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.upload_front_pic).setOnClickListener(this);
        viewFinder.find(R.id.upload_back_pic).setOnClickListener(this);
        viewFinder.find(R.id.auth_jump).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach the presenter. Any exception thrown while handling the
        // photo is printed and swallowed so the activity keeps running, and super still runs
        // afterwards.
        if (resultCode == this.RESULT_OK) {
            try {
                getPresenter().doPhoto(requestCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.upload_front_pic:
                // initMenu gets 0 for the front upload and 1 for the back. setImage uses the same
                // 0/1 split to choose the image view.
                initMenu(0);
                break;
            case R.id.upload_back_pic:
                initMenu(1);
                break;
            case R.id.auth_jump:
                getPresenter().submitRegister(exchange);
                break;
            // initMenu registers the menu buttons with this same listener, so their clicks arrive
            // here alongside the screen's own buttons.
            case R.id.menu_take_photo:
                getPresenter().takePhoto();
                break;
            case R.id.menu_pick_photo:
                getPresenter().pickPhoto();
                break;
            case R.id.menu_cancel:
                getPresenter().dismissMenu();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initMenu(int photoId) {
        // A fresh menu view is inflated on each tap with no parent, and the presenter is left to
        // display it.
        View contentView = View.inflate(this, R.layout.photo_menu_layout, null);
        mTakePhoto = (Button) contentView.findViewById(R.id.menu_take_photo);
        mPickPhoto = (Button) contentView.findViewById(R.id.menu_pick_photo);
        mMenuCancel = (Button) contentView.findViewById(R.id.menu_cancel);
        mTakePhoto.setOnClickListener(this);
        mPickPhoto.setOnClickListener(this);
        mMenuCancel.setOnClickListener(this);
        getPresenter().showPhotoMenu(photoId, contentView);
    }

    @Override
    public void setImage(Bitmap back, int flag) {
        // Flag 0 targets the front image and 1 the back. Any other value leaves both images
        // unchanged.
        if (flag == 0) {
            mFrontImg.setImageBitmap(back);
        } else if (flag == 1) {
            mBackImg.setImageBitmap(back);
        }
    }

    @Override
    public void setFrontTx(String idcardFrontStr) {
        idcardFrontTx.setText(idcardFrontStr);
    }

    @Override
    public void setBackTx(String idcardBackStr) {
        idcardBackTx.setText(idcardBackStr);
    }
}
