/*
 * Library name, version string and log tag prefix shared across the package.
 */
package com.elvefen.gmplayer;

class Define {
    static final String NAME = "GMPlayer";
    static final String VERSION = "5.1.1";

    static final String LOG_PREFIX = "GMPlayer-";
}
