// Stand-in for the Bmob cloud SDK (cn.bmob.v3): the served SDK encrypts its requests in its own native library
// and talks only to the Bmob cloud, so it cannot run here. This plain stand-in keeps users and rows in a local
// JSON store in the app's files dir; callbacks arrive on the main thread.
package cn.bmob.v3;

import android.content.Context;

public class BmobConfig {
    final Context context;
    final String applicationId;

    private BmobConfig(Builder builder) {
        context = builder.context;
        applicationId = builder.applicationId;
    }

    public static class Builder {
        private final Context context;
        private String applicationId = "";

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Names the local store, so each application id has its own data. */
        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /** No network: the local store has no timeout. */
        public Builder setConnectTimeout(int seconds) {
            return this;
        }

        /** No file upload in the local store. */
        public Builder setUploadBlockSize(int size) {
            return this;
        }

        /** No file upload in the local store. */
        public Builder setFileExpiration(int seconds) {
            return this;
        }

        public BmobConfig build() {
            return new BmobConfig(this);
        }
    }
}
