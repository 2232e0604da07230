/*
 * Source of raw bytes for DnaManager; null or empty means nothing to upload.
 */
package com.anythink.core.common.dna;

import android.content.Context;

public interface DnaProvider {
    byte[] getDnaBytes(Context context);
}
