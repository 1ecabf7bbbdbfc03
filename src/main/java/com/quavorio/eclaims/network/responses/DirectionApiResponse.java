package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.network.responses.directory.DirectoryRoute;

import e.b.b.x.c_2;

import java.util.ArrayList;

/**
 * routes has no setter, and the getter returns the stored list itself, so changes made through it
 * show up here.
 */
public class DirectionApiResponse {

    @c_2("routes")
    private ArrayList<DirectoryRoute> routes;

    public ArrayList<DirectoryRoute> getRoutes() {
        return routes;
    }
}
