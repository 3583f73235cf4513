/*
 * Holds a mutable integer total and a replaceable, initially empty SleepItem list; nothing here
 * keeps them in sync.
 */
package com.rallavan.ydjw.tf.widget

import java.util.ArrayList

class Sleep {
    var total: Int = 0
    var items: ArrayList<SleepItem> = arrayListOf()
}
