/*
 * Wraps one topic's detail in the code/message/data answer. TopicDetail carries the post, its
 * author, media, contact, payment, review and collection state, and its replies as TopicInfo
 * entries. Only is_praise and praise_num have setters, so the praise state can change locally
 * while everything else stays as received.
 */
package com.galmevex.bean;

import java.util.List;

public class TopicInfoResponse {
    private int code;

    private String message;

    private TopicDetail data;

    public String getMessage() {
        return message;
    }

    public TopicDetail getData() {
        return data;
    }

    /**
     * Any code but 200 counts as failure, including 0 when the field is absent.
     */
    public boolean isOk() {
        return code == 200;
    }

    public static class TopicDetail {
        private int id;

        private String title;

        private String avatar;

        private String user_nickname;

        /**
         * Seconds as digits.
         */
        private String add_time;

        private String content;

        /**
         * is_praise is an int flag, while praise_num is a string.
         */
        private int is_praise;

        private String praise_num;

        private int view_num;

        private String category_name;

        /**
         * Picture urls as an array, null when absent, unlike the single pics string of a list row.
         */
        private String[] pics_arr;

        private String video_url;

        private String video_thumbnail;

        private String contacts;

        private String mobile;

        /**
         * is_pay is an int, while status and is_collect hold their codes as strings, so "1" and 1
         * are not interchangeable.
         */
        private int is_pay;

        /**
         * "2" = rejected.
         */
        private String status;

        private String status_text;

        private String note;

        /**
         * "1" = collected.
         */
        private String is_collect;

        /**
         * The replies.
         */
        private List<TopicInfo> topicInfos;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        /**
         * Returns the seconds as text; callers must parse it, for example "1500000000" into a
         * long, before using it as a time.
         */
        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public String getPraise_num() {
            return praise_num;
        }

        /**
         * Takes the count as text, so a change from "3" to "4" needs a parse and a format; nothing
         * here ties it to is_praise.
         */
        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public int getView_num() {
            return view_num;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String[] getPics_arr() {
            return pics_arr;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_thumbnail() {
            return video_thumbnail;
        }

        public String getContacts() {
            return contacts;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getNote() {
            return note;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public List<TopicInfo> getTopicInfos() {
            return topicInfos;
        }
    }

    /**
     * One reply with author avatar, nickname, time and text; add_time is a string here, as in
     * TopicDetail, but a long in TopicListBean.
     */
    public static class TopicInfo {
        private String avatar;

        private String user_nickname;

        private String add_time;

        private String content;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }
    }
}
