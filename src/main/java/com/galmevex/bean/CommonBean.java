package com.galmevex.bean;

/**
 * Answer of the inventory calls whose data the screens do not read.
 */
public class CommonBean {

}
