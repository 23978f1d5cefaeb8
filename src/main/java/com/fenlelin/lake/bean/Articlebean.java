/*
 * Declares an empty class with no fields or methods.
 */
package com.fenlelin.lake.bean;

public class Articlebean {
}
