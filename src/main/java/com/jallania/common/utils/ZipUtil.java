/*
 * Declares a class with no members.
 */
package com.jallania.common.utils;

public class ZipUtil {
}
