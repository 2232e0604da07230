// Stand-in for the third-party DSP SDK's init config: the context and the custom privacy control.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {

    public final Context context;
    public final QMCustomControl customControl;

    public QMConfig(Context context, QMCustomControl customControl) {
        this.context = context;
        this.customControl = customControl;
    }

    public static class Builder {

        QMCustomControl customControl;

        public Builder customControl(QMCustomControl customControl) {
            this.customControl = customControl;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context, customControl);
        }
    }
}
