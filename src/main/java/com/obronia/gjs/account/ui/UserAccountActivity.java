/*
 * Shows the user's account screen and hands every user action to UserAccountPresenter. The base
 * activity builds the presenter through createPresenter, takes this activity as its UI through
 * getUI, and inflates the layout from getContentView. The nickname label is filled in initView,
 * and the same step inflates the photo menu once so the avatar click has a view to pass to the
 * presenter. Clicks on the screen and on the three menu buttons all go through one onClick, keyed
 * by view id. Camera or gallery results come back through onActivityResult to the presenter. The
 * lifecycle overrides report to the NetworkBench agent before calling super.
 */
package com.obronia.gjs.account.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.presenter.UserAccountPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserAccountActivity extends BaseActivity<UserAccountPresenter, UserAccountPresenter.UserAccountUI>
        implements UserAccountPresenter.UserAccountUI, View.OnClickListener ,TraceFieldInterface{

    private Uri photoUri;
    private String picPath;

    private Button mTakePhoto;
    private Button mPickPhoto;
    private Button mMenuCancel;
    View photoMenu;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    @Override
    protected UserAccountPresenter createPresenter() {
        return new UserAccountPresenter();
    }

    @Override
    protected UserAccountPresenter.UserAccountUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_user_account;
    }

    @Override
    protected void initView() {
        super.initView();
        // TextUtils.isEmpty is true for both null and "", so in either case the label shows
        // MiscUtil.getInvisiPhone applied to the stored phone instead of the nickname.
        viewFinder.textView(R.id.account_nickname).setText(TextUtils.isEmpty(UserAccountData.mNickName) ? MiscUtil.getInvisiPhone(UserAccountData.mPhone) : UserAccountData.mNickName);
        // photoMenu must exist before the avatar can be clicked, because onClick passes this field
        // to the presenter.
        initPhotoMenu();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.account_changepwd_layout).setOnClickListener(this);
        viewFinder.find(R.id.logout_btn).setOnClickListener(this);
        // The nickname label is clickable as well as the avatar, and it calls the presenter's
        // setNickName.
        viewFinder.find(R.id.account_avatar).setOnClickListener(this);
        viewFinder.find(R.id.account_nickname).setOnClickListener(this);
    }

    @Override
    public void setNickName(String nickName) {
        viewFinder.textView(R.id.account_nickname).setText(nickName);
    }

    @Override
    public ImageView getAvatarView() {
        return viewFinder.imageView(R.id.account_avatar);
    }

    @Override
    public void setAvatar(Bitmap avatarBitmap) {
        viewFinder.imageView(R.id.account_avatar).setImageBitmap(avatarBitmap);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.account_avatar:
                // The presenter receives the inflated menu together with the account_pic_main view
                // from this layout.
                getPresenter().showPhoto(photoMenu, viewFinder.find(R.id.account_pic_main));
                break;
            case R.id.account_nickname:
                getPresenter().setNickName();
                break;
            case R.id.account_changepwd_layout:
                getPresenter().goChangePwdAct();
                break;
            case R.id.logout_btn:
                getPresenter().logout();
                break;
            // Both photo actions call cancelMenu after the action, the same call the cancel button
            // makes on its own.
            case R.id.menu_take_photo:
                getPresenter().takePhoto();
                getPresenter().cancelMenu();
                break;
            case R.id.menu_pick_photo:
                getPresenter().pickPhoto();
                getPresenter().cancelMenu();
                break;
            case R.id.menu_cancel:
                getPresenter().cancelMenu();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The menu is inflated with the application context and a null parent, so it is not attached
     * to this screen's hierarchy until the presenter shows it.
     */
    private void initPhotoMenu() {
        //照相菜单
        photoMenu = View.inflate(getApplicationContext(), R.layout.photo_menu_layout, null);
        mTakePhoto = (Button) photoMenu.findViewById(R.id.menu_take_photo);
        mPickPhoto = (Button) photoMenu.findViewById(R.id.menu_pick_photo);
        mMenuCancel = (Button) photoMenu.findViewById(R.id.menu_cancel);

        // The menu buttons share this activity's onClick, which tells them apart by their ids.
        mTakePhoto.setOnClickListener(this);
        mPickPhoto.setOnClickListener(this);
        mMenuCancel.setOnClickListener(this);
    }

    private void showPhotoMenu() {
        getPresenter().showPhoto(photoMenu, findViewById(R.id.account_pic_main));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getPresenter().handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The class name is the key passed to the monitoring agent, and the event is logged before
        // the super call.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the agent's application state monitor before the
        // framework callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
