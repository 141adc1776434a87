/*
 * Abstract callback whose subclasses implement onSizeChanged, which receives two int values, w and
 * h.
 */
package com.ralrevel.subwaymaps;

abstract class SizeCallBack {
    abstract void onSizeChanged(int w,int h);
}
