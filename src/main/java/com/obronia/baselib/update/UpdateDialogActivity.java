/*
 * Shows the update prompt that UpdateResponseWrapper launches, reading the serialized
 * UpdateResponseIntf from the UPDATE_DATA extra and filling in version, size and change log.
 * Either button closes the screen; the now button first starts UpdateAgent.downLoad. Checking the
 * ignore box records the version's MD5 and closes at once. The presenter and UI interface add no
 * behaviour, and the progress-dialog hooks are empty. The lifecycle overrides report each event to
 * an imported tracing agent before calling super.
 */
package com.obronia.baselib.update;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obronia.baselib.R;
import com.obronia.baselib.mvp.BaseMVPActivity;
import com.obronia.baselib.utils.NetworkUtils;
import com.obronia.baselib.utils.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UpdateDialogActivity extends BaseMVPActivity<UpdatePresenter, UpdatePresenter.UpdateUI> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, UpdatePresenter.UpdateUI, TraceFieldInterface
{
    Button btnNow;
    Button btnLater;
    CheckBox cbIgnore;
    TextView tvUpdate;
    TextView tvUpdateSize;
    TextView tvContent;

    /**
     * Set in loadData from the intent extra. When the extra is missing, the activity finishes
     * instead.
     */
    UpdateResponseIntf versionData;

    /**
     * Intent extra key; the value must be a Serializable UpdateResponseIntf.
     */
    public static final String UPDATE_DATA = "update_data";

    @Override
    protected void setContentView() {
        // Order matters: views must be found before listeners are attached and before loadData
        // writes into them.
        setContentView(R.layout.act_update);
        initView();
        addEvent();
        loadData();
    }

    private void initView() {
        btnNow = (Button) viewFinder.find(R.id.update_now);
        btnLater = (Button) viewFinder.find(R.id.update_later);
        cbIgnore = (CheckBox) viewFinder.find(R.id.update_ignored);
        tvUpdate = (TextView) viewFinder.find(R.id.update_version);
        tvUpdateSize = (TextView)viewFinder.find(R.id.update_version_size);
        tvContent = (TextView)viewFinder.find(R.id.update_content);
     }

    public void addEvent() {
        btnNow.setOnClickListener(this);
        btnLater.setOnClickListener(this);
        cbIgnore.setOnCheckedChangeListener(this);
    }


    private void loadData()  {
        versionData = (UpdateResponseIntf)getIntent().getSerializableExtra(UpdateDialogActivity.UPDATE_DATA);
        if (versionData == null) {
            // Without data there is nothing to show or download, so the screen closes before any
            // field is read.
            finish();
            return;
        }
        tvUpdate.setText(String.format(getResources().getString(R.string.update_new_version_code), versionData.getVersion()) );
        tvUpdateSize.setText(String.format(getResources().getString(R.string.update_new_version_size), versionData.getFileSize()));
        // the update log uses '#' as line separator
        String[] contents = versionData.getUpdateLog().split("#");
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < contents.length; i ++) {
            builder.append(contents[i]);
            // A newline goes between entries only, never after the last one.
            if( i != contents.length -1 ) builder.append("\n");
        }
        tvContent.setText(builder.toString());
    }


    @Override
    protected UpdatePresenter createPresenter() {
        return new UpdatePresenter();
    }


    @Override
    protected UpdatePresenter.UpdateUI getUI() {
        return this;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if( isChecked ) {
            // Ticking the box ignores this MD5 for later non-forced checks and closes the prompt;
            // unticking does nothing.
            UpdateAgent.ignored(this, versionData);
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // The enter and exit tracing calls bracket the whole handler.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if( view.getId() == R.id.update_now ) {
            // Without Wi-Fi the user is told, but the download is still enqueued and will wait for
            // Wi-Fi because of its network restriction.
            if (!NetworkUtils.isWifiConnected(this)) ToastUtils.showLong( this, getResources().getString(R.string.update_use_wifi) );
            UpdateAgent.downLoad(this, versionData);
        }
        // Reached for both buttons, so the later button simply closes the prompt.
        finish();
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void showProgressDialog(String title, String msg) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
