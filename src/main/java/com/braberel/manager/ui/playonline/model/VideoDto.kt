package com.braberel.manager.ui.playonline.model

/** The camera an H5 page asks the app to play: its name and stream address. */
class VideoDto {
    var cameraName: String? = null
    var videoUrl: String? = null
}
