/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rallavan.xubiwatch.code;

class Placeholder {
}
