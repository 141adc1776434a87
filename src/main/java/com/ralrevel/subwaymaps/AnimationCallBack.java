/*
 * Abstract callback whose subclasses implement onTimer, which receives an int zoom, an int frame
 * and a float frac.
 */
package com.ralrevel.subwaymaps;

abstract class AnimationCallBack {
    abstract void onTimer(int zoom,int frame,float frac);
}
