package com.pelrotro.rumah2017.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PREF {

    Context c;
    SharedPreferences sp ;
    SharedPreferences.Editor se ;

    public PREF(Context context) {
        c = context;
        sp = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        se = sp.edit();
    }

    public String cached(String k){
        return sp.getString(k,"");
    }

    public void cache(String k, String v){
        se.putString(k, v);
        se.commit();
        se.apply();
    }

    public String[] getData(){
        String menu = cached("sitesview");
        String[] ss = null;
        if( menu.contains("\n")){
            GC gc = new GC();
            ss = gc.d_array(menu.split("\n"));
        }
        return ss;
    }

    public String hash( final String k){
        return hash(k, " ");
    }

    public String hash(String k, String Default){
        String p = "#" + k.toLowerCase() + "#";
        String[] ss = getData();
        if(ss != null) for (String s : ss) {
            if(s.trim().isEmpty()) continue;
            if(s.startsWith(p)){
                Default = s.replace(p,"").trim();
                break;
            }
        }
        return Default;
    }

    public String meta(final String meta){

        String s = "";
        try {
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle b = ai.metaData;
            s = b.getString(meta);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return s;
    }

    public Boolean isReview(){
        return getData() == null;
    }

}
