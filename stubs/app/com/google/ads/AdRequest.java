/*
 * Stand-in for the ad service's request (not the real SDK).
 */
package com.google.ads;

public class AdRequest {
}
