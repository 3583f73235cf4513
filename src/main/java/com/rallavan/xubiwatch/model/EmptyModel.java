/*
 * Declares a class with no fields or methods of its own.
 */
package com.rallavan.xubiwatch.model;

public class EmptyModel {
}
