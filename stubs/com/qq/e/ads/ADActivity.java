// Stand-in for an ad network's ad activity (the page such a network shows its ads in).
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
