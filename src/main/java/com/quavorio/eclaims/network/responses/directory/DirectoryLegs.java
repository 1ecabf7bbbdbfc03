/*
 * One leg of a directions route, holding its distance in a DirectoryDistance and its ordered
 * steps, whose locations and polylines make up the leg's path.
 */
package com.quavorio.eclaims.network.responses.directory;

import com.quavorio.eclaims.directoryhelpers.DirectoryDistance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectoryLegs {

    @SerializedName("distance")
    private DirectoryDistance directoryDistance;

    @SerializedName("steps")
    private List<DirectorySteps> steps;

    public DirectoryDistance getDirectoryDistance() {
        return directoryDistance;
    }

    public List<DirectorySteps> getSteps() {
        return steps;
    }
}
