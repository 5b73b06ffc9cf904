/*
 * Wraps the car series list in the code/message/data answer. Each CarSeriesInfo row carries a
 * selected flag that the screen can change and a haveSaved flag that has no setter.
 */
package com.galmevex.bean;

import java.io.Serializable;
import java.util.List;

public class CarSeriesResponse {
    private int code;

    private String message;

    private List<CarSeriesInfo> data;

    public String getMessage() {
        return message;
    }

    public List<CarSeriesInfo> getData() {
        return data;
    }

    /**
     * Any code but 200 counts as failure, including 0 when the field is absent.
     */
    public boolean isOk() {
        return code == 200;
    }

    public static class CarSeriesInfo implements Serializable {
        private String id;

        private String carbrand_id;

        private String serie_name;

        private boolean selected;

        private boolean haveSaved;

        public CarSeriesInfo() {
        }

        /**
         * Builds a series row locally; selected and haveSaved both start false.
         */
        public CarSeriesInfo(String id, String carbrand_id, String serie_name) {
            this.id = id;
            this.carbrand_id = carbrand_id;
            this.serie_name = serie_name;
        }

        public String getId() {
            return id;
        }

        public String getSerie_name() {
            return serie_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isHaveSaved() {
            return haveSaved;
        }
    }
}
