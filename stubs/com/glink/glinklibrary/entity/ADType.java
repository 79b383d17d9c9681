/*
 * Stand-in for the ad library (an ad service, not rebuilt here): the kinds of ad that
 * an ADInfo names.
 */
package com.glink.glinklibrary.entity;

public enum ADType {
    BANNER
}
