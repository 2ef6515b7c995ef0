package com.braberel.manager.core.util

/** The latest app release the server announces: version code, force flag ("1" = must update), notes, APK address. */
class AppVersion(
        var version: String = "",
        var isForce: String = "0",
        var content: String = "",
        var androidUpdateUrl: String = ""
)
