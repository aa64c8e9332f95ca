/*
 * Drives an ID card upload screen: the user picks an image for the front or back side from the
 * gallery or camera, the image is previewed and uploaded at once, and the returned picture URL is
 * stored for that side. showPhotoMenu records which side (photoID) the next image belongs to;
 * takePhoto or pickPhoto start an activity with request code 1 or 2; doPhoto, given that request
 * code and result Intent, resolves the file path, previews it and calls uploadPic. uploadPic
 * reports through uploadCallback, which fills idCardFront or idCardBack and updates that side's
 * label. submitRegister posts both URLs to submitUrl only once both sides have uploaded, then
 * opens the status screen.
 */
package com.obronia.gjs.account.presenter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.IDCard;
import com.obronia.gjs.account.bean.UserPicResponse;
import com.obronia.gjs.activity.OpenAccountStatusActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * State lives in this instance across the pick, upload and submit steps, so one presenter must
 * serve the whole screen; both IDCard fields start null and are replaced on every upload result.
 */
@NBSInstrumented
public class AccountPicPresenter extends BasePresenter<AccountPicPresenter.AccountPicUI> {

	/**
	 * For a camera capture this holds the MediaStore URI inserted by takePhoto, for a gallery pick
	 * the URI from the result Intent; doPhoto queries whichever is here for the file path.
	 */
	private Uri photoUri;
	/**
	 * File path resolved from photoUri by doPhoto and handed to both the preview and the upload.
	 */
	private String picPath;

	/**
	 * Outcome of the latest front-side upload; null until one finishes, and submitRegister needs
	 * it non-null with isUpload true.
	 */
	private IDCard idCardFront = null;
	private IDCard idCardBack = null;

	private PopupWindow mPhotoMenuPopup;
	/**
	 * Side chosen in showPhotoMenu, 0 for front and 1 for back per UploadCallback's constants;
	 * doPhoto passes it on so the result lands on the matching card.
	 */
	private int photoID;
	private PopupWindow m_popupLoading;
	/**
	 * Where the ID card is submitted: a first upload, or a new one after a failed check.
	 */
	private String submitUrl = Urls.URL_UPLOAD_IDCARD;

	/**
	 * The presenter of the screen that uploads the ID card again.
	 */
	public static AccountPicPresenter forReupload() {
		AccountPicPresenter presenter = new AccountPicPresenter();
		// Only the destination changes; validation and request parameters stay the same for a
		// first submission and a reupload.
		presenter.submitUrl = Urls.URL_REUPLOAD_IDCARD;
		return presenter;
	}

	/**
	 * Maps an upload outcome to a card side by its type code; a value other than 0 or 1 matches no
	 * case and changes nothing.
	 */
	UploadCallback uploadCallback = new UploadCallback() {
		@Override
		public void uploadSuccess(int pPicType, String pPicUrl) {
			switch (pPicType) {
                case UploadCallback.IDCARD_PIC_FRONT:
                    // A new IDCard replaces the old one on every result, so a later failure for
                    // the same side clears an earlier success and blocks submission until that
                    // side uploads again.
                    idCardFront = new IDCard();
                    idCardFront.setUpload(true);
                    idCardFront.setPicType(pPicType);
                    idCardFront.setPic(pPicUrl);
                    // The label joins two string resources, e.g. the front-side text followed by
                    // the upload success text.
                    getUI().setFrontTx(
                            getActivity().getResources().getString(R.string.string_idcard_front)
                                    + getActivity().getResources().getString(R.string.string_idcard_upload_success));
                    break;
                case UploadCallback.IDCARD_PIC_BACK:
                    idCardBack = new IDCard();
                    idCardBack.setUpload(true);
                    idCardBack.setPicType(pPicType);
                    idCardBack.setPic(pPicUrl);
                    getUI().setBackTx(
                            getActivity().getResources().getString(R.string.string_idcard_back)
                                    + getActivity().getResources().getString(R.string.string_idcard_upload_success));
                    break;
            }
		}

		@Override
		public void uploadFail(int pPicType) {
			// Mirrors uploadSuccess, but records the side with upload false and no picture, which
			// submitRegister treats the same as a side never uploaded.
			switch (pPicType) {
                case UploadCallback.IDCARD_PIC_FRONT:
                    idCardFront = new IDCard();
                    idCardFront.setUpload(false);
                    idCardFront.setPicType(pPicType);
                    getUI().setFrontTx(
                            getActivity().getResources().getString(R.string.string_idcard_front)
                                    + getActivity().getResources().getString(R.string.string_idcard_upload_fail));
                    break;
                case UploadCallback.IDCARD_PIC_BACK:
                    idCardBack = new IDCard();
                    idCardBack.setUpload(false);
                    idCardBack.setPicType(pPicType);
                    getUI().setBackTx(
                            getActivity().getResources().getString(R.string.string_idcard_back)
                                    + getActivity().getResources().getString(R.string.string_idcard_upload_fail));
                    break;
            }
		}
	};

	public void showPhotoMenu(int photo, View v) {
		try {
			photoID = photo;
			// The given view becomes the popup content at full width and wrapped height; a new
			// popup is built on every call and replaces the stored reference.
			mPhotoMenuPopup = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mPhotoMenuPopup.setFocusable(true);
			mPhotoMenuPopup.setOutsideTouchable(true);
			//设置输入法挡住问题！
			mPhotoMenuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// A background is set because, on older Android versions, PopupWindow only dismisses
			// on an outside touch or back press when it has one.
			mPhotoMenuPopup.setBackgroundDrawable(new BitmapDrawable());
			// Shown at the bottom centre over the account_pic_main view; any failure here, such as
			// that view being absent, is only printed.
			mPhotoMenuPopup.showAtLocation((View) getActivity().findViewById(R.id.account_pic_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pickPhoto() {
        try {
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 2 marks a gallery pick; doPhoto branches on the same number, so the two
            // values must stay in step.
            getActivity().startActivityForResult(pickIntent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void takePhoto() {
		try {
			// Capture needs mounted external storage because the photo is written to a new
			// external MediaStore entry.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				ContentValues values = new ContentValues();
				// An empty MediaStore row is inserted first and its URI handed to the camera as
				// EXTRA_OUTPUT; with EXTRA_OUTPUT the camera gives back no image URI, so doPhoto
				// reads this field instead of the result Intent.
				photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				// Request code 1 marks a camera capture; doPhoto does not read the Intent for any
				// code other than 2.
				getActivity().startActivityForResult(cameraIntent, 1);
			} else {
                MiscUtil.showDIYToast(getActivity(), R.string.sdcard_not_exist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void submitRegister(String mExchange) {
        // Front is checked before back, so when both are missing only the front hint shows; the
        // request is built only when both sides hold a successful upload.
        if (idCardFront != null && idCardFront.isUpload()) {
			String frontPic = idCardFront.getPic();
			if (idCardBack != null && idCardBack.isUpload()) {
				String backPic = idCardBack.getPic();
                // Posts the token and both stored picture URLs to submitUrl, which forReupload may
                // have switched; the exchange value sent is a fixed literal.
                IParams param = GParamsBuilder.post().url(submitUrl)
                        .addParam("token", UserAccountData.mToken)
                        .addParam("exchange", "SJS")
                        .addParam("cardPositive", frontPic)
                        .addParam("cardObverse", backPic)
                        .build();
                HttpUtils.getInstance().request(
                        param,
                        BaseResponse.class,
                        UISafeKeeper.guard(getUI(),
                                new EasyResponseListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess2(@NonNull BaseResponse Response) {
                                        super.onSuccess2(Response);
                                        MiscUtil.showDIYToast(getActivity(), R.string.string_tips_idcard_submit_success);
                                        // the status screen shows the submission's result
                                        getActivity().startActivity(new Intent(getActivity(), OpenAccountStatusActivity.class)
                                                .putExtra(ConfigConstant.FROM_OPEN_ACCOUNT_PAGE, true)
                                                .putExtra(ConfigConstant.OPEN_ACCOUNT_RESULT, true));
                                        // Finishing removes the upload form from the back stack,
                                        // so going back from the status screen skips it.
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onFailed(@Nullable BaseResponse response) {
                                        super.onFailed(response);
                                        // A rejected submission leaves both stored cards intact,
                                        // so the user can submit again without uploading again.
                                        MiscUtil.showDIYToast(getActivity(), R.string.string_tips_idcard_submit_failed);
                                    }


                                    @Override
                                    public void onError(Throwable error) {
                                        super.onError(error);
                                        // Errors reported through onError get the longer server
                                        // error toast, distinct from the rejection message above.
                                        MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                                    }
                                })
                );
			} else {
                MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_idcard_back_upload_hint));
			}
		} else {
            MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_idcard_front_upload_hint));
		}
	}

	/**
	 * For request code 1 the path lookup uses photoUri set by takePhoto; for code 2 the URI comes
	 * from the result Intent, and a null Intent or null URI stops here with a toast.
	 */
	public void doPhoto(int requestCode, Intent data) {
		try {
			if (requestCode == 2) {// 相册选择的
				if (data == null) {
                    MiscUtil.showDIYToast(getActivity(), R.string.choose_img_error);
					return;
				}
				photoUri = data.getData();
				if (photoUri == null) {
                    MiscUtil.showDIYToast(getActivity(), R.string.choose_img_error);
					return;
				}
			}

			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			@SuppressWarnings("deprecation")
			Cursor cursor = getActivity().managedQuery(photoUri, filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
				cursor.moveToFirst();
				picPath = cursor.getString(columnIndex);
				try {
					// Below API 14 the cursor is closed here; from 14 on the activity manages it,
					// and closing a managed cursor by hand can break its later requery. A failure
					// to parse the SDK string is swallowed.
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						cursor.close();
					}
				} catch (Exception e) {

				}
			}
			// Only paths ending in .png, .PNG, .jpg or .JPG pass; e.g. photo.jpeg or photo.Jpg is
			// rejected with the same toast as a failed pick.
			if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                MiscUtil.showDIYToast(getActivity(), R.string.choose_img_error);
				return;
			}

			// The preview is decoded in full from disk; a missing file yields null, which still
			// reaches setImage, and the upload then goes ahead with the same path.
			Bitmap loadBitmap = getLoacalBitmap(picPath);
            getUI().setImage(loadBitmap, photoID);
			// Upload starts right after the preview; its outcome arrives later through
			// uploadCallback under the same photoID.
			uploadPic(picPath, photoID);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * picID is captured as a final copy because the listener runs after this method returns, when
	 * photoID may already hold the other side.
	 */
	private void uploadPic(String pPicPath, final int picID) {
        IParams param = GParamsBuilder.post().url(Urls.URL_UPLOAD_PIC)
                .addParam("token", UserAccountData.mToken)
                .addFile("file", new File(pPicPath))
                .build();
        HttpUtils.getInstance().request(
                param,
                UserPicResponse.class,
                UISafeKeeper.guard(getUI(),
                        new EasyResponseListener<UserPicResponse>() {
                            @Override
                            public void onSuccess2(@NonNull UserPicResponse Response) {
                                super.onSuccess2(Response);
                                // getData carries the uploaded picture's URL, which the card keeps
                                // for submitRegister.
                                uploadCallback.uploadSuccess(picID, Response.getData());
                            }

                            @Override
                            public void onFailed(@Nullable UserPicResponse Response) {
                                super.onFailed(Response);
                                // A rejection marks the side as not uploaded without a toast; that
                                // side's label shows the failure text instead.
                                uploadCallback.uploadFail(picID);
                            }

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                // An error shows a toast and also marks the side failed, so one
                                // failed attempt clears an earlier success for that side.
                                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                                uploadCallback.uploadFail(picID);
                            }
                        })
        );
	}

	/**
	 * Decodes the whole file at full size through the instrumented BitmapFactory wrapper; only a
	 * missing file is caught, and it returns null.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
            return NBSBitmapFactoryInstrumentation.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 弹出框消失
	 */
	public void dismissMenu() {
		if (mPhotoMenuPopup != null) {
			mPhotoMenuPopup.dismiss();
			// Clearing the field makes repeated calls harmless.
			mPhotoMenuPopup = null;
		}
	}

	/**
	 * Callbacks the view implements: setImage receives the decoded preview and the side id, the
	 * other two the label text for each side.
	 */
	public interface AccountPicUI extends GJSUI{
        void setImage(Bitmap image, int photoId);
        void setFrontTx(String idcardFront);
        void setBackTx(String idcardBack);
    }

	/**
	 * An inner class rather than a static one, so the anonymous uploadCallback can write this
	 * presenter's card fields; its two constants are the side codes photoID must use.
	 */
	public abstract class UploadCallback {

		public static final int IDCARD_PIC_FRONT = 0;
		public static final int IDCARD_PIC_BACK = 1;

		public abstract void uploadSuccess(int pPicType, String pPicUrl);

		public abstract void uploadFail(int pPicType);
	}

}
