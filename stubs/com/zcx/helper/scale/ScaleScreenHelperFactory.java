// Stand-in for the com.zcx.helper framework: the scaler for the running application's screen
// width and its @AppInit design width.
package com.zcx.helper.scale;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;

public class ScaleScreenHelperFactory {

    public static ScaleScreenHelper getInstance() {
        AppApplication app = AppApplication.INSTANCE;
        return new ScaleScreenHelper(app.getResources().getDisplayMetrics().widthPixels,
                app.getClass().getAnnotation(AppInit.class).width());
    }
}
