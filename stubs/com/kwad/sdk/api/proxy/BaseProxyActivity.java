// Stand-in for an ad network's proxy activity (the page such a network shows its ads in).
package com.kwad.sdk.api.proxy;

import android.app.Activity;

public class BaseProxyActivity extends Activity {
}
