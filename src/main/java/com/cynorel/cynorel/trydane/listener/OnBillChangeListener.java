/*
 * Callback that implementers receive when a bill changes, with an int argument.
 */
package com.cynorel.cynorel.trydane.listener;

public interface OnBillChangeListener {

    public void onBillChanged(int i);
}
