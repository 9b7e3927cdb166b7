package com.pelrotro.rumah2017;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrotro.rumah2017.helper.GA;
import com.pelrotro.rumah2017.js.WebAds;
import com.pelrotro.rumah2017.js.WebApp;
import com.pelrotro.rumah2017.js.WebNotify;

public class WebActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    WebView web;
    SwipeRefreshLayout refresh ;
    GA ga;
    ViewGroup ban;
    String url = "";
    WebSettings ws;
    WebApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ga = new GA(WebActivity.this);
        ga.vungle_init();

        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("url");
        setTitle(getIntent().getStringExtra("title"));
        web = findViewById(R.id.web);
        refresh = findViewById(R.id.swiperefresh);
        ban = findViewById(R.id.banner);

        refresh.setOnRefreshListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        webInit();
        ga.banner_add(ban);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    void webInit(){
        web.setWebViewClient(wc);
        ws = web.getSettings();
        ws.setJavaScriptEnabled(true);
        app = new WebApp(this);
        app.setAnalytics((Superwebview) getApplication());
        web.addJavascriptInterface(app, "Android");
        web.addJavascriptInterface(new WebNotify(this), "Notify");
        WebAds ads = new WebAds(ga);
        ads.vg = ban;
        web.addJavascriptInterface(ads, "Ads");

        web.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            ga.interstitial_show();
            return true;
        }
        else return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        app.release();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        web.reload();
    }

    WebViewClient wc = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            refresh.setRefreshing(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView wv, WebResourceRequest wr, WebResourceError we) {
            super.onReceivedError(wv, wr, we);
            refresh.setRefreshing(false);
            if (wr.isForMainFrame()) web.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            refresh.setRefreshing(true);
            web.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, icon);
        }
    };

}
