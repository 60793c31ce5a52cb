/*
 * Has no fields, so a receiver can tell it apart only by its type.
 */
package com.fenbevio.community.event;

/**
 *  主页事件
 */

public class MainEvent {
    public MainEvent() {

    }
}
