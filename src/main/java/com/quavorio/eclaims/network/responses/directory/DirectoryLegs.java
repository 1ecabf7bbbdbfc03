package com.quavorio.eclaims.network.responses.directory;

import com.quavorio.eclaims.directoryhelpers.DirectoryDistance;

import e.b.b.x.c_2;

import java.util.List;

/**
 * One leg of a route, with its distance and its steps. Both are null until set.
 */
public class DirectoryLegs {

    @c_2("distance")
    private DirectoryDistance directoryDistance;

    @c_2("steps")
    private List<DirectorySteps> steps;

    public DirectoryDistance getDirectoryDistance() {
        return directoryDistance;
    }

    public List<DirectorySteps> getSteps() {
        return steps;
    }
}
