/*
 * Request body of four string fields that can only be filled through the nested builder, since the
 * class has no setters or getters.
 */
package com.wi.share.xiang.yuan.body;

public class ScanCodeBody {

    private String intNum;
    private String regionId;
    private String userToken;
    private String userId;

    public static final class ScanCodeBodyBuilder {
        private String intNum;
        private String regionId;
        private String userId;
        private String userToken;

        /**
         * Private, so builders come only from aScanCodeBody().
         */
        private ScanCodeBodyBuilder() {
        }

        public static ScanCodeBodyBuilder aScanCodeBody() {
            return new ScanCodeBodyBuilder();
        }

        public ScanCodeBodyBuilder withIntNum(String intNum) {
            this.intNum = intNum;
            return this;
        }

        public ScanCodeBodyBuilder withRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public ScanCodeBodyBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ScanCodeBodyBuilder withUserToken(String userToken) {
            this.userToken = userToken;
            return this;
        }

        /**
         * Copies the builder's current values into a new body on each call; fields never set stay
         * null, and the builder can be changed and built again without touching earlier results.
         */
        public ScanCodeBody build() {
            ScanCodeBody scanCodeBody = new ScanCodeBody();
            scanCodeBody.userToken = this.userToken;
            scanCodeBody.intNum = this.intNum;
            scanCodeBody.regionId = this.regionId;
            scanCodeBody.userId = this.userId;
            return scanCodeBody;
        }
    }
}
