package com.tencent.ads.channeltype.spread.listener;

/**
 * Events of the self-promotion ads. SprinkleChannel listens to the load events, SelfAdUI reports
 * close and click.
 */
public interface AdEventListener {
    default void onStart() {
    }

    default void onComplete() {
    }

    default void onFailed(String type, String error) {
    }

    default void onProgress(String type) {
    }

    default void onResult(String type, String result) {
    }

    default void onSuccess(String type) {
    }

    default void onAdClose(String type) {
    }

    default void onAdClick(String type, String fileName) {
    }
}
