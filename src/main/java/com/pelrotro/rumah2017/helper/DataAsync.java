package com.pelrotro.rumah2017.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DataAsync extends AsyncTask<String, String, String> {

    PREF pref;
    GC gc ;
    String ur, pack;
    int i =0 ;
    Respon respon;
    Context c;

    public DataAsync(Context c, Respon respon) {
        this.c = c;
        this.respon = respon;
        pref = new PREF(c);

        gc = new GC("siteswebview1234");
        ur = gc.d(pref.meta("sitesview.sdk.key"));
        if (! ur.endsWith("/")) ur += "/";
        gc = new GC();
        pack = gc.e(c.getPackageName());
        Log.d("async url", ur);
    }

    @Override
    protected String doInBackground(String... params) {
        String response;
        if (params.length == 0) response = Redirect(pack);
        else {
            ur = params[0];
            response = Redirect("");
        }
        return response;
    }

    String Redirect(String id){
        Log.d("load", ur + id);

        i++; if(i == 3) return "";

        String result ="";
        Request r = new Request.Builder().url(ur +id).build();
        try (Response res = new OkHttpClient().newCall(r).execute()) {
            if(res.code() != 200) result ="";
            else {
                result = res.body().string().trim();
                if(!result.contains("\n")) result = Redirect(result);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d("result", "" + s);
        if(s != null)pref.cache("sitesview", s);
        respon.respon(s, ur);
    }

    public interface Respon{
        public void respon(String result, String host);
    }
}
