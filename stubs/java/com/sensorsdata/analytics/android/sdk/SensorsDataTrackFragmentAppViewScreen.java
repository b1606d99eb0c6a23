// Stand-in for SensorsData's SensorsDataTrackFragmentAppViewScreen annotation (absent from the served
// SensorsAnalyticsSDK 4.3.6): marks a Fragment class whose page views are tracked.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SensorsDataTrackFragmentAppViewScreen {
}
