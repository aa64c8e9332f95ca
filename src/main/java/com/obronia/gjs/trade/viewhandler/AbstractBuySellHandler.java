/*
 * Base binder for a trading row that holds a price input, a count input and a list of quote rows.
 * handleView attaches listeners to the current holder's views, restores focus to the input that
 * last had it, and passes the list to a BuySellListController. The row's item view stores the last
 * focused input under the item_buy_sell_focus tag. onFocusChange writes that tag, while
 * clearFocusData and detachment erase it. loadPriceData and loadCountData read the tag so they
 * never overwrite a field the user is typing in. Subclasses supply the concrete views and data,
 * and react to edits through afterPriceChanged and afterCountChanged.
 */
package com.obronia.gjs.trade.viewhandler;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.BaseBuySellData;
import com.obronia.gjs.trade.presenter.BuySellListController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
public abstract class AbstractBuySellHandler<IDataType> implements IViewHandler<IDataType>, View.OnAttachStateChangeListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    /**
     * Held weakly so the handler does not keep a recycled row reachable; every read checks get()
     * for null because the row may already be gone.
     */
    private WeakReference<ViewHolder> holder;
    /**
     * One controller per handler instance, reused on every bind.
     */
    private BuySellListController buySellListController = new BuySellListController();

    @Override
    public void handleView(ViewHolder holder, int positon, IDataType data, ViewGroup parent) {
        // Each bind replaces the held row, so later callbacks act on the most recent holder only.
        this.holder = new WeakReference<>(holder);

        EditText etPrice = getPriceInputView(holder);
        EditText etCount = getCountInputView(holder);

        // Removing before adding keeps a single registration when the same row is bound again; the
        // text watchers below follow the same pattern. Focus and touch listeners use setters,
        // which replace rather than stack.
        holder.getItemView().removeOnAttachStateChangeListener(this);
        holder.getItemView().addOnAttachStateChangeListener(this);

        etPrice.setOnFocusChangeListener(this);
        etCount.setOnFocusChangeListener(this);

        etPrice.setOnTouchListener(etOnTouch);
        etCount.setOnTouchListener(etOnTouch);

        etPrice.removeTextChangedListener(priceWatcher);
        etPrice.addTextChangedListener(priceWatcher);

        etCount.removeTextChangedListener(countWatcher);
        etCount.addTextChangedListener(countWatcher);

        getBuySellListView(holder).setOnItemClickListener(this);

        // Focus is resolved before the list is filled; a pending clear request in the data wins
        // over restoring the saved focus.
        handleInputFocus(holder.getItemView(), parent, getBuySellData(data));

        buySellListController.handleBuySellList(getBuySellListView(holder), getBuySellData(data));
    }

    /**
     * Either consumes a one-shot clear request from the data or re-focuses the input saved in the
     * item tag. The clear flag is reset after use, so it affects one bind only.
     */
    private void handleInputFocus(View itemView, ViewGroup parent, BaseBuySellData buySellData) {
        if (buySellData.isClearFocus()) {
            clearFocusData(itemView);
            buySellData.setClearFocus(false);

        } else if (itemView.getTag(R.id.item_buy_sell_focus) != null) {
            View view = (View) itemView.getTag(R.id.item_buy_sell_focus);
            if (view != null && parent != null) {
                // Computes the saved input's vertical offset within parent: the item's y plus each
                // getTop from the input up to, but not including, the item view. Example: an item
                // at y 100, with the input at top 20 inside a layout whose top is 30, gives 150.
                float top = itemView.getY();
                View tmp = view;

                do {
                    top += tmp.getTop();
                    tmp = (View) tmp.getParent();
                } while (tmp != null && tmp != itemView);

                // Focus is restored only when the input lies fully inside the parent; with the
                // offset 150 above and an input height of 40, the parent must be at least 190
                // tall.
                if (top < 0 || top + view.getHeight() > parent.getHeight()) {
                    return;
                }

                view.requestFocus();
                // Moves the cursor after the last character.
                if (view instanceof EditText) {
                    ((EditText) view).setSelection(((EditText) view).getText().length());
                }
            }
        }
    }

    /**
     * 加载价格数据
     *
     * @param price
     */
    protected void loadPriceData(String price) {
        // Writes a value into the price field without calling afterPriceChanged, because the
        // watcher is detached around the replace. It does nothing when the field is hidden or is
        // the one saved as focused, so typed input is kept.
        if (holder.get() != null) {
            EditText etPrice = getPriceInputView(holder.get());
            if (etPrice.getVisibility() == View.VISIBLE && holder.get().getItemView().getTag(R.id.item_buy_sell_focus) != getPriceInputView(holder.get())) {
                etPrice.removeTextChangedListener(priceWatcher);
                Editable s = etPrice.getText();
                s.replace(0, s.length(), price);
                etPrice.addTextChangedListener(priceWatcher);
            }
        }
    }

    /**
     * 加载手数数据
     *
     * @param count
     */
    protected void loadCountData(String count) {
        // Same rules as loadPriceData, applied to the count field and its watcher.
        if (holder.get() != null) {
            EditText etCount = getCountInputView(holder.get());
            if (etCount.getVisibility() == View.VISIBLE && holder.get().getItemView().getTag(R.id.item_buy_sell_focus) != getCountInputView(holder.get())) {
                etCount.removeTextChangedListener(countWatcher);
                Editable s = etCount.getText();
                s.replace(0, s.length(), count);
                etCount.addTextChangedListener(countWatcher);
            }
        }
    }

    /**
     * 子类实现
     * 价格变化
     * @param s
     */
    protected abstract void afterPriceChanged(Editable s);

    /**
     * 子类实现
     * 手数变化
     * @param s
     */
    protected abstract void afterCountChanged(Editable s);

    /**
     * 抽象方法，需要子类实现
     * 获取价格输入View
     * @param holder
     * @return
     */
    abstract EditText getPriceInputView(ViewHolder holder);

    /**
     * 抽象方法，需要子类实现
     * 获取手数输入View
     * @param holder
     * @return
     */
    abstract EditText getCountInputView(ViewHolder holder);

    /**
     * 抽象方法，需要子类实现
     * 获取买卖盘列表View
     * @param holder
     * @return
     */
    abstract ListView getBuySellListView(ViewHolder holder);

    /**
     * 抽象方法，需要子类实现
     * 获取买卖盘数据
     * @param data
     * @return
     */
    abstract BaseBuySellData getBuySellData(IDataType data);

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    /**
     * Clearing the tag and unregistering every listener means a detached row no longer reports to
     * this handler; handleView registers them again on the next bind.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        DebugLog.d("view:" + v.hashCode());
        clearFocusData(v);

        if (holder.get() != null) {
            holder.get().getItemView().removeOnAttachStateChangeListener(this);
            getPriceInputView(holder.get()).setOnFocusChangeListener(null);
            getCountInputView(holder.get()).setOnFocusChangeListener(null);
            getPriceInputView(holder.get()).setOnTouchListener(null);
            getCountInputView(holder.get()).setOnTouchListener(null);
            getBuySellListView(holder.get()).setOnItemClickListener(null);
            getPriceInputView(holder.get()).removeTextChangedListener(priceWatcher);
            getCountInputView(holder.get()).removeTextChangedListener(countWatcher);
        }
    }

    /**
     * 清除聚焦数据
     *
     * @param itemView
     */
    public void clearFocusData(View itemView) {
        // Without the tag, handleInputFocus restores nothing, and loadPriceData and loadCountData
        // may write into both fields.
        itemView.setTag(R.id.item_buy_sell_focus, null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (holder.get() != null) {
            DebugLog.d("focus change to:" + hasFocus + " view:" + v.hashCode());
            // Only gaining focus is recorded. Losing focus leaves the tag in place, so the tag
            // names the last focused input until something clears it.
            if (hasFocus) {
                holder.get().getItemView().setTag(R.id.item_buy_sell_focus, v);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The trace enter and exit calls bracket the handler, so the early return must also call
        // exit.
        NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
        if (holder.get() == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // Copies the tapped quote row's price into the price input. The watcher stays attached
        // during setText, so afterPriceChanged runs and the subclass sees the new price.
        TextView tvText = (TextView) itemView.findViewById(R.id.buy_sell_price);
        if (tvText != null) {
            getPriceInputView(holder.get()).setText(tvText.getText());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            afterPriceChanged(s);
        }
    };

    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The count watcher logs the text before and during each change, then forwards the
            // final text just as the price watcher does.
            DebugLog.d(s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DebugLog.d(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            afterCountChanged(s);
        }
    };

    private View.OnTouchListener etOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When the finger lifts, the field drops and retakes focus, so onFocusChange fires
            // with hasFocus true even if the field was already focused, and the tag is refreshed.
            // Returning false leaves the touch to the EditText's own handling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.clearFocus();
                v.requestFocus();
            }
            return false;
        }
    };
}
