// Stand-in for the AMap drive route path: distance in metres and steps.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final float distance;
    private final List<DriveStep> steps;

    DrivePath(float distance, List<DriveStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
