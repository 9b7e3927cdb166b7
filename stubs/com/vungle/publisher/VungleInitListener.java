// Stand-in for the Vungle SDK: there is no ad network here, so init fails and no ad is playable.
package com.vungle.publisher;

public interface VungleInitListener {

    void onSuccess();

    void onFailure(Throwable throwable);
}
