/*
 * Clamps a value into [low, high]; for example, constrain(12, 0, 10) returns 10.
 */
package com.soldedex.logistics.widget.tablayout;

class MathUtils {

    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
