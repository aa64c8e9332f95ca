/*
 * Hosts the trading screen: a top bar, a tip banner, and a tab strip over a pager of three child
 * fragments for positions, buy and sell. The selected tab is kept in the static currentTab and
 * saved through TradeUtils on each page selection and on pause. onResume and un-hiding restore the
 * tab, query the exchange trading status and ask only the current child to refresh while the
 * others stop. Hiding stops all children. The banner is either an ad slogan that hides itself 15
 * seconds later or a risk tip the user can close, and the status query rewrites the top bar title.
 */
package com.obronia.gjs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.AccountPicActivity;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.DoTransferActivity;
import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.entity.TradeConfig;
import com.obronia.gjs.fragment.bean.IsTradeResponse;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.observer.ExchangeCorperation;
import com.obronia.gjs.observer.TradeStatusListener;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.LogUtil;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.view.ScrollTextView;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * "交易"界面:持仓，买入，卖出  页面
 */

@NBSInstrumented
public class TradeFragment extends
		BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, TradeStatusListener {
	/**
	 * Set in onCreateView and returned by getInstance, so it holds the fragment whose view was
	 * created most recently; it is null until the first onCreateView.
	 */
	private static TradeFragment mContext;
	private TopBar topbar;
	private ImageView mRightBtn;
	/**
	 * Selects a pager page by index through the tab strip, so it must not run before initView
	 * assigns tabs.
	 */
	private void changeFragment(int tab) {
		tabs.setCurrentItem(tab);
	}
	private static final String TAG = "TradeFragment";
	private GJSAccountEntity exchangeAccount;
	private RadioGroup tradeGroupRadio;
	private RadioButton radioBuyButton;//买
	private RadioButton radioSellButton;//卖
	private RadioButton radionRevokeButton;//挂
	private RadioButton radioPositionButton;//仓
	private ScrollTextView tipTx;
	private View tipView;
	private View closeView;

	/**
	 * Children in pager order: 0 positions, 1 buy, 2 sell, matching tab0 to tab2 and the titles
	 * array built in initView.
	 */
	private Fragment[] fragment;
	private com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip tabs;
	/**
	 * Static, so the value outlives this instance; it is written only by onPageSelected and read
	 * by the refresh, stop and restore paths.
	 */
	public static int currentTab = 0;
	public static final int tab0 = 0;
	public static final int tab1 = 1;
	public static final int tab2 = 2;
	private FragmentManager fragmentManager;
	private ExchangeCorperation instance;

	private AdInfo adentitiy;

	private View contentView;

	private TradePositionFragment tradePositionFragment;
	private TradeBuyFragment tradeBuyFragment;
	private TradeSellFragment tradeSellFragment;
	private TradeRevokeFragment tradeRevokeFragment;

	/**
	 * Banner modes; updateAdsView and onClick treat any value other than TIPS_ADS as a risk tip.
	 */
	public static final int TIPS_ADS =0;
	public static final int TIPS_RISK=2;
	private int currentTipsType;



	/**
	 * Message 0 is posted 15000 ms after an ad is shown; it hides the banner only if it is still
	 * in ad mode, so a risk tip shown in the meantime stays visible.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:{
				if(currentTipsType==TIPS_ADS){
					tipView.setVisibility(View.GONE);
				}
				break;
			}
			default:
				break;
			}
		}
	};



	/**
	 * 判断传过来的是买 true 还是卖 false
	 * 
	 */
	private boolean isBuyType;

	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.e(TAG, "onCreateView");
		// attachToRoot is false because the container attaches the returned view itself.
		contentView = inflater.inflate(R.layout.fragment_trade, container,
				false);
		mContext=this;
		// Must run after contentView is assigned, since every view lookup goes through it.
		initView(); // 初始化页面数据

		return contentView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = ExchangeCorperation.getInstance();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * May return null if no instance has created its view yet.
	 */
	public static synchronized TradeFragment getInstance(){
		return mContext;
	}
	/**
	 * 初始化页面基本数据
	 */
	private void initView() {
		// Order matters: the banner views and top bar are wired first, setView reads the
		// arguments, the pager is built, and updateAdsView runs last because it needs tipView,
		// tipTx and closeView.
		tipView=contentView.findViewById(R.id.tips_view);
		tipTx=(ScrollTextView) contentView.findViewById(R.id.tips_content);
		tipTx.setOnClickListener(this);
		closeView=contentView.findViewById(R.id.tips_close);
		closeView.setOnClickListener(this);

		topbar = (TopBar) contentView.findViewById(R.id.main_head_layout);
		topbar.setLeftVisiblity(View.GONE);
		topbar.setRightImg(R.drawable.btn_service);
		topbar.setRightOnClickListener(this);
		topbar.setTitle(getString(R.string.current_exchange));
		// setView reads getArguments, so the fragment must be created with a non-null arguments
		// bundle or getBoolean throws.
		setView();

		// The child manager scopes the pager's fragments to this fragment's lifecycle.
		fragmentManager = getChildFragmentManager();

		tabs = (com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
		com.obronia.gjs.view.PagerSlidingTab.CustomViewPager pager = (com.obronia.gjs.view.PagerSlidingTab.CustomViewPager) contentView.findViewById(R.id.pager);
		String[] tiles = new String[]{getResources().getString(R.string.string_trade_position),getResources().getString(R.string.string_bid),getResources().getString(R.string.string_ask)};
		tradePositionFragment=new TradePositionFragment(this);

		// Buy and sell receive 1 and 2, the same numbers changeFragment(GoodsEntity) uses to
		// choose between these tabs.
		tradeBuyFragment=new TradeBuyFragment(1,this);
		tradeSellFragment=new TradeSellFragment(2,this);

		fragment=new Fragment[]{tradePositionFragment,tradeBuyFragment,tradeSellFragment};

		// The adapter pairs tiles[i] with fragment[i], so both arrays must keep the same length
		// and order.
		com.obronia.gjs.view.PagerSlidingTab.PagerAdapter adapter = new com.obronia.gjs.view.PagerSlidingTab.PagerAdapter(fragmentManager, tiles ,fragment);
		pager.setAdapter(adapter);
		// bind the tabs to the ViewPager
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(this);
		updateAdsView(TIPS_ADS, null);

	}

	/**
	 * In ad mode, looks up the entry under key 3 in AppData.adInfoHashMap and shows its slogan in
	 * orange without a close button, or hides the banner if the map or entry is missing; tips is
	 * not used there. In any other mode, shows tips in red with a close button unless the user
	 * already closed risk tips, in which case the banner is left as it was.
	 */
	public void updateAdsView(int type,String tips){
		currentTipsType=type;

		if(type==TIPS_ADS){
			Map<Integer, AdInfo> adentitiyHashMap = AppData.adInfoHashMap;
			if (adentitiyHashMap!=null) {
				adentitiy = adentitiyHashMap.get(3);
				if(adentitiy!=null){

					tipView.setBackgroundColor(getActivity().getResources().getColor(R.color.color_fff6e7));
					tipView.setAlpha(0.95f);
					tipTx.setTextColor(getActivity().getResources().getColor(R.color.color_ffa200));
					tipTx.setText(adentitiy.getAdSlogan());
					closeView.setVisibility(View.GONE);
					tipView.setVisibility(View.VISIBLE);
					// Hiding is deferred; the handler checks the mode again when the message
					// arrives.
					mHandler.sendEmptyMessageDelayed(0,15000);
				}else{
					tipView.setVisibility(View.GONE);
				}
			}else{
				tipView.setVisibility(View.GONE);
			}


		}else{
			// The flag is set by the close button in onClick, so once the tip is closed no later
			// risk tip is shown while the flag stays set.
			if (!AppData.isColseRiskTips) {
				tipTx.setText(tips);
				closeView.setVisibility(View.VISIBLE);
				tipView.setVisibility(View.VISIBLE);
				tipView.setBackgroundColor(getActivity().getResources().getColor(R.color.color_fff2f1));
				tipView.setAlpha(0.95f);
				tipTx.setTextColor(getActivity().getResources().getColor(R.color.color_ff5949));
			}
		}

	}
	public void setTipsFocus(){
		// Before initView this does nothing.
		if(tipTx!=null){
			tipTx.setFocusable(true);
		}
	}

	/**
	 * 初始化函数放在这里 避免每次onResume 执行数据
	 * 
	 */
	private void setView() {
		Bundle bundle = getArguments();
		changeHeadRadio(CommonFunc.isAppGJS());
		// Defaults to buy when the key is absent.
		isBuyType = bundle.getBoolean("isbuy", true);

	}




	public void changeFragment(final GoodsEntity goods, boolean showAnimation, boolean isMarketPrice) {
		// Trade type 1 goes to the buy tab; any other value, such as 2 or 0, goes to the sell tab.
		int tradeType = goods.getTradeType();
		if(tradeType==1){
			changeFragment(1);
		}else{
			changeFragment(2);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Any exception from the refresh or query path is printed and swallowed, so visibility
		// changes never crash the host.
		try {
			super.onHiddenChanged(hidden);
			LogUtil.e(TAG, "onHiddenChanged "+hidden);
			if(hidden){
				destroyTabData();
			}else{
				changeHeadRadio(CommonFunc.isAppGJS());
				// On showing, the static tab is restored first so that refreshTabData targets the
				// right child.
				tabs.setCurrentItem(currentTab);
				queryIsTrade();
				refreshTabData();//刷新对应的买/卖视图区域
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	private void changeHeadRadio(boolean isNanJiaoSuo) {

	}


	// 进入到当前页面
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e(TAG, "onResume");

		// The rest runs only when TradeUtils reports the trade UI as current, so a resumed but
		// off-screen fragment does not start queries or refreshes.
		if (TradeUtils.isAtTradeUI()) {
			changeHeadRadio(CommonFunc.isAppGJS());
			TradeConfig lastTradeConfig = TradeUtils
					.getLastTradeConfig(getActivity());
			// Restores the tab saved by onPause or onPageSelected.
			changeFragment(lastTradeConfig.getCurrentTab());
			queryIsTrade();
			refreshTabData();//刷新对应的买/卖视图区域
		}
	}
	//刷新对应的买/卖视图区域
	private void refreshTabData() {
		// The current tab's child gets refreshUI and the other two get stopRefreshUI, each only if
		// created and visible. For example, currentTab 1 refreshes buy and stops positions and
		// sell. Values outside 0 to 2 do nothing.
		switch (currentTab) {
		case tab0:
			if(tradePositionFragment!=null&&tradePositionFragment.isVisible()){
				tradePositionFragment.refreshUI(currentTab);
			}
			if(tradeBuyFragment!=null&&tradeBuyFragment.isVisible()){
				tradeBuyFragment.stopRefreshUI(currentTab);
			}
			if(tradeSellFragment!=null&&tradeSellFragment.isVisible()){
				tradeSellFragment.stopRefreshUI(currentTab);
			}

			break;
		case tab1:
			if(tradePositionFragment!=null&&tradePositionFragment.isVisible()){
				tradePositionFragment.stopRefreshUI(currentTab);
			}
			if(tradeBuyFragment!=null&&tradeBuyFragment.isVisible()){
				tradeBuyFragment.refreshUI(currentTab);
			}
			if(tradeSellFragment!=null&&tradeSellFragment.isVisible()){
				tradeSellFragment.stopRefreshUI(currentTab);
			}

			break;
		case tab2:
			if(tradePositionFragment!=null&&tradePositionFragment.isVisible()){
				tradePositionFragment.stopRefreshUI(currentTab);
			}
			if(tradeBuyFragment!=null&&tradeBuyFragment.isVisible()){
				tradeBuyFragment.stopRefreshUI(currentTab);
			}
			if(tradeSellFragment!=null&&tradeSellFragment.isVisible()){
				tradeSellFragment.refreshUI(currentTab);
			}

			break;
		
		default:
			break;
		}
		
	}

	// 停止所有子页面的刷新
	private void destroyTabData() {
		// Every case stops all three visible children; currentTab is only passed along as the
		// argument.
		switch (currentTab) {
		case tab0:
			if(tradePositionFragment!=null&&tradePositionFragment.isVisible()){
				tradePositionFragment.stopRefreshUI(currentTab);
			}
			if(tradeBuyFragment!=null&&tradeBuyFragment.isVisible()){
				tradeBuyFragment.stopRefreshUI(currentTab);
			}
			if(tradeSellFragment!=null&&tradeSellFragment.isVisible()){
				tradeSellFragment.stopRefreshUI(currentTab);
			}

			break;
		case tab1:
			if(tradePositionFragment!=null&&tradePositionFragment.isVisible()){
				tradePositionFragment.stopRefreshUI(currentTab);
			}
			if(tradeBuyFragment!=null&&tradeBuyFragment.isVisible()){
				tradeBuyFragment.stopRefreshUI(currentTab);
			}
			if(tradeSellFragment!=null&&tradeSellFragment.isVisible()){
				tradeSellFragment.stopRefreshUI(currentTab);
			}

			break;
		case tab2:
			if(tradePositionFragment!=null&&tradePositionFragment.isVisible()){
				tradePositionFragment.stopRefreshUI(currentTab);
			}
			if(tradeBuyFragment!=null&&tradeBuyFragment.isVisible()){
				tradeBuyFragment.stopRefreshUI(currentTab);
			}
			if(tradeSellFragment!=null&&tradeSellFragment.isVisible()){
				tradeSellFragment.stopRefreshUI(currentTab);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 查询泸交所买卖交易按钮状态
	 */
	public void queryIsTrade() {
		// With no account the request is skipped, so the title stays as it is and no error toast
		// appears.
		if(ExchangeData.Account!=null){
			DebugLog.w("TRADE", "queryIsTrade");
			IParams params = GParamsBuilder.get().url(Urls.URL_TRADE_ISTRADE)
					.addParam("exchange","SJS")
					.build();
			HttpUtils.getInstance().request(params, IsTradeResponse.class, new EasyResponseListener<IsTradeResponse>() {
				@Override
				public void onSuccess2(@NonNull IsTradeResponse response) {
					super.onSuccess2(response);

					String status = response.getStatus();
					// Only status "2" changes anything; a null or empty status, or any other
					// value, leaves the title and isUploadMode untouched.
					if (!TextUtils.isEmpty(status)) {
						if (status.equals("2")) {    // 泸交所禁止交易状态
							String message = response.getMessage();
							if (!TextUtils.isEmpty(message)) {
								// A non-empty message appends the rest notice to the exchange
								// title.
								topbar.setTitle(getString(R.string.current_exchange)+getString(R.string.string_tips_exhcnage_rest));


							} else {    // 系统自动休息（程序休息）
								isUploadMode = false;
								topbar.setTitle(getString(R.string.current_exchange));

							}
						}
					}
				}

				@Override
				public void onError(Throwable error) {
					super.onError(error);
					// Any request failure shows the server error toast and leaves the title
					// unchanged.
					MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
				}
			});


		}


	}


	@Override
	public void onPause() {
		super.onPause();
		LogUtil.e(TAG, "onPause");
		// Saving on pause lets onResume restore the same tab.
		TradeConfig tradeConfig = new TradeConfig();
	
		tradeConfig.setCurrentTab(currentTab);
		TradeUtils.saveLastTradeConfig(getActivity(), tradeConfig);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.tips_view:{
				// The banner tap opens the account picture screen only while isUploadMode is true.
				if(isUploadMode){
					Intent intent=new Intent(activity, AccountPicActivity.class);
					intent.putExtra("echange_no", DealUtils.getExchange());
					startActivity(intent);
				}
				break;
			}
			case  R.id.tips_close:{
				// After setting the global flag, the banner switches back to ad mode, which shows
				// the ad or hides the banner.
				AppData.isColseRiskTips=true;
				updateAdsView(TIPS_ADS,null);
				break;
			}
			case  R.id.tips_content:{
				// In ad mode the entry is fetched again from the map, and its jump URL is opened
				// only if it still exists; in risk mode the transfer screen opens with the
				// exchange flag.
				if(currentTipsType==TIPS_ADS){
					Map<Integer, AdInfo> adentitiyHashMap = AppData.adInfoHashMap;
					if (adentitiyHashMap!=null) {
						adentitiy = adentitiyHashMap.get(3);
						if(adentitiy!=null){
							CommonFunc.openConfigPage(getActivity(), adentitiy.getJumpUrl(), adentitiy.getAdSlogan());
						}
					}
				}else{
					Intent intent=new Intent(getActivity(), DoTransferActivity.class);
					intent.putExtra("exchange", CommonFunc.isAppGJS());
					startActivity(intent);
				}

				break;
			}
			
		case R.id.title_bar_right_layout:{
			CommonFunc.callService(activity);

			break;
		}

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	/**
	 * Reset to false by the status query and read by the banner tap handler.
	 */
	protected boolean isUploadMode = false;

	@Override
	public void checkIsTrade() {
		// A TradeStatusListener callback that reruns the status query.
		queryIsTrade();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is the pager's idle state, so children refresh once a swipe settles rather than
		// on every scroll step.
		if(state==0){
			refreshTabData();
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}


	@Override
	public void onPageSelected(int currentTab) {
		NBSEventTraceEngine.onPageSelectedEnter(currentTab, this);

		// The parameter shadows the static field, so the class-qualified name is needed to write
		// the field.
		TradeFragment.currentTab = currentTab;


		// Saving here too means the last selected tab survives even if onPause never runs for this
		// selection.
		TradeConfig tradeConfig = new TradeConfig();

		tradeConfig.setCurrentTab(currentTab);
		TradeUtils.saveLastTradeConfig(getActivity(), tradeConfig);
		NBSEventTraceEngine.onPageSelectedExit();

	}

}
