/*
 * Plain holder of a drawable resource id and a label, both public, set by the constructor and read
 * directly with no checks.
 */
package com.jalvevan.gpsroute.guidemap.navigation.Classes;

/**
 * One place category of the nearby grid: its icon and its label, which is also the Maps query.
 */
public class NearByCustomData {
    public int drawableId;
    public String text;

    public NearByCustomData(int drawableId, String text) {
        this.drawableId = drawableId;
        this.text = text;
    }
}
