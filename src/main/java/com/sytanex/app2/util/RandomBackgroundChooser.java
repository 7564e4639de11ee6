/*
 * Picks one of ten background drawables at random for the caller to use as a background resource.
 */
package com.sytanex.app2.util;

import com.sytanex.app2.R;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class RandomBackgroundChooser {


    /**
     * The key-to-drawable map is rebuilt on each call and holds no state between calls.
     */
    public int getRandomBackgroundResource(){
        Random rand = new Random();
        Map<Integer, Integer> drawableMap = new TreeMap<Integer, Integer>();
        drawableMap.put(1, R.drawable.background_main);
        drawableMap.put(2, R.drawable.background_main1);
        drawableMap.put(3, R.drawable.background_main2);
        drawableMap.put(4, R.drawable.background_main3);
        drawableMap.put(5, R.drawable.background_main4);
        drawableMap.put(6, R.drawable.background_main5);
        drawableMap.put(7, R.drawable.background_main6);
        drawableMap.put(8, R.drawable.background_main7);
        drawableMap.put(9, R.drawable.background_main8);
        drawableMap.put(10, R.drawable.background_main9);
        // nextInt(10) yields 0 to 9, so adding 1 gives keys 1 to 10, all present, and get never
        // returns null. A draw of 0 maps to background_main, and a draw of 9 maps to
        // background_main9.
        int randomNum = rand.nextInt(10) + 1;
        return drawableMap.get(randomNum);
    }
}
