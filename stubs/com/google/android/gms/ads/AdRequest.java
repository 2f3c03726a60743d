// Stand-in for the ad library's request: it holds the request agent, and no ad service reads it.
package com.google.android.gms.ads;

public final class AdRequest {

    private final String requestAgent;

    private AdRequest(Builder builder) {
        requestAgent = builder.requestAgent;
    }

    public static final class Builder {

        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
