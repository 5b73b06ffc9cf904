/*
 * Declares an empty type with no fields or methods.
 */
package com.galmevex.bean;

public class SuggestFarm {

}
