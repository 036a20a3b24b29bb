/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.syvotix.english.children.bean;

public class AlipayBean {
}
