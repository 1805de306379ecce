package com.bririlin.vpn.tun.channel.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class TunWork extends Worker {
    public TunWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Does no work of its own; it returns Result.success() without reading any input.
     */
    @Override
    public ListenableWorker.Result doWork() {
        return ListenableWorker.Result.success();
    }
}
