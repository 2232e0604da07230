// Stand-in for the ad SDK's data-fetch handler: fills an offer's data-fetch status.
package com.anythink.core.common.manager;

import android.content.Context;

import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;

public interface DataFetchHandler {

    boolean isEnabled();

    void fillDataFetchStatus(Context context, AdOffer offer, AdRequestInfo requestInfo);
}
