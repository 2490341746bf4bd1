package com.hy.manager;

import com.hy.version.OnError;
import com.lody.virtual.helper.utils.VLog;
import com.yh.android.libnetwork.entity.ErrorInfo;

public final class PluginErrorLogger implements OnError{
    public static final PluginErrorLogger instance = new PluginErrorLogger();
    private PluginErrorLogger (){};

    @Override
    public final void onError(ErrorInfo errorInfo){
        VLog.e(RepluginManager.TAG, errorInfo.getErrorMsg());
    }
}
