// Stand-in for the Google Mobile Ads SDK (20.x API): an Ad Manager request with custom targeting.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds custom targeting, content URL and timeout only for toString, which AdManagerAdView logs;
 * unlike the SDK's request, it has no getters such as getCustomTargeting.
 */
public final class AdManagerAdRequest extends AdRequest {
    private final Map<String, List<String>> customTargeting;
    private final String contentUrl;
    private final int httpTimeoutMillis;

    private AdManagerAdRequest(Builder builder) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
        this.contentUrl = builder.contentUrl;
        this.httpTimeoutMillis = builder.httpTimeoutMillis;
    }

    @Override
    public String toString() {
        return "AdManagerAdRequest{targeting=" + customTargeting + ", contentUrl=" + contentUrl
                + ", httpTimeoutMillis=" + httpTimeoutMillis + "}";
    }

    public static final class Builder {
        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
        private String contentUrl;
        private int httpTimeoutMillis;

        public Builder addCustomTargeting(String key, String value) {
            List<String> values = new ArrayList<>();
            values.add(value);
            customTargeting.put(key, values);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setHttpTimeoutMillis(int millis) {
            this.httpTimeoutMillis = millis;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
