/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.components;

/** The chart's legend; the charts here keep it switched off, so it is not drawn. */
public class Legend extends ComponentBase {
}
