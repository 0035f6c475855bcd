// Stands in for MPAndroidChart's com.github.mikephil.charting.components.Description. The app only ever passes
// null to setDescription (no description text), so this holds nothing.
package com.github.mikephil.charting.components;

public class Description {
}
