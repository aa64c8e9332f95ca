/*
 * Shows the result of an account-opening attempt, either as reported by the screen that launched
 * it or as read back from the exchange account record. onCreate copies the launch arguments into
 * flags, onActivityCreated binds the views, and each refresh asks TradeUtils.updateExchangeInfo to
 * update before repainting inside its success callback. A refresh runs after binding, on every
 * resume and whenever the fragment is shown again. The status button reads the same flags and
 * upload status as the repaint, so it only acts in the states where the repaint has made it
 * visible.
 */
package com.obronia.gjs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.OpenAccountOne;
import com.obronia.gjs.activity.OpenAccountReone;
import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.utils.ActivityCache;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenAccountStatusFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private View contentView;
    private Context mContext;
    private ImageView statusImg;
    /**
     * Result lines: reuslt1 is the headline, reuslt2 the detail or failure reason, and reuslt3 the
     * trader id, shown and hidden through its container reuslt3Linear.
     */
    private TextView reuslt1,reuslt2,reuslt3,header;
    private Button statusBtn;
    private TopBar topbar;
    private View reuslt3Linear;
    /**
     * Set only from the launch arguments; when true, the screen trusts isOpenAccountSuccess and
     * openAccountResultReason instead of the account's upload status.
     */
    private boolean isFromOpenAccountPage;
    private boolean isOpenAccountSuccess;
    private Button mLeftBtn, mRightBtn;
    private String openAccountResultReason;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    /**
     * Together with isFromOpenAccountPage, decides whether the top bar offers a return button.
     */
    private boolean isFromAccountPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.gjs_fragment_openaccount_status, container, false);
        // Consuming touches on the root keeps taps from reaching views that lie behind this
        // fragment.
        contentView.setOnTouchListener(this);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // Without arguments every flag stays false and the reason stays null, so the screen falls
        // back to the account's upload status with no return button.
        Bundle b = getArguments();
        if (b != null) {
            isFromAccountPage = b.getBoolean("fromaccountpage", false);
            isFromOpenAccountPage = b.getBoolean("fromopenaccountpage", false);
            isOpenAccountSuccess = b.getBoolean("openaccount_result", false);
            openAccountResultReason = b.getString("openaccount_result_reason");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshed here because initView and the update callback read mContext for strings and
        // intents.
        mContext = getActivity();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated, so the first display triggers a second refresh after
        // the one in initView.
        updateOpenAccountStatus();
    }

    private void initView() {
        topbar = (TopBar) contentView.findViewById(R.id.main_head_layout);
        topbar.setTitle(getResources().getString(R.string.string_openaccount));

        // The return button is hidden only when the fragment was opened from neither the account
        // page nor the open-account page.
        if (!isFromAccountPage && !isFromOpenAccountPage) {
            topbar.setLeftVisiblity(View.GONE);
        } else {
            topbar.setLeftText(getString(R.string.string_return));
            topbar.setLeftOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // close every cached activity, then this one
                    int i = 0;
                    // The size is read again on each pass; every cached activity is finished first
                    // and the host activity last.
                    while (i < ActivityCache.getInstance().activities.size()) {
                        ActivityCache.getInstance().activities.get(i).finish();
                        i++;
                    }
                    getActivity().finish();
                }
            });
        }

        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunc.callService(mContext);
            }
        });

        topbar.setRightImg(R.drawable.service);

        statusImg = (ImageView) contentView.findViewById(R.id.open_status_img);
        reuslt1 = (TextView) contentView.findViewById(R.id.open_status_resut1);
        reuslt2 = (TextView) contentView.findViewById(R.id.open_status_resut2);

        reuslt3Linear = contentView.findViewById(R.id.open_status_resut3_linear);

        reuslt3 = (TextView) contentView.findViewById(R.id.open_status_resut3);
        statusBtn = (Button) contentView.findViewById(R.id.open_status_btn);
        statusBtn.setOnClickListener(this);

        // Needs contentView from onCreateView and every view bound above, since the callback
        // writes to them without null checks.
        updateOpenAccountStatus();
    }

    private void updateOpenAccountStatus() {
        // Views change only in updateSuccess; a failed update leaves whatever was last shown.
        TradeUtils.updateExchangeInfo(new TradeUtils.UpdateCallBack() {

            @Override
            public void updateSuccess() {

                // Example: fromopenaccountpage true, openaccount_result false and a reason string
                // give the failed icon, the reason under the headline, and a visible reopen
                // button.
                if (isFromOpenAccountPage) {// is from open account page
                    // show
                    // success
                    // or
                    // failed
                    if (isOpenAccountSuccess) {
                        statusImg.setBackgroundResource(R.drawable.icon_openaccount_submited);
                        reuslt1.setText(mContext.getString(R.string.string_openaccount_hint_auditing));
                        reuslt2.setText(mContext.getString(R.string.string_openaccount_hint_auditing_waiting));

                        statusImg.setVisibility(View.VISIBLE);
                        reuslt1.setVisibility(View.VISIBLE);
                        reuslt2.setVisibility(View.VISIBLE);

                        // A successful submission hides the button, so onClick never needs to
                        // handle this state.
                        statusBtn.setVisibility(View.GONE);

                        // 显示分配账户
                        if (UserAccountData.isLogin() && ExchangeData.getAccountStatus && CommonFunc.isAppHJ()) {
                            // The trader id is added only when the user is logged in, the exchange
                            // account status flag is set, isAppHJ holds and an account record
                            // exists; otherwise the container keeps its current visibility.
                            GJSAccountEntity account = ExchangeData.Account;
                            if (account != null) {
                                reuslt3.setText(String.format(mContext.getString(R.string.string_sjs_exchange_account), account.getTraderId()));
                                reuslt3Linear.setVisibility(View.VISIBLE);
                            }
                        }


                    } else {
                        statusImg.setBackgroundResource(R.drawable.icon_openaccount_failed);
                        reuslt1.setText(mContext.getString(R.string.string_openaccount_failed));
                        // The reason comes straight from the arguments and may be null when the
                        // caller passed none.
                        reuslt2.setText(openAccountResultReason);
                        statusBtn.setText(mContext.getString(R.string.string_reopenaccount));

                        reuslt1.setVisibility(View.VISIBLE);
                        reuslt2.setVisibility(View.VISIBLE);
                        reuslt3Linear.setVisibility(View.GONE);

                        statusImg.setVisibility(View.VISIBLE);
                        statusBtn.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Under the same login and exchange checks as above; if any fails, nothing on
                    // screen is changed.
                    if (UserAccountData.isLogin() && ExchangeData.getAccountStatus && CommonFunc.isAppHJ()) {
                        GJSAccountEntity account = ExchangeData.Account;
                        if (account != null) {
                            int uploadStatus = account.getUploadStatus();
                            switch (uploadStatus) {
                                // Upload status 1 or 2 shows the submitted, auditing state with
                                // the trader id and no button.
                                case 1:
                                case 2:
                                    statusImg.setBackgroundResource(R.drawable.icon_openaccount_submited);
                                    reuslt1.setText(mContext.getString(R.string.string_openaccount_hint_auditing));
                                    reuslt2.setText(mContext.getString(R.string.string_openaccount_hint_auditing_waiting));
                                    reuslt3.setText(String.format(mContext.getString(R.string.string_sjs_exchange_account), account.getTraderId()));

                                    statusBtn.setVisibility(View.GONE);

                                    statusImg.setVisibility(View.VISIBLE);
                                    reuslt1.setVisibility(View.VISIBLE);
                                    reuslt2.setVisibility(View.VISIBLE);
                                    reuslt3Linear.setVisibility(View.VISIBLE);
                                    break;

                                // Upload status 0 or 3 shows the audit-failed state with a
                                // re-upload button and hides the detail and trader-id lines.
                                case 0:
                                case 3:
                                    statusImg.setBackgroundResource(R.drawable.icon_openaccount_failed);
                                    reuslt1.setText(mContext.getString(R.string.string_openaccount_hint_audit_failed));
                                    statusBtn.setText(mContext.getString(R.string.string_reupload));

                                    reuslt1.setVisibility(View.VISIBLE);
                                    statusImg.setVisibility(View.VISIBLE);
                                    statusBtn.setVisibility(View.VISIBLE);


                                    reuslt2.setVisibility(View.GONE);
                                    reuslt3Linear.setVisibility(View.GONE);
                                    break;
                                // Any other upload status leaves every view as it was.
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void updateFailed() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.open_status_btn:
                if (isFromOpenAccountPage) {
                    // Only a failed result acts; the host activity is finished so the reopen flow
                    // replaces this screen.
                    if (!isOpenAccountSuccess) {
                        // reopen account
                        mContext.startActivity(new Intent(mContext, OpenAccountOne.class));
                        getActivity().finish();
                    }
                } else {
                    // Repeats the repaint's guards so the click matches what is on screen; status
                    // 0 or 3 is exactly when the re-upload button is visible.
                    if (UserAccountData.isLogin() && ExchangeData.getAccountStatus && CommonFunc.isAppHJ()) {
                        GJSAccountEntity account = ExchangeData.Account;
                        if (account != null) {
                            int uploadStatus = account.getUploadStatus();
                            switch (uploadStatus) {
                                case 3:
                                case 0:
                                    // Unlike the reopen path, the host activity stays open beneath
                                    // the re-upload screen.
                                    mContext.startActivity(new Intent(mContext, OpenAccountReone.class));

                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Show and hide transactions do not call onResume, so the status is refreshed here
            // when the fragment becomes visible again.
            updateOpenAccountStatus();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns true for every event so the root view consumes it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
