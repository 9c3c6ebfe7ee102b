/*
 * Shows either the privacy policy or the user agreement in a web view, chosen by the int extra
 * "type": 1 gives the privacy policy and any other value the agreement. The web view is built in
 * code and placed in the bound container. Its two clients keep link navigation inside it and close
 * the loading indicator once the page is done. The back key or destruction of the activity
 * destroys it.
 */
package com.lanvavik.fog.biz.register;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity;
import com.lanvavik.fog.widget.Loading;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.wv_container)
    FrameLayout wvContainer;

    WebView wvPrivacy;

    private Loading loading;

    /**
     * 1 is also the default when the extra is absent, so a launch without it shows the privacy
     * policy.
     */
    private int type = 1;

    @Override
    protected int setContentResId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        mTitleBar.setTitle(type == 1 ? R.string.user_privacy : R.string.user_agreement);
        mTitleBar.setLeftImageResource(R.mipmap.ic_back);
        mTitleBar.setLeftClickListener(view -> onBackPressed());
        loading = new Loading(this);
        // Built on the application context rather than the activity, so it has to be destroyed by
        // hand in onBackPressed or onDestroy.
        wvPrivacy = new WebView(getApplicationContext());
        wvContainer.addView(wvPrivacy);
        WebSettings webSettings = wvPrivacy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wvPrivacy.setWebViewClient(new PrivacyWebViewClient());
        wvPrivacy.setWebChromeClient(new PrivacyWebChromeClient());
        if (type == 1) {
            //用户隐私政策
            wvPrivacy.loadUrl("http://terms.example/agreement-privacy.html");
        } else {
            //用户使用条款
            wvPrivacy.loadUrl("http://terms.example/agreement.html");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Nulling the field after destroy stops onDestroy from destroying it a second time.
        wvPrivacy.destroy();
        wvPrivacy = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without the back key (rotation, or finished by the system): the web view still
        // lives, since it was made on the application context.
        if (wvPrivacy != null) {
            wvPrivacy.destroy();
        }
    }

    private class PrivacyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("PrivacyActivity", " url:" + url);
            // Loading the link here and returning true keeps every navigation inside this view.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String webUrl) {
            super.onPageFinished(webView, webUrl);
            loading.dismiss();
        }
    }

    private class PrivacyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Each progress value from 0 to 100 is formatted into the loading text. Reaching 100
            // closes the indicator, and onPageFinished closes it too.
            loading.setLoadingText(getString(R.string.loading_web, newProgress));
            if (newProgress == 100) loading.dismiss();
        }
    }
}
