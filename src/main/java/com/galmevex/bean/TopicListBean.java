/*
 * Holds one page of the topic list. current_page arrives as a string and last_page as an int, so
 * comparing them needs a parse. DataBean is one row summary, with counts as ints, all pictures in
 * one string and add_time as a long.
 */
package com.galmevex.bean;

import java.util.List;

public class TopicListBean {
    private String current_page;

    private int last_page;

    private List<DataBean> data;

    /**
     * For example, "2" parsed against a last_page of 3 leaves one page still to load.
     */
    public String getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        private String user_nickname;

        private String avatar;

        private long add_time;

        private String title;

        private String content;

        private String category_name;

        private int view_num;

        private int reply_num;

        private int praise_num;

        private int is_praise;

        /**
         * All pictures arrive in one string, unlike the pics_arr array of the detail answer.
         */
        private String pics;

        private String status_text;

        private String video_thumbnail;

        private String video_url;

        public DataBean() {
        }

        /**
         * Builds a row with only a video thumbnail and url; id and the counts are 0 and every
         * other string is null.
         */
        public DataBean(String video_thumbnail, String video_url) {
            this.video_thumbnail = video_thumbnail;
            this.video_url = video_url;
        }

        public int getId() {
            return id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getView_num() {
            return view_num;
        }

        public int getReply_num() {
            return reply_num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        /**
         * praise_num and is_praise are the only setters, so a row's praise state can change in
         * place.
         */
        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public String getPics() {
            return pics;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getVideo_thumbnail() {
            return video_thumbnail;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
