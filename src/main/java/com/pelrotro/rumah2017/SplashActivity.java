package com.pelrotro.rumah2017;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.applovin.sdk.AppLovinSdk;
import com.pelrotro.rumah2017.helper.DataAsync;
import com.pelrotro.rumah2017.helper.GC;
import com.pelrotro.rumah2017.helper.PREF;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, DataAsync.Respon{

    Button enter;
    View loading ;
    GC gc = new GC();
    PREF pref ;
    Superwebview superwebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppLovinSdk.initializeSdk(this);

        enter = findViewById(R.id.enter);
        loading = findViewById(R.id.loading);
        enter.setOnClickListener(this);
        pref = new PREF(this);
        superwebview = (Superwebview) getApplication();
    }

    @Override
    public void onClick(View view) {
        enter.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        new DataAsync(this, this).execute();
    }

    @Override
    public void respon(String result, String hosturl) {
        String ev = "error";
        if (result != null) {
            if (result.isEmpty()) ev = "review";
            else ev = "success";

            Intent s = new Intent(this, MainActivity.class);
            startActivity(s);finish();
        }
        else {
            enter.setText("Retry");
            enter.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
        superwebview.sendEvent(ev, hosturl, gc.SecretKey);
    }


}
