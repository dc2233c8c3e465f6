/*
 * Plain holder whose three public fields are set once by the constructor and then read directly,
 * with no checks on null or empty values.
 */
package com.jalvevan.gpsroute.guidemap.navigation.Classes;

/**
 * One suggested app of the exit dialog: its name, its icon and the link that a tap opens.
 */
public class App_Model {
    public String appName;
    public int drawable;
    public String appLink;

    public App_Model(String appName, int drawable, String appLink) {
        this.appName = appName;
        this.drawable = drawable;
        this.appLink = appLink;
    }
}
