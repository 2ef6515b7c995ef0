package com.braberel.manager.ui.scan.event;

/**
 * Plain holder for region, user, token and default community ids. The setters store any value,
 * including null, without checks.
 */
public class JfEvent {

    private String regionId;
    private String userId;
    private String token;
    private String defCommunityId;


    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDefCommunityId() {
        return defCommunityId;
    }

    public void setDefCommunityId(String defCommunityId) {
        this.defCommunityId = defCommunityId;
    }

    @Override
    public String toString() {
        // regionId is not part of this string even when it is set.
        return "JfEvent{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", defCommunityId='" + defCommunityId + '\'' +
                '}';
    }

    /**
     * {@code JfEvent} builder static inner class.
     */
    public static final class JfEventBuilder {
        /**
         * There is no regionId here, so build() always leaves regionId null. Call setRegionId on
         * the result if it is needed.
         */
        private String userId;
        private String token;
        private String defCommunityId;

        /**
         * The constructor is private, so aJfEvent() is the only way to get a builder.
         */
        private JfEventBuilder() {
        }

        public static JfEventBuilder aJfEvent() {
            return new JfEventBuilder();
        }

        /**
         * Sets the {@code userId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param userId the {@code userId} to set
         * @return a reference to this Builder
         */
        public JfEventBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }


        /**
         * Sets the {@code token} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param token the {@code token} to set
         * @return a reference to this Builder
         */
        public JfEventBuilder withToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Sets the {@code defCommunityId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param defCommunityId the {@code defCommunityId} to set
         * @return a reference to this Builder
         */
        public JfEventBuilder withDefCommunityId(String defCommunityId) {
            this.defCommunityId = defCommunityId;
            return this;
        }

        /**
         * Returns a {@code JfEvent} built from the parameters previously set.
         *
         * @return a {@code JfEvent} built with parameters of this {@code JfEvent.JfEventBuilder}
         */
        public JfEvent build() {
            // Each call returns a new JfEvent, so one builder can produce several events from the
            // same values.
            JfEvent jfEvent = new JfEvent();
            jfEvent.setUserId(userId);
            jfEvent.setToken(token);
            jfEvent.setDefCommunityId(defCommunityId);
            return jfEvent;
        }
    }
}
