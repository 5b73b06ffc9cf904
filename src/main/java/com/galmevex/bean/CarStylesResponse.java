/*
 * Wraps the car style list in the code/message/data answer. Each CarStyleInfo row links a style to
 * its brand and series ids and carries a selected flag that the screen can change.
 */
package com.galmevex.bean;

import java.io.Serializable;
import java.util.List;

public class CarStylesResponse {
    private int code;

    private String message;

    private List<CarStyleInfo> data;

    public String getMessage() {
        return message;
    }

    public List<CarStyleInfo> getData() {
        return data;
    }

    /**
     * Any code but 200 counts as failure, including 0 when the field is absent.
     */
    public boolean isOk() {
        return code == 200;
    }

    public static class CarStyleInfo implements Serializable {
        private String id;

        private String carbrand_id;

        private String carseries_id;

        private String style_name;

        private boolean selected;

        public CarStyleInfo() {
        }

        /**
         * Builds a style row locally; selected starts false.
         */
        public CarStyleInfo(String id, String carbrand_id, String carseries_id, String style_name) {
            this.id = id;
            this.carbrand_id = carbrand_id;
            this.carseries_id = carseries_id;
            this.style_name = style_name;
        }

        public String getId() {
            return id;
        }

        public String getStyle_name() {
            return style_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
