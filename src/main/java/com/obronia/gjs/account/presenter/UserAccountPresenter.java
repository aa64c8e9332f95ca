/*
 * Drives the user account screen: changing password and nickname by launching other activities,
 * logging out, and replacing the avatar. The avatar path runs showPhoto, then takePhoto or
 * pickPhoto, which start activities for results; handleResult passes those results to CropHelper,
 * which calls back into the CropHandler methods here, and a JPG result goes to uploadPic.
 * uploadPic uploads the file, asks the server to set it as the avatar and refreshes the cached
 * avatar and image caches. onUIReady must run first because it creates mCropParams and registers
 * with EventBus; nickname events and avatar uploads set changeInfo, which onDestroy turns into one
 * broadcast before unregistering.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.UserPasswordFindActivity;
import com.obronia.gjs.account.bean.UserPicResponse;
import com.obronia.gjs.account.event.NickNameModifyEvent;
import com.obronia.gjs.account.ui.NickNameModifyActivity;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.chatroom.base.cache.NimUserInfoCache;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.photo.BitmapUtil;
import com.obronia.gjs.photo.CropHandler;
import com.obronia.gjs.photo.CropHelper;
import com.obronia.gjs.photo.CropParams;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserAccountPresenter extends BasePresenter<UserAccountPresenter.UserAccountUI> implements CropHandler {

    /**
     * Created in onUIReady; takePhoto, pickPhoto and getCropParams use it, so calling them earlier
     * finds it null.
     */
    private CropParams mCropParams;//新建图片前先配置刷新picturePath
    /**
     * Holds the popup from the latest showPhoto so cancelMenu can dismiss it; null after
     * cancelMenu.
     */
    private PopupWindow mPhotoMenuPopup;//popupWindow弹窗
    /**
     * Set when the nickname or avatar changes on this screen; onDestroy reads it to decide whether
     * to broadcast.
     */
    private boolean changeInfo = false;

    public interface UserAccountUI extends GJSUI {

        ImageView getAvatarView();

        void setNickName(String name);
        void setAvatar(Bitmap bitmap);
    }


    //----------------------------------
    //-----------用户修改密码
    //----------------------------------

    /**
     * 修改密码
     */
    public void goChangePwdAct() {

        Intent intent = new Intent(getActivity(), UserPasswordFindActivity.class);
        intent.putExtra("flag", "2");
        getActivity().startActivity(intent);
    }

    /**
     * 退出登陆
     */
    public void logout() {
        // The ad map is static and may be null, hence the check before clearing it ahead of the
        // account logout.
        if (AppData.adInfoHashMap != null){
            AppData.adInfoHashMap.clear();
        }
        UserAccountData.logOut(getActivity());
    }

    //----------------------------------
    //-----------上传头像
    //----------------------------------

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on with this presenter as the CropHandler, so CropHelper's callbacks
        // land on the methods below.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }


    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            DialogUtils.hide_loading_dialog();

            switch (msg.what) {

                case 1:
                    MiscUtil.showDIYToast(getActivity(), R.string.upload_pictures_failed);
                    break;

            }
        }
    };
    private Bitmap avatarBitmap;

    @Override
    public void onPhotoCropped(Uri uri) {

        avatarBitmap = BitmapUtil.decodeUriAsBitmap(getActivity(), uri);
        // getPath is null for a Uri without a path part; that case is reported as a failed upload.
        if (uri.getPath() == null) {
            MiscUtil.showDIYToast(getActivity(), getString(R.string.upload_pictures_failed));
        } else {
            // Only .jpg or .JPG paths are uploaded; mixed case such as .Jpg falls into the type
            // error.
            if (uri.getPath().endsWith(".jpg") || uri.getPath().endsWith(".JPG")) {
                uploadPic(uri.getPath());
            } else {
                // Shows the text after the last dot: "/s/a.png" gives "png"; a path with no dot
                // gives lastIndexOf -1, so the whole path is shown.
                String substring = uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1, uri.getPath().length());
                MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.photo_type_error) + substring);
            }
        }
    }

    @Override
    public void onCompressed(Uri uri) {
        // Same checks as onPhotoCropped, applied to the compressed result.
        avatarBitmap = BitmapUtil.decodeUriAsBitmap(getActivity(), uri);
        if (uri.getPath() == null) {
            MiscUtil.showDIYToast(getActivity(), getString(R.string.upload_pictures_failed));
        } else {
            if (uri.getPath().endsWith(".jpg") || uri.getPath().endsWith(".JPG")) {
                uploadPic(uri.getPath());
            } else {
                String substring = uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1, uri.getPath().length());
                MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.photo_type_error) + substring);
            }
        }
    }

    /**
     * Crop failures and cancellations do nothing here: no toast and no dialog change.
     */
    @Override
    public void onFailed(String message) {

    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Lets CropHelper start a follow-up activity through the host; its result returns to the
        // activity with this requestCode.
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }



    /**
     * 显示Menu菜单
     */
    public void showPhoto(View photoMenu, View main) {
        // A new popup is built on each call, full width and content height, anchored to the bottom
        // centre of main.
        mPhotoMenuPopup = new PopupWindow(photoMenu,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPhotoMenuPopup.setFocusable(true);
        mPhotoMenuPopup.setOutsideTouchable(true);
        mPhotoMenuPopup
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background is set because on older platform versions PopupWindow ignores outside
        // touches without one, so setOutsideTouchable alone would not dismiss it.
        mPhotoMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        mPhotoMenuPopup.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 取消选项
     */
    public void cancelMenu() {
        if (mPhotoMenuPopup != null) {
            mPhotoMenuPopup.dismiss();
            // Dropping the reference makes a second cancelMenu a no-op.
            mPhotoMenuPopup = null;
        }
    }

    /**
     * 拍照上传
     */
    public void takePhoto() {
        // Each capture gets a fresh target Uri, so a new photo does not land on the previous file.
        mCropParams.refreshUri(); //刷新下拍照的路径
        mCropParams.enable = true;
        mCropParams.compress = true;
        Intent intent = CropHelper.buildCameraIntent(mCropParams);
        // Codes 128 here and 127 in pickPhoto tell camera and gallery results apart when they come
        // back to handleResult.
        getActivity().startActivityForResult(intent, 128);


    }

    /**
     * 从图库选择照片
     */
    public void pickPhoto() {
        mCropParams.refreshUri();
        mCropParams.enable = true;
        mCropParams.compress = true;
        Intent intent;
        // Below API 23 the gallery intent is built by CropHelper from mCropParams; from 23 on a
        // plain ACTION_GET_CONTENT picker for any image is used, which carries none of those
        // settings.
        if (Build.VERSION.SDK_INT < 23) {
            intent = CropHelper.buildGalleryIntent(mCropParams);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        }
        getActivity().startActivityForResult(intent, 127);


    }

    /**
     * 接收更改nickName的事件
     *
     * @param nickNameModifyEevnt
     */
    @Subscribe
    @Keep
    public void modifyNickName(NickNameModifyEvent nickNameModifyEevnt) {
        // The event can arrive after the screen is gone, including the one onDestroy posts, so it
        // is dropped unless the UI is present and alive.
        if (getUI() == null || !getUI().isAlive()) return;
        changeInfo = true;
        getUI().setNickName(nickNameModifyEevnt.getNickname());

    }

    //----------------------------------
    //-----------修改昵称
    //----------------------------------

    /**
     * 设置昵称
     */
    public void setNickName() {
        Intent intent = new Intent(getActivity(), NickNameModifyActivity.class);
        getActivity().startActivity(intent);

    }


    //----------------------------------
    //-----------生命周期
    //----------------------------------

    @Override
    public void onUIReady(BaseCoreActivity activity, UserAccountUI ui) {
        super.onUIReady(activity, ui);

        mCropParams = new CropParams(getActivity());
        // EventBus throws when the same object registers twice, so onUIReady must not run again
        // without onDestroy in between.
        EventBus.getDefault().register(this);
        MiscUtil.loadAvatar( getUI().getAvatarView());

    }

    /**
     * 上传头像
     *
     * @param picPath
     */
    private void uploadPic(String picPath) {

        File file = new File(picPath);

        // The image file is attached together with the type and the session token.
        IParams params = GParamsBuilder.post()
                .addFile("file", file)
                .addParam("type", "avatar")
                .addParam("token", UserAccountData.mToken)
                .url(Urls.URL_UPLOADCARD_PIC)
                .build();

        HttpUtils.getInstance().request(params, UserPicResponse.class, UISafeKeeper.guard(getUI(), new EasyResponseListener<UserPicResponse>() {

            @Override
            public void onSuccess2(@NonNull UserPicResponse Response) {
                super.onSuccess2(Response);

                if (Response.isSuccess()) { // 头像,上传成功
                    changeInfo = true;
                    // The returned string is both sent as avatarUrl and, prefixed with
                    // URL_API_BASIC, used as the local avatar address.
                    String dataStr = Response.getData();

                    //修改个人资料
                    IParams params = GParamsBuilder.post()
                            .url(Urls.MODIFY_BASE_INFO)
                            .addParam("token",UserAccountData.mToken)
                            .addParam("avatarUrl",dataStr)
                            .build();

                    // This request is not awaited: its toasts report the profile update, while the
                    // local avatar below changes right away whatever it returns.
                    HttpUtils.getInstance().request(params, BaseResponse.class, new SimpleResponseListener<BaseResponse>(){

                        @Override
                        public void onSuccess(BaseResponse response) {
                            super.onSuccess(response);

                            // A null response counts as failure before isSuccess is called on it.
                            if (response == null) {
                                MiscUtil.showDIYToast(getActivity(), R.string.request_message_fail);
                                return;
                            }
                            if (response.isSuccess()) {
                                MiscUtil.showDIYToast(getActivity(), R.string.request_message_success);

                            }else{
                                MiscUtil.showDIYToast(getActivity(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);

                            MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                        }
                    });


                    // Stored both in memory and in SPEx under avatarPic.
                    UserAccountData.mAvatar = Urls.URL_API_BASIC + dataStr;
                    SPEx.set("avatarPic", UserAccountData.mAvatar);
                    // Image and chat user caches are cleared so views stop showing the old avatar,
                    // then the avatar view reloads from the new address.
                    CImageLoader.getInstance().clearCache();
                    NimUserInfoCache.getInstance().clear();
                    CImageLoader.getInstance().load(getUI().getAvatarView(),
                            UserAccountData.mAvatar, R.drawable.default_head,
                            CImageLoader.getInstance().getRoundDisplayImageOptions(R.drawable.default_head), null);

                }
            }

            @Override
            public void onFailed(@Nullable UserPicResponse response) {
                super.onFailed(response);

                MiscUtil.showDIYToast(getActivity(), R.string.upload_pictures_failed);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                DialogUtils.hide_loading_dialog();
            }

            @Override
            public void onBefore() {
                super.onBefore();

                DialogUtils.show_loading(getActivity(), null, 0, true, true);
            }
        }));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // changeInfo is reset before posting; with default EventBus delivery this still-registered
        // presenter receives the event in modifyNickName, which sets it true again only if the UI
        // is alive.
        if( changeInfo ) {
            changeInfo = false;
            EventBus.getDefault().post(new NickNameModifyEvent(""));
        }
        // Unregistering last lets the post above still reach this instance, and afterwards
        // EventBus holds no reference to it.
        EventBus.getDefault().unregister(this);
    }

}
