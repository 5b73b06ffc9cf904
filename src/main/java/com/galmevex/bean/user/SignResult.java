/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.galmevex.bean.user;

public class SignResult {

}
