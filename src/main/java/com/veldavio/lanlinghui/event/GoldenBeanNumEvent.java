/*
 * Carries one bean count int, fixed at construction, read via getBeanNum.
 */
package com.veldavio.lanlinghui.event;

public class GoldenBeanNumEvent {
    private int beanNum;

    public GoldenBeanNumEvent(int beanNum) {
        this.beanNum = beanNum;
    }

    public int getBeanNum() {
        return beanNum;
    }
}
