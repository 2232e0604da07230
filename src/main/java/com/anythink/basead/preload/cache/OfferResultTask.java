/*
 * Specialises BackgroundTask with Void and OfferError as its type arguments and adds no members.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferError;
import com.anythink.basead.preload.task.BackgroundTask;

public final class OfferResultTask extends BackgroundTask<Void, OfferError> {
}
