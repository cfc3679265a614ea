/*
 * Declares no members; an instance conveys information only by its class.
 */
package com.veldavio.lanlinghui.event;

public class LiveUserManagerEvent {
}
