/*
 * Sits between HttpUtils and the caller's listener for an update check. Every callback is
 * forwarded to the caller first; then the outcome is turned into UpdateReturnListener events and,
 * when an update exists, into the update dialog. Whether the dialog appears depends on the ignored
 * MD5 and the force flag held in UpdateConfig.
 */
package com.obronia.baselib.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obronia.baselib.network.response.ResponseListener;

import java.lang.ref.WeakReference;

public class UpdateResponseWrapper<T extends UpdateResponseIntf> implements ResponseListener<T>
{
    private WeakReference<Context> context;
    private ResponseListener<T> base;
    private UpdateReturnListener updateListener;


    public UpdateResponseWrapper(Context context, ResponseListener<T> listener, UpdateReturnListener updateListener) {
        // Held weakly so a pending request does not keep the caller's Context alive.
        this.context = new WeakReference<>(context);
        base = listener;
        this.updateListener = updateListener;
    }


    @Override
    public void onSuccess(T response)
    {
        base.onSuccess(response);

        // Checked only after forwarding, so the caller still receives a null response.
        if ( response == null ) return;

        if (! response.isHasUpdate() ) {
            if (updateListener != null) updateListener.onNoUpdate(response);
        }else {

            // If the context was collected, neither the dialog nor onHasUpdate fires.
            if ((context == null) || (context.get() == null)) return;

            // With ignored MD5 abc and response MD5 abc, a normal check hides the dialog but a
            // forced one shows it. onHasUpdate fires only together with the dialog.
            if (!isVersionIgnored(response) || UpdateConfig.isUpdateForce()) {
                showUpdateDialog(response);
                if( updateListener != null ) updateListener.onHasUpdate(response);
            }
        }
    }


    private void showUpdateDialog(T response) {
        Intent intent = new Intent();
        intent.setClass(context.get(), UpdateDialogActivity.class);
        intent.putExtra(UpdateDialogActivity.UPDATE_DATA, response);
        context.get().startActivity(intent);
    }

    private boolean isVersionIgnored(T response) {
        return UpdateConfig.getIgnoredMd5(context.get()).equals(response.getFileMd5());
    }

    @Override
    public void onBefore()
    {
        base.onBefore();
    }

    @Override
    public void onFinish()
    {
        base.onFinish();
    }

   @Override
    public void onError(Throwable e)
    {
        base.onError(e);

        // The caller's onError runs first, then the app-wide listener is told without the
        // exception.
        if ( updateListener != null ) updateListener.onError();
    }


    @Override
    public void onAfter()
    {
        base.onAfter();
    }


    @Override
    public T parserResponse(Handler uiHandler, String json, Class<T> clazz)
    {
        return base.parserResponse(uiHandler, json, clazz);
    }
}
