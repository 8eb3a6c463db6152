// Stand-in for Facebook Audience Network's AudienceNetworkAds: initialising has no service to
// reach, so the init listener is told at once (posted to the main looper) that no ads will load.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> listener.onInitialized(new InitResult("no ad service: every load answers no fill")));
            }
        }
    }
}
