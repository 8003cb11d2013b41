package com.prirero.android.functions;

import android.os.Message;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import common.PooledView;
import o.ViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment frg) {
        ViewPool viewPool = ViewPool.getInstance();
        Set<Map.Entry<Integer, PooledView>> pooledViews = viewPool.pools.entrySet();
        for ( Map.Entry<Integer, PooledView> view : pooledViews ) {
            Message message = viewPool.handler.obtainMessage(0, view.getValue());
            message.sendToTarget();
        }
        pooledViews.clear();
    }

}
