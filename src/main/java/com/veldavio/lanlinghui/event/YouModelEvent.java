/*
 * Has no members; an instance conveys nothing but its class.
 */
package com.veldavio.lanlinghui.event;

public class YouModelEvent {
}
