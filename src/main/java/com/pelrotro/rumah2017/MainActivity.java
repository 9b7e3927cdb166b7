package com.pelrotro.rumah2017;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.pelrotro.rumah2017.helper.GA;
import com.pelrotro.rumah2017.helper.PREF;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    PREF pref;
    Superwebview superwebview;
    GA ga;
    LinearLayout linear;
    WebView web ;
    ViewGroup foot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new PREF(this);
        ga = new GA(MainActivity.this);
        ga.startapp_init(MainActivity.this, savedInstanceState);
        ga.vungle_init();

        setContentView(R.layout.activity_main);
        superwebview = (Superwebview) getApplication();
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), MainActivity.this);

        linear = findViewById(R.id.main_linear);
        foot = findViewById(R.id.banner);
        web = findViewById(R.id.web) ;
        web.getSettings().setJavaScriptEnabled(false);
        findViewById(R.id.main_rate).setOnClickListener(MainActivity.this);
        findViewById(R.id.main_privacy).setOnClickListener(MainActivity.this);
        findViewById(R.id.main_privacy).setTag("file:///android_asset/privacy.html");

        MenuProses();
        ga.banner_add(foot);

        hitInit();
    }

    void hitInit(){
        String url = pref.hash("hit");
        if(url.startsWith("http")){
            web.setWebViewClient(new WebViewClient(){});
            web.loadUrl( pref.hash("hit"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(!pref.isReview()) StartAppAd.onBackPressed(MainActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            ga.dialog_ads("Yakin ingin keluar?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            return false;
        }
        else return super.onKeyDown(keyCode, event);
    }

    private void MenuProses(){
        String[] m = pref.getData();

        if(m == null) button_add("Welcome", "file:///android_asset/index.html");
        else for (int a = m.length; a > 0; a--) {
            String row = m[a-1];
            if(row.contains("|") && !row.startsWith("#")){
                String[] row_data = row.split("\\|");
                button_add(row_data[0], row_data[1]);
            }
        }
    }

    private void button_add(String text, String url){
        Button b = (Button) LayoutInflater.from(this).inflate(R.layout.main_button, null);
        b.setText(text);
        b.setTag(url);
        b.setOnClickListener(MainActivity.this);
        linear.addView(b, 0);
    }

    @Override
    public void onClick(View v) {

        Button b = (Button) v;

        if(v.getId() == R.id.main_rate){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()) );
            startActivity(i);
        }

        String url = (String) v.getTag();
        if(url != null){
            Intent ii = new Intent(this, WebActivity.class);
            ii.putExtra("url", url);
            ii.putExtra("title",b.getText());
            startActivity(ii);
            ga.interstitial_show();
        }
    }
}
