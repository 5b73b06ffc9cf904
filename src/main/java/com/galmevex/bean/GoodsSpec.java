/*
 * Builds the spec payload of an uploaded goods through setters only, with no getters. It holds two
 * SpecInfo groups, each a name with its options, plus one price string per main-deputy
 * combination.
 */
package com.galmevex.bean;

import java.util.List;

/**
 * Spec data of an uploaded goods, sent as JSON. price_list follows the order of the
 * main-deputy combinations.
 */
public class GoodsSpec {
    private SpecInfo spec1_info;

    private SpecInfo spec2_info;

    /**
     * Holds one entry per combination, in combination order; prices are strings, not numbers.
     */
    private List<String> price_list;

    public void setSpec1_info(SpecInfo spec1_info) {
        this.spec1_info = spec1_info;
    }

    public void setSpec2_info(SpecInfo spec2_info) {
        this.spec2_info = spec2_info;
    }

    public void setPrice_list(List<String> price_list) {
        this.price_list = price_list;
    }

    public static class SpecInfo {
        private String spec_name;

        private List<SpecOption> spec_option;

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public void setSpec_option(List<SpecOption> spec_option) {
            this.spec_option = spec_option;
        }
    }

    /**
     * One option of a group; spec_id is kept as a string whichever constructor is used.
     */
    public static class SpecOption {
        private String spec_id;

        private String spec_value;

        private String spec_img;

        public SpecOption(String spec_id, String spec_value, String spec_img) {
            this.spec_id = spec_id;
            this.spec_value = spec_value;
            this.spec_img = spec_img;
        }

        /**
         * Turns the int id into decimal text, so a new option's 0 becomes "0"; spec_img stays
         * null.
         */
        public SpecOption(int spec_id, String spec_value) {
            this.spec_id = String.valueOf(spec_id);
            this.spec_value = spec_value;
        }
    }
}
