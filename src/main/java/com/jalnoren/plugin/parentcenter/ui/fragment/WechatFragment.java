/*
 * Hosts a web page in a com.tencent.smtt WebView, loading the address UrlUtil builds for
 * AppConstants.URL.USER_FETCH_HOME. initViews configures the WebView once, and reloadWebview
 * installs the clients and loads the page. ReWebChomeClient drives the progress bar. A load error
 * blanks the page and switches to the base class's error frame, from which onBtuClick or
 * onGlobalTryButtonClick reload. Page scripts can call JavaScriptObject under the name "android"
 * to copy text and open another app.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.UrlUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WechatFragment extends BaseFragment {
	private WebView webview;
	private ProgressBar pb_state;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wechat);
		initializationData();
	}

	/**
	 * This fragment has no presenter, so the base class receives null.
	 */
	@Override public BasePresenter initPresenter() {
		return null;
	}

	@Override protected void lazyLoad() {
	}

	/**
	 * 初始化控件
	 */
	@Override protected void initViews() {
		webview = (WebView) findView(R.id.webview);
		pb_state = (ProgressBar) findView(R.id.pb_state);
		initWebView();
		reloadWebview();
	}

	/**
	 * 重新加载webview
	 */
	private void reloadWebview() {
		// Called at start and on every retry. It shows the content frame again and installs fresh
		// clients before loading.
		showContentFrame();
		webview.setWebChromeClient(new ReWebChomeClient());
		webview.setWebViewClient(new WebViewClient() {
			// Each navigation resets and shows the bar; ReWebChomeClient hides it again at 100.
			@Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				pb_state.setProgress(0);
				pb_state.setVisibility(View.VISIBLE);
				return super.shouldOverrideUrlLoading(webView, url);
			}

			@Override public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
				WebResourceResponse response = null;
				// URLs ending in .apk, and any URL not starting with "http" (which also covers
				// https), are handed to another app via ACTION_VIEW. For those the response stays
				// null.
				if (url.endsWith(".apk") || !(url.startsWith("http") || url.startsWith("https"))) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// The browsable category, together with the cleared component and
						// selector, leaves the target to resolution of the URI alone. A failure
						// such as no matching app is swallowed.
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (Exception e) {
					}
				} else {
					response = super.shouldInterceptRequest(webView, url);
				}
				return response;
			}

			@Override public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
				super.doUpdateVisitedHistory(webView, url, isReload);
			}

			@Override public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
			}

			@Override public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				super.onReceivedError(webView, errorCode, description, failingUrl);
				// Replaces the failed page with an empty document before showing the error frame.
				webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
				showGlobalErrorFrame();
			}

		});

		String url = UrlUtil.getUrl(AppConstants.URL.USER_FETCH_HOME);
		webview.loadUrl(url);
	}

	/**
	 * 初始化webivew的浏览器细节
	 */
	private void initWebView() {
		// Cache mode is chosen once, from the network state when the views are built. With no
		// network, cached pages are used when present.
		if (CommonUtil.isNetworkAvailable(getActivity())) {
			webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBlockNetworkImage(false);
		webview.getSettings().setDomStorageEnabled(true);
		webview.setVerticalScrollBarEnabled(false);
		// Exposes JavaScriptObject to page scripts as window.android.
		webview.addJavascriptInterface(new JavaScriptObject(getActivity()), "android");
	}

	@Override public void onResume() {

		super.onResume();
		webview.onResume();
		// An analytics event is sent on every resume, not only the first.
		BBUmengAnalytics.get().sendEvent("F302A5949D3F287364E9699255118D45");
	}

	@Override public void onPause() {
		super.onPause();
		webview.onPause();
	}

	/**
	 * Reloads only while the error frame is visible and the network is up; otherwise only the base
	 * handling runs.
	 */
	@Override public void onBtuClick() {
		super.onBtuClick();
		if (globalErrorFrame.getVisibility() == View.VISIBLE) {
			if (CommonUtil.isNetworkAvailable(App.get())) {
				reloadWebview();
			}
		}
	}

	@Override public void onGlobalTryButtonClick() {
		super.onGlobalTryButtonClick();
		// Retries without checking the network. If it fails again, onReceivedError shows the error
		// frame again.
		reloadWebview();
	}

	@Override public void onGlobalNoDataClick() {

	}

	/**
	 * WebView javascript接口类
	 */
	public class JavaScriptObject {

		Activity activity;

		public JavaScriptObject(Activity activity) {
			this.activity = activity;
		}

		/**
		 * 微信切换功能
		 */
		@JavascriptInterface
		public void turnWechat(String copyinfo) {
			// Passes copyinfo to CommonUtil.CopyManager before CommonUtil.turnWechat switches
			// apps. When CommonUtil.isWeixinAvilible reports false, a toast is shown instead. The
			// calls use the fragment's getActivity() rather than the stored activity.
			BBUmengAnalytics.get().sendEvent("02B44E8DB7484496EF2B44C09834A3DC");
			if (CommonUtil.isWeixinAvilible(getActivity())) {
				CommonUtil.CopyManager(getActivity(), copyinfo);
				CommonUtil.turnWechat(getActivity());
			} else {
				Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * WebChomeClient 进行Progressbar的进度设置
	 */
	public class ReWebChomeClient extends WebChromeClient {

		/**
		 * Mirrors load progress, 0 to 100, on pb_state and hides the bar once it reaches 100.
		 */
		@Override public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			pb_state.setProgress(newProgress);
			if (newProgress >= 100) {
				pb_state.setVisibility(View.GONE);
			}
		}
	}

}
