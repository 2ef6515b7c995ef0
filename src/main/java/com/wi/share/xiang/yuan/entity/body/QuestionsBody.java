/*
 * Request body for a paged question-and-suggestion list: page number, page size, subsystem type,
 * community code, user id and an optional search keyword. The class has no getters or setters, so
 * its fields are filled only by the nested builder, which writes them directly; a nested class may
 * reach its outer class's private fields.
 */
package com.wi.share.xiang.yuan.entity.body;

/**
 * 问题建议列表body
 */
public class QuestionsBody {
    // 当前页数
    private int curPage;
    // 每页显示条目数
    private int pageSize;
    // 子系统
    private int appType;
    // 小区编码
    private String communityId;
    // 用户id
    private String id;
    // 搜索的关键字，问题内容或建议内容
    private String question;

    public static final class QuestionsBodyBuilder {
        private int curPage;
        private int pageSize;
        private int appType;
        private String communityId;
        /**
         * Holds the value passed to withId; build() stores it in the body's id field.
         */
        private String userId;
        private String question;

        private QuestionsBodyBuilder() {
        }

        public static QuestionsBodyBuilder aQuestionsBody() {
            return new QuestionsBodyBuilder();
        }

        public QuestionsBodyBuilder withCurPage(int curPage) {
            this.curPage = curPage;
            return this;
        }

        public QuestionsBodyBuilder withPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public QuestionsBodyBuilder withAppType(int appType) {
            this.appType = appType;
            return this;
        }

        public QuestionsBodyBuilder withCommunityId(String communityId) {
            this.communityId = communityId;
            return this;
        }

        /**
         * Feeds the builder's userId, which ends up as the body's id.
         */
        public QuestionsBodyBuilder withId(String userId) {
            this.userId = userId;
            return this;
        }

        public QuestionsBodyBuilder withQuestion(String question) {
            this.question = question;
            return this;
        }

        /**
         * Copies each builder value straight into the new body; int fields never set stay 0 and
         * strings stay null.
         */
        public QuestionsBody build() {
            QuestionsBody questionsBody = new QuestionsBody();
            questionsBody.question = this.question;
            questionsBody.curPage = this.curPage;
            questionsBody.id = this.userId;
            questionsBody.appType = this.appType;
            questionsBody.pageSize = this.pageSize;
            questionsBody.communityId = this.communityId;
            return questionsBody;
        }
    }
}
